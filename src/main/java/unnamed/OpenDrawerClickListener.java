/*
 * Opens the navigation drawer: a click calls MainActivity.openDrawer for the activity captured by
 * create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.MainActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new OpenDrawerClickListener(activity);
    }

    @Override public void onClick(View v) {
        MainActivity.openDrawer(activity);
    }
}
