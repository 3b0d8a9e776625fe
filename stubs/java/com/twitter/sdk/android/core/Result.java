// Stand-in for Twitter Kit's Result (com.twitter.sdk.android.core), which is not served here: the data a successful
// call hands to its Callback.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
