/*
 * Has the same shape as DialogDismissListener but routes any dialog button press to
 * UiUtils.dismissAlertDialog. It holds no state, so the single INSTANCE is shared through
 * getInstance.
 */
package unnamed;

import android.content.DialogInterface;

import com.drametor.cricviz.util.UiUtils;

public final class HelpDialogDismissListener implements DialogInterface.OnClickListener {
    private final static HelpDialogDismissListener INSTANCE = new HelpDialogDismissListener();

    private HelpDialogDismissListener() { }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        UiUtils.dismissAlertDialog(dialog);
    }
}
