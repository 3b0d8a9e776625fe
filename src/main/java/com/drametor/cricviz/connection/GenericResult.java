/*
 * Carries the outcome of a web-service call: an error code in errorType, the HTTP status in
 * httpResultCode, and in cacheType whether the data came from the network or the cache.
 */
package com.drametor.cricviz.connection;

@SuppressWarnings("WeakerAccess")
public class GenericResult
{
	public static final int ERROR_NO_ERROR = 0;

	public static final int ERROR_NO_CONTENT = 1;

	public static final int OPERATION_FAILED = 2;

	/**
	 * These share values with ERROR_NO_CONTENT and OPERATION_FAILED, so they only have meaning
	 * when read from cacheType, not errorType.
	 */
	public static final int RESPONSE_NETWORK = 1;
	public static final int RESPONSE_CACHE = 2;

	public static final int ERROR_DESERIALIZATION_FAILED = 3;

	public static final int ERROR_FAILED = 4;

	public static final int NOT_FOUND = 5;

	public int errorType;
	public int httpResultCode;
	public int cacheType;

	public GenericResult()
	{
		errorType = ERROR_NO_ERROR;
	}

	public GenericResult(int errorType, int httpResultCode)
	{
		this.errorType = errorType;
		this.httpResultCode = httpResultCode;
		cacheType = RESPONSE_NETWORK;
	}

	public GenericResult(int responseType, int errorType, int httpResultCode)
	{
		this.errorType = errorType;
		this.httpResultCode = httpResultCode;
		cacheType = responseType;
	}

}
