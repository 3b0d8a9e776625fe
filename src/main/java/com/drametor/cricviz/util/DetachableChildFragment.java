package com.drametor.cricviz.util;

import android.support.v4.app.Fragment;

import java.lang.reflect.Field;

/**
 * Fragment that clears its child fragment manager through reflection when it is detached.
 */
public class DetachableChildFragment extends Fragment {
    /**
     * Null when the field does not exist, and onDetach then does nothing extra.
     */
    private static final Field childFragmentManagerField;

    static {
        Field f = null;
        try {
            f = Fragment.class.getDeclaredField("mChildFragmentManager");
            f.setAccessible(true);
        } catch (NoSuchFieldException e) {
            // field not available, nothing is cleared on detach
        }
        childFragmentManagerField = f;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (childFragmentManagerField != null) {
            try {
                // Clearing the field on detach means a new child fragment manager is created when
                // the fragment is attached again.
                childFragmentManagerField.set(this, null);
            } catch (Exception e) {
                // ignored
            }
        }
    }
}
