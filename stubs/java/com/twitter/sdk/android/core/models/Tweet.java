// Stand-in for Twitter Kit's Tweet model (com.twitter.sdk.android.core.models), which is not served here.
package com.twitter.sdk.android.core.models;

public class Tweet {
}
