/*
 * Base fragment that keeps a dynamicToolbar flag across recreation: onSaveInstanceState writes the
 * flag, and subclasses call restoreState with the saved bundle to read it back.
 */
package com.drametor.cricviz.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drametor.cricviz.util.cinterface.HeaderSizeInterface;

public abstract class DynamicToolbarFragment extends Fragment implements HeaderSizeInterface {

    protected static final String KEY_DYNAMIC_TOOLBAR = "KEY_DYNAMIC_TOOLBAR";

    protected boolean dynamicToolbar;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_DYNAMIC_TOOLBAR, dynamicToolbar);
    }

    protected void restoreState(Bundle state) {
        // A null bundle or a missing key leaves the current value unchanged.
        if (state != null && state.containsKey(KEY_DYNAMIC_TOOLBAR)) {
            dynamicToolbar = state.getBoolean(KEY_DYNAMIC_TOOLBAR);
        }
    }

}
