package com.drametor.cricviz.data;

/**
 * Base class for webservice results; a null error means the call succeeded.
 */
public abstract class WsResult {

    //region Constants

    /**
     * Response was returned from a network operation
     */
    public static final int RESPONSE_NETWORK = 1;
    /**
     * Response was returned from the cache
     */
    public static final int RESPONSE_CACHE = 2;

    //endregion

    //region Public Fields

    /**
     * Where response was loaded from - {@link #RESPONSE_NETWORK} or {@link #RESPONSE_CACHE}
     */
    public int cacheType;

    /**
     * Error - if response is successful contains null, examine contents in other case
     */
    public WsError error;

    //endregion
}
