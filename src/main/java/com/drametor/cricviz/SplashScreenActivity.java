/*
 * Shows a full-screen splash while global settings load through a GlobalSettingsLoader, then opens
 * MainActivity and finishes. Loading starts in onStart, so each return to this screen tries again.
 * The try-again button reaches the same path through startLoading. A null result or one of another
 * type hides the progress bar and shows the failure layout.
 */
package com.drametor.cricviz;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.drametor.cricviz.data.globalsetttings.GlobalSettings;
import com.drametor.cricviz.loader.GlobalSettingsLoader;

import timber.log.Timber;

import unnamed.SplashTryAgainClickListener;

public class SplashScreenActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Object> {

    /**
     * Set once a GlobalSettings result arrives; loadSettings then skips reloading if the
     * application also reports having settings.
     */
    private boolean settingsLoaded;
    private ProgressBar progressBar;
    private LinearLayout loadingFailedLayout;
    private Button tryAgainButton;
    private ImageView splashImage;

    @Override
    protected void onStart() {
        super.onStart();
        loadSettings();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so these calls come ahead of
        // the rest of onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        if (savedInstanceState == null) {
            getIntent().getExtras();
        }

        setContentView(R.layout.activity_splash_screen);

        progressBar = (ProgressBar) findViewById(R.id.pb_loading);
        loadingFailedLayout = (LinearLayout) findViewById(R.id.layout_loading_failed);
        tryAgainButton = (Button) findViewById(R.id.btn_try_again);
        splashImage = (ImageView) findViewById(R.id.img_splash);

        tryAgainButton.setOnClickListener(SplashTryAgainClickListener.create(this));
    }

    public static void startLoading(SplashScreenActivity activity){
        activity.loadSettings();
    }

    private void loadSettings() {
        // Both branches start from the loading state: progress visible and failure layout hidden.
        progressBar.setVisibility(View.VISIBLE);
        loadingFailedLayout.setVisibility(View.INVISIBLE);
        if (settingsLoaded && CricvizApplication.getInstance().hasGlobalSettings()) {
            launchMainActivity();
        } else {
            // restartLoader discards any earlier loader with id 9 and forceLoad starts it at once,
            // so a retry fetches again instead of reusing an old result.
            getSupportLoaderManager().restartLoader(9, null, this).forceLoad();
        }
    }

    @Override
    public Loader<Object> onCreateLoader(int id, Bundle args) {
        // Only id 9 maps to a loader; any other id returns null.
        Loader loader = null;
        switch (id) {
            case 9:
                loader = new GlobalSettingsLoader(this);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Object> loader, Object data) {
        switch (loader.getId()) {
            case 9:
                // Only a GlobalSettings result launches MainActivity, and the break leaves the
                // switch before the failure UI is shown. A null result, any other type, or an
                // exception while launching falls through to the failure layout.
                if (data != null && data instanceof GlobalSettings) {

                    try {
                        Timber.i("Received global settings");
                        settingsLoaded = true;
                        if (settingsLoaded) {
                            launchMainActivity();
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                progressBar.setVisibility(View.INVISIBLE);
                loadingFailedLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {

    }

    private void launchMainActivity() {
        Timber.i("launching main activity");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }
}
