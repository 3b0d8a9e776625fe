/*
 * Each request is rebuilt with the User-Agent given at construction and then passed on down the
 * OkHttp chain.
 */
package com.drametor.cricviz.connection;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor that sends the app's own User-Agent with every request.
 */
public class CricVizInterceptor implements Interceptor
{
	private final String userAgent;

	public CricVizInterceptor(String userAgent)
	{
		this.userAgent = userAgent;
	}

	@Override
	public Response intercept(Chain chain) throws IOException
	{
		// header() replaces any User-Agent the request already had instead of adding a second one.
		Request request = chain.request().newBuilder()
				.header("User-Agent", userAgent)
				.build();
		return chain.proceed(request);
	}
}
