/*
 * Shows a simple alert with the launcher icon, a title and message taken from the fragment
 * arguments, and one Ok button that dismisses it.
 */
package com.drametor.cricviz.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.drametor.cricviz.R;

public class GenericDialogFragment extends DialogFragment{
    /**
     * The framework needs a public no-argument constructor to recreate the fragment, so data must
     * come through setArguments.
     */
    public GenericDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set; the "type" key becomes the title, and missing keys give empty
        // strings.
        Bundle arg    = getArguments();
        String title   = arg.getString("type", "");
        String message = arg.getString("message", "");

        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());

        alertBuilder.setIcon(R.mipmap.ic_launcher);
        alertBuilder.setMessage(message)
                .setTitle(title)
                .setPositiveButton("Ok",  new AlertDialog.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });

        return alertBuilder.create();
    }
}
