/*
 * Fetches a URL and converts the response into an instance of a caller-given class by delegating
 * to ConnectionManager.getUrlObject on the loader's worker thread. The longer constructor also
 * sets the cache type, and the shorter one keeps the normal type. Any exception is logged with the
 * URL and yields null.
 */
package com.drametor.cricviz.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;

import com.drametor.cricviz.connection.ConnectionManager;

import timber.log.Timber;

public class GenericJsonLoader extends AsyncTaskLoader {
    private Context context;

    private String url;
    private Class<?> targetClass;
    private boolean parseUsingJsonpCallback;
    /**
     * This default applies with the five-argument constructor; the six-argument one overwrites it
     * after chaining.
     */
    private ConnectionManager.cacheType cacheType = ConnectionManager.cacheType.CACHE_TYPE_NORMAL;

    public GenericJsonLoader(Context context, Bundle params, String url, Class<?> target, boolean parseUsingJsonpCallback) {
        super(context);
        this.url = url;
        this.targetClass = target;
        this.context = context;
        this.parseUsingJsonpCallback = parseUsingJsonpCallback;
    }


    public GenericJsonLoader(Context context, Bundle params, String url, Class<?> target, boolean parseUsingJsonpCallback, ConnectionManager.cacheType cacheType) {
        this(context, params, url, target, parseUsingJsonpCallback);
        this.cacheType = cacheType;
    }

    /**
     * Returns getUrlObject's result as a plain Object for the caller to cast; null means either
     * that the call threw or that it returned null itself.
     */
    @Override
    public Object loadInBackground() {
        Timber.i(url + " starting");

        Object result = null;
        try {
            final ConnectionManager cM = ConnectionManager.getInstance();
            // parseUsingJsonpCallback and cacheType are passed on unchanged; their effect lies in
            // ConnectionManager.
            result = cM.getUrlObject(this.url, targetClass, parseUsingJsonpCallback, cacheType);
        } catch (Exception e) {
            Timber.e("failed for " + url);
            e.printStackTrace();
        }

        return result;
    }


}
