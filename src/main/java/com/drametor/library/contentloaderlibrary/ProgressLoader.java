/*
 * A loader overlay whose five child views sit in one centred vertical panel. Every public show
 * method sets the visibility of the loader and all its children, so the last call alone decides
 * what shows. The retry button forwards clicks to whichever listener is set at that moment.
 */
package com.drametor.library.contentloaderlibrary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A panel laid over content while it loads: either a spinner, or an icon with an optional title,
 * message and "Try again" button that calls the ProgressLoaderListener. Its views are built in
 * code, so the library needs no resources.
 */
public class ProgressLoader extends FrameLayout {

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView messageView;
    private final Button retryButton;
    private ProgressLoaderListener listener;

    public ProgressLoader(Context context) {
        this(context, null);
    }

    /**
     * Children are added in a fixed order, spinner, icon, title, message, button, and that order
     * sets their top-to-bottom layout.
     */
    public ProgressLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(panel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        panel.addView(progressBar);

        iconView = new ImageView(context);
        panel.addView(iconView);

        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        panel.addView(titleView);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        panel.addView(messageView);

        retryButton = new Button(context);
        retryButton.setText("Try again");
        // The listener is read when the click happens, so one set after construction still
        // applies; with none set the click does nothing.
        retryButton.setOnClickListener(v -> {
            if (listener != null) listener.onRetryClick();
        });
        panel.addView(retryButton);

        // A new loader starts visible, showing only its spinner.
        showLoading();
    }

    public void setProgressLoaderListener(ProgressLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the panel with the spinner only.
     */
    public void showLoading() {
        // The loader itself is made visible too, undoing any earlier hide().
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        titleView.setVisibility(GONE);
        messageView.setVisibility(GONE);
        retryButton.setVisibility(GONE);
    }

    /**
     * Only the container is hidden; the next show call resets every child.
     */
    public void hide() {
        setVisibility(GONE);
    }

    /**
     * The missing title is passed as null, which the full overload hides.
     */
    public void showMessagePanel(String message, int iconRes) {
        showMessagePanel(null, message, iconRes, false);
    }

    /**
     * Both texts are passed as null, so only the icon and perhaps the button show.
     */
    public void showMessagePanel(int iconRes, boolean showRetry) {
        showMessagePanel(null, null, iconRes, showRetry);
    }

    /**
     * Shows the icon, the title and message when not empty, and the retry button when showRetry
     * is set.
     */
    public void showMessagePanel(String title, String message, int iconRes, boolean showRetry) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        iconView.setImageResource(iconRes);
        iconView.setVisibility(VISIBLE);
        titleView.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        retryButton.setVisibility(showRetry ? VISIBLE : GONE);
    }
}
