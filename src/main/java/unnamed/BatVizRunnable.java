/*
 * Defers BatVizView.populateBars as a Runnable, freezing the target view and the visible flag at
 * create time so the call can be posted and run later.
 */
package unnamed;

import com.drametor.cricviz.view.BatVizView;

public final class BatVizRunnable implements Runnable {
    private final BatVizView view;
    private final boolean visible;

    private BatVizRunnable(BatVizView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    public static Runnable create(BatVizView view, boolean visible) {
        return new BatVizRunnable(view, visible);
    }

    @Override public void run() {
        BatVizView.populateBars(view, visible);
    }
}
