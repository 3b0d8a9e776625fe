package com.drametor.library.contentloaderlibrary;

/**
 * Told when the retry button of a ProgressLoader is pressed.
 */
public interface ProgressLoaderListener {
    void onRetryClick();
}
