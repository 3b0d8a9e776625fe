// Stand-in for Twitter Kit's TweetComposer kit (com.twitter.sdk.android.tweetcomposer), which is not served here:
// only the kit handed to Fabric.with.
package com.twitter.sdk.android.tweetcomposer;

import io.fabric.sdk.android.Kit;

public class TweetComposer extends Kit {
}
