/*
 * Adapts a UiUtils.snackbarErrorActionListener to a View.OnClickListener, so a click on the action
 * view calls UiUtils.invokeActionListener with the wrapped listener. The clicked view itself is
 * ignored.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.util.UiUtils;

public final class SnackbarActionClickListener implements View.OnClickListener {
    private final UiUtils.snackbarErrorActionListener listener;

    private SnackbarActionClickListener(UiUtils.snackbarErrorActionListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(UiUtils.snackbarErrorActionListener listener) {
        return new SnackbarActionClickListener(listener);
    }

    @Override public void onClick(View v) {
        UiUtils.invokeActionListener(listener);
    }
}
