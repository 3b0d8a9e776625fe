/*
 * Hostname check that hands every verify call to the platform's default HttpsURLConnection
 * verifier, so it accepts exactly the hosts that verifier accepts.
 */
package com.drametor.cricviz.connection;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

@SuppressWarnings("EmptyMethod")
public class TrivialHostVerifier implements HostnameVerifier
{

	@SuppressLint("BadHostnameVerifier")
    public TrivialHostVerifier()
	{

	}

	@SuppressWarnings("RedundantThrows")
    @Override
	public boolean verify(String hostname, SSLSession session)
	{

		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}

}
