// Stand-in for Twitter Kit's TwitterAuthConfig (com.twitter.sdk.android.core), which is not served here; no key or
// secret is checked.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
