/*
 * Hooks the UiUtils snackbar error action to the fragment's updateData, so triggering the action
 * reruns the data update on the fragment captured by create.
 */
package unnamed;

import com.drametor.cricviz.matchcenter.McStreamFragment;
import com.drametor.cricviz.util.UiUtils;

public final class StreamSnackbarActionListener implements UiUtils.snackbarErrorActionListener {
    private final McStreamFragment fragment;

    private StreamSnackbarActionListener(McStreamFragment fragment) {
        this.fragment = fragment;
    }

    public static UiUtils.snackbarErrorActionListener create(McStreamFragment fragment) {
        return new StreamSnackbarActionListener(fragment);
    }

    @Override public void triggerAction() {
        // Calls an instance method directly, unlike the static hooks used by the other stream
        // listeners.
        fragment.updateData();
    }
}
