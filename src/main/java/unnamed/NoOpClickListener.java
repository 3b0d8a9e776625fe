/*
 * The shared click listener of MainMenuAdapter's row icons. MainMenuAdapter names no handler for
 * the icon, so a click is only taken by the icon and goes no further; the listener holds no state,
 * so one INSTANCE serves every row.
 */
package unnamed;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    private final static NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() { }

    public static View.OnClickListener createListener() {
        return INSTANCE;
    }

    @Override public void onClick(View v) {
    }
}
