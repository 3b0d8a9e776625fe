// Stand-in for the Crashlytics kit (com.crashlytics.android.Crashlytics), which is not served here; caught exceptions
// are handed to Timber instead of a crash report service.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;
import timber.log.Timber;

public class Crashlytics extends Kit {

    public static void logException(Throwable throwable) {
        Timber.e(throwable);
    }
}
