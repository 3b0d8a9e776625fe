// Stand-in for the Twitter Kit (com.twitter.sdk.android.Twitter), which is not served here: only the kit handed to
// Fabric.with.
package com.twitter.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Kit;

public class Twitter extends Kit {

    public Twitter(TwitterAuthConfig authConfig) {
    }
}
