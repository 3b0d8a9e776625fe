/*
 * A shared, stateless dialog button listener: any button press hands the dialog to
 * UiUtils.dismissDialog, whichever button it was, so one INSTANCE is reused everywhere.
 */
package unnamed;

import android.content.DialogInterface;

import com.drametor.cricviz.util.UiUtils;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    private final static DialogDismissListener INSTANCE = new DialogDismissListener();

    private DialogDismissListener() { }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        UiUtils.dismissDialog(dialog);
    }
}
