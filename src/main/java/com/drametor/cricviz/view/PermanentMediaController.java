/*
 * Media controller that stays visible until hidden and toggles on each parameterless show call. It
 * reports every visibility change to an optional StateUpdateListener.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;

public class PermanentMediaController extends MediaController {

    public void setListener(StateUpdateListener listener) {
        this.listener = listener;
    }

    private StateUpdateListener listener;

    public interface StateUpdateListener {
        void statusChanged(boolean isShowing);
    }

    public PermanentMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermanentMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public PermanentMediaController(Context context) {
        super(context);
    }

    @Override
    public void show(int timeout) {
        // Any timeout passed in is replaced with Integer.MAX_VALUE milliseconds, so timed
        // auto-hide never effectively fires.
        super.show(Integer.MAX_VALUE);
    }

    @Override
    public void show() {
        // Uses super.hide so the listener is told only once, by the call below, and not also from
        // this class's hide. super.show(0) keeps the controller up until hide is called.
        if (isShowing()) {
            super.hide();
        } else {
            super.show(0);
        }
        if (listener != null) {
            listener.statusChanged(isShowing());
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (listener != null) {
            listener.statusChanged(false);
        }
    }
}
