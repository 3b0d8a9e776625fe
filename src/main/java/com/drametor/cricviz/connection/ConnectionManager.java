package com.drametor.cricviz.connection;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.data.WsError;
import com.drametor.cricviz.data.WsResult;
import com.drametor.cricviz.util.SimpleDiskCache;
import com.drametor.cricviz.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.ByteString;

import timber.log.Timber;

@SuppressWarnings("ConstantConditions")
public class ConnectionManager
{
	public enum cacheType
	{

		// uses normal cache control read (i.e. if cache is valid then no
		// request
		// is made, if cache is invalid, request new content and refresh cache)
		CACHE_TYPE_NORMAL,

		// Adds a "no-cache" header to make sure no network cache is used
		CACHE_TYPE_SKIP,

		// no request is made, the result is read from the local disk cache
		// only
		CACHE_TYPE_FORCE
	}

	private static ConnectionManager instance;
	private OkHttpClient httpClient;
	private SimpleDiskCache diskCache;
	@SuppressWarnings("FieldCanBeLocal")
	private ConnectionPool connectionPool;

	@SuppressWarnings("unused")
	private Cache responseCache = null;

	public static synchronized ConnectionManager getInstance()
	{
		if (instance == null)
		{
			instance = new ConnectionManager();
			if (instance.httpClient == null)
			{
				OkHttpClient.Builder builder = new OkHttpClient.Builder();

				instance.httpClient = new OkHttpClient();

				// This is the timeout until a connection with the server has
				// been
				// established.
				builder.connectTimeout(10000, TimeUnit.MILLISECONDS);

				// Once the connection has been established, this is the
				// maximum
				// time the server has to return data
				builder.readTimeout(15000, TimeUnit.MILLISECONDS);

				builder.networkInterceptors().add(new CricVizInterceptor("Android - " + Build.VERSION.RELEASE + " - " + Utils.getDeviceName()));

				if (instance.connectionPool == null)
				{
					instance.connectionPool = new ConnectionPool(3, 3000, TimeUnit.MILLISECONDS);
				}
				builder.connectionPool(instance.connectionPool);

				try
				{

					File cacheDirectory = CricvizApplication.getInstance().getExternalCacheDir();
					if (cacheDirectory == null)
					{
						cacheDirectory = CricvizApplication.getInstance().getCacheDir();
					}
					Timber.i(cacheDirectory.getAbsolutePath());

					if (cacheDirectory != null)
					{
						Cache responseCache = new Cache(cacheDirectory, 10 * 1024 * 1024);
						builder.cache(responseCache);

						// Self implemented disk cache, used as a fallback when
						// content cannot be obtained from the network
						instance.diskCache = SimpleDiskCache.open(new File(cacheDirectory.getAbsolutePath() + "/lcache"), 1, 10 * 1024 * 1024);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					Timber.w("Could not initiate cache system!");
				}

				instance.httpClient = builder.build();

			}

		}

		return instance;
	}

	public OkHttpClient getOKHttpClient()
	{
		return httpClient;
	}

	/**
	 * Given a URL, this method performs a GET request for the content denoted
	 * by that URL, and returns the content as a String together with the HTTP
	 * status code.
	 * 
	 * Note that HTTPS requests are checked against the platform's trusted
	 * certificates and host names.
	 * 
	 * @param myURL
	 *            The URL whose contents are desired.
	 * @param cacheOption
	 *            How caches are used for this request.
	 * @return The contents of myURL (<code>null</code> for an error answer) and
	 *         the HTTP code, or <code>null</code> if the request failed for any
	 *         reason.
	 */
	public UrlContent getUrlContentAsString(String myURL, cacheType cacheOption)
	{
		Response httpResponse = null;

		try
		{
			UrlContent urlContent = new UrlContent();

			if (cacheOption == cacheType.CACHE_TYPE_FORCE)
			{
				urlContent.myContentString = getCachedResult(myURL);
				return urlContent;
			}
			else
			{
				Timber.i("requesting url: %s", myURL);

				// Get the response:
				httpResponse = getUrlContent(myURL, cacheOption);
				ResponseBody value = httpResponse.body();
				urlContent.myHttpCode = httpResponse.code();

				// An error answer's body is no content: it is neither cached nor returned
				if (!httpResponse.isSuccessful())
				{
					return urlContent;
				}

				// Read the reponse. If the content length is large, then use
				// reader, otherwise read string.
				String result = null;

				if (value.contentLength() > 1024 * 1024)
				{
					result = readStream(value.charStream());
				}
				else
				{
					result = value.string();
				}

				// If the response came from the network then update the local
				// cache
				if (instance.diskCache != null && httpResponse.networkResponse() != null &&
						httpResponse.networkResponse().code() != HttpURLConnection.HTTP_NOT_MODIFIED)
				{
					Timber.i("This was a network request so lets update the cache");
					if (result != null)
					{
						instance.diskCache.put(ByteString.encodeUtf8(myURL).md5().hex(), result);
					}
				}

				urlContent.myContentString = result;

				return urlContent;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (httpResponse != null) httpResponse.close();
		}

		// Return null if content could not be obtained:
		return null;
	}

	private String getCachedResult(String myURL)
	{
		try
		{
			String key = ByteString.encodeUtf8(myURL).md5().hex();
			if (diskCache != null && diskCache.contains(key))
			{
				Timber.i("Retrieving result from local cache");
				SimpleDiskCache.StringEntry entry = diskCache.getString(key);
				return entry.getString();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public Response getUrlContent(String myURL, cacheType cacheOption)
	{
		Response httpResponse = null;
		try
		{
			// Build the request:
			Request.Builder builder = new Request.Builder().url(myURL);

			// Check if the cacheOption is Skip, i.e. ask for no network cache
			// by sending a no-cache header
			if (cacheOption == cacheType.CACHE_TYPE_SKIP)
			{
				Timber.i("Forcing cache Skip");

				builder.removeHeader("Cache-Control");
				builder.addHeader("Cache-Control", "no-cache");
			}

			Request request = builder.build();

			httpResponse = httpClient.newCall(request).execute();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return httpResponse;
	}

	final class UrlContent
	{
		public String myContentString;
		public int myHttpCode;

	}

	/**
	 * Given a URL, this method performs a GET request for the content denoted
	 * by that URL, and returns the content as a String. If the content cannot
	 * be obtained, other than for a 404, the local disk cache is used instead.
	 * 
	 * Note that HTTPS requests are checked against the platform's trusted
	 * certificates and host names.
	 * 
	 * @param myURL
	 *            The URL whose contents are desired.
	 * @return The contents of myURL, or <code>null</code> if the content cannot
	 *         be obtained for any reason.
	 */
	public String getResultString(String myURL)
	{
		// Return null if content could not be obtained:
		Timber.i("Retrieving result string");
		UrlContent urlCon = getUrlContentAsString(myURL, cacheType.CACHE_TYPE_NORMAL);
		String content = urlCon != null ? urlCon.myContentString : null;
		// A 404 stays a failure, as in getUrlObject
		if (content == null && (urlCon == null || urlCon.myHttpCode != HttpURLConnection.HTTP_NOT_FOUND))
		{
			content = getCachedResult(myURL);
		}

		return content;
	}

	/**
	 * Given a stream reader, read the incoming data into a string, via a
	 * string builder. If data size is large (i.e. over 1mb), then use this
	 * method instead of reading into a string directly.
	 * 
	 * IOExceptions are communicated to the caller by their stack traces.
	 * @param reader
	 *            The Reader whose contents are desired.
	 * @return The contents of the stream denoted by reader, or <code>null</code>
	 *         if the stream could not be read to its end.
	 */
	private static String readStream(Reader reader)
	{
		String content = null;
		try
		{
			// A Reader delivers characters that are already decoded.

			char[] charBuffer = new char[1024 * 8];
			StringBuilder buffer = new StringBuilder();
			int bytesRead = 0;

			// We will read 8k characters at a time until there is
			// nothing left to read

			// Read all characters of the stream into a buffer
			// This method will return -1 to indicate that we have reached the
			// end of the stream, i.e. no more characters are being sent
			while ((bytesRead = reader.read(charBuffer, 0, charBuffer.length)) != -1)
			{
				buffer.append(charBuffer, 0, bytesRead);
			}

			reader.close();

			content = buffer.toString();

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return content;
	}

	/**
	 * Given a URL to receive JSON from, this method makes a GET request for the
	 * nominated URL, and deserialises the resulting JSON data into an object of
	 * type T. Note that the GSON library is used to perform this task.
	 * 
	 * @param myURL
	 *            The URL to receive JSON data from.
	 * @param mClass
	 *            The class type to deserialise it to.
	 * @param parseUsingJsonpCallback
	 *            Whether the JSON is wrapped in a JSONP callback.
	 * @param cacheOption
	 *            How caches are used for this request.
	 * @return An object representing the requested JSON object, a WsError on
	 *         failure, or <code>null</code> if it could not be recovered.
	 */
	public <T> Object getUrlObject(String myURL, Class<T> mClass, boolean parseUsingJsonpCallback, cacheType cacheOption)
	{
		Timber.i(mClass.toString());

		// Return null if object not obtained:

		Object object = null;

		int cacheTypeResult = GenericResult.RESPONSE_NETWORK;

		UrlContent urlCon = getUrlContentAsString(myURL, cacheOption);

		String jsonStr = urlCon != null ? urlCon.myContentString : null;

		// If content not obtained, attempt to retreive it from the on disk
		// cache
		if (jsonStr == null)
		{
			jsonStr = getCachedResult(myURL);
			cacheTypeResult = GenericResult.RESPONSE_CACHE;
		}

		if (parseUsingJsonpCallback)
		{

			// Remove JSONP callback reference, where the content is wrapped in one
			if (jsonStr != null && jsonStr.matches("(?s)\\s*[\\w.$]+\\s*\\(.*\\)\\s*;?\\s*"))
				jsonStr = jsonStr.substring(jsonStr.indexOf("(") + 1,
						jsonStr.lastIndexOf(")"));
		}

		// Return null if content could not be obtained:
		if (jsonStr != null)
		{
			object = deserialize(jsonStr, mClass);

			if (object != null)
			{
				if (object.getClass().getSuperclass() == WsResult.class)
				{
					((WsResult) object).cacheType = cacheTypeResult;
				}
			}
		}

		if (jsonStr != null && !jsonStr.isEmpty() && object == null)
		{
			object = new WsError(GenericResult.ERROR_DESERIALIZATION_FAILED);
		}
		else if (urlCon != null && urlCon.myHttpCode == HttpURLConnection.HTTP_NOT_FOUND)
		{
			object = new WsError(GenericResult.ERROR_FAILED);
		}

		return object;
	}

	/**
	 * Given a reader containing JSON data, deserialise it to a given class
	 * using GSON.
	 * @param reader
	 *            The JSON data stream to deserialize.
	 * @param mClass
	 *            The class type to deserialise it to.
	 * @return an object representing the given JSON data, which is an instance
	 *         of mClass. Returns <code>null</code> if operation failed.
	 */
	public <T> T deserialize(Reader reader, Class<T> mClass)
	{
		try
		{
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			return gson.fromJson(reader, mClass);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Given a JSON string, deserialise it to a given class using GSON.
	 * @param data
	 *            The JSON string to deserialize.
	 * @param mClass
	 *            The class type to deserialise it to.
	 * @return an object representing the given JSON data, which is an instance
	 *         of mClass. Returns <code>null</code> if operation failed.
	 */
	public <T> T deserialize(String data, Class<T> mClass)
	{
		try
		{
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			return gson.fromJson(data, mClass);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;

	}
}
