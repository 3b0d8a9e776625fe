/*
 * Media controller that replaces the platform's default control panel with the app's
 * media_controller layout each time it is anchored. The stored context is used only to get the
 * inflater in setAnchorView.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.drametor.cricviz.R;

public class MyMediaController extends MediaController {

    private View controlView;
    private Context context;

    public MyMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public MyMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);

        this.context = context;
    }

    public MyMediaController(Context context) {
        // The single-argument form always passes true, enabling fast-forward and rewind.
        super(context, true);

        this.context = context;
    }

    @Override
    public final void setAnchorView(View view) {
        super.setAnchorView(view);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        // super.setAnchorView has just attached the stock controls. Removing them leaves only the
        // custom layout, which is inflated with no parent so the MATCH_PARENT params given to
        // addView apply.
        removeAllViews();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        controlView = inflater.inflate(R.layout.media_controller, null);

        addView(controlView, layoutParams);
    }
}
