/*
 * Has the same shape as DismissListeners but routes any dialog button press to
 * UiUtils.dismissAlertDialog. It holds no state, so the single INSTANCE is shared through
 * getInstance.
 */
package unnamed;

import android.content.DialogInterface;

import com.drametor.cricviz.util.UiUtils;

public final class HelpDismissListeners implements DialogInterface.OnClickListener {
    private final static HelpDismissListeners INSTANCE = new HelpDismissListeners();

    private HelpDismissListeners() { }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        UiUtils.dismissAlertDialog(dialog);
    }
}
