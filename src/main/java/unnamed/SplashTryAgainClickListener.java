/*
 * The splash screen's try-again button: a click loads the settings again through
 * SplashScreenActivity.startLoading for the activity captured by create.
 */
package unnamed;

import android.view.View;

import com.drametor.cricviz.SplashScreenActivity;

public final class SplashTryAgainClickListener implements View.OnClickListener {
    private final SplashScreenActivity activity;

    private SplashTryAgainClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SplashScreenActivity activity) {
        return new SplashTryAgainClickListener(activity);
    }

    @Override public void onClick(View v) {
        SplashScreenActivity.startLoading(activity);
    }
}
