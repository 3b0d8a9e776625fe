/*
 * Stores and reads string responses in a disk cache limited to 10 MB, keyed by "local_" plus the
 * MD5 hex of an identifier. getInstance lazily creates one shared instance and ignores the
 * directory passed on later calls. If opening the disk cache throws, the error is only printed and
 * diskCache stays null, so later reads and writes fail on it.
 */
package com.drametor.cricviz.util;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okio.ByteString;

public final class LocalCache
{
    private static LocalCache instance = null;

    private SimpleDiskCache diskCache;

    private File cacheDir;


    public LocalCache(File cacheDir)
    {
        this.cacheDir = cacheDir;
        try
        {
            diskCache = SimpleDiskCache.open(cacheDir, 1, 1024 * 1024 * 10); // 10MB
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public static LocalCache getInstance(File cacheDir)
    {
        if (instance == null) instance = new LocalCache(cacheDir);

        return instance;
    }

    /**
     * Returns 32 lowercase hex characters; MD5 and UTF-8 must exist on every Java platform, so the
     * AssertionError branch is not expected to run.
     */
    private static String md5(String url)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(url.getBytes("UTF-8"));

            return ByteString.of(digest.digest()).hex();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e)
        {
            throw new AssertionError(e);
        }
    }

    public final SimpleDiskCache getLru()
    {
        return diskCache;
    }

    public final synchronized void saveUrlContent(String identifier, String response) throws IOException
    {
        // The "local_" prefix sets these keys apart from any other keys stored in the same disk
        // cache.
        diskCache.put("local_" + md5(identifier), response);
    }

    public final synchronized String getUrlContent(String identifier) throws IOException
    {
        // Reads through getInstance(cacheDir), which is this object only when it is the shared
        // instance.
        return getInstance(cacheDir).diskCache.getString("local_" + md5(identifier)).getString();
    }

}
