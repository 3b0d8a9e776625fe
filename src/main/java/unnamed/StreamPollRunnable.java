/*
 * Wraps McStreamFragment.pollLiveBlog for the captured fragment as a Runnable, so the call can be
 * posted or scheduled wherever a Runnable is accepted.
 */
package unnamed;

import com.drametor.cricviz.matchcenter.McStreamFragment;

public final class StreamPollRunnable implements Runnable {
    private final McStreamFragment fragment;

    private StreamPollRunnable(McStreamFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(McStreamFragment fragment) {
        return new StreamPollRunnable(fragment);
    }

    @Override public void run() {
        McStreamFragment.pollLiveBlog(fragment);
    }
}
