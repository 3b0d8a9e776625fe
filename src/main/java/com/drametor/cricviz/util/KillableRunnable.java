/*
 * Runnable whose doWork is skipped once kill has been called; the flag is volatile so a kill from
 * another thread is seen by run.
 */
package com.drametor.cricviz.util;

public abstract class KillableRunnable implements Runnable
{
    private volatile boolean killed = false;

    @Override
    public final void run()
    {
        if (!killed) {
            doWork();
        }
    }

    public final void kill()
    {
        killed = true;
    }

    public boolean isKilled() {
        return killed;
    }

    public abstract void doWork();
}
