package com.drametor.cricviz.util;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * A string key/value cache kept as one file per key in a directory, so values survive a restart.
 * The total size of the files is kept under maxSize by deleting the least recently used ones;
 * the order of use is kept in the files' modification times.
 */
public final class SimpleDiskCache
{
    private final File directory;
    private final long maxSize;

    /**
     * File name to file size, in access order (least recently used first).
     */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;

    private SimpleDiskCache(File directory, long maxSize)
    {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in dir, creating the directory if needed. Files already there are taken in,
     * least recently used first.
     */
    public static SimpleDiskCache open(File dir, int appVersion, int maxSize) throws IOException
    {
        if (!dir.isDirectory() && !dir.mkdirs())
        {
            throw new IOException("Cannot create cache directory " + dir);
        }
        SimpleDiskCache cache = new SimpleDiskCache(dir, maxSize);
        File[] files = dir.listFiles();
        Arrays.sort(files, new Comparator<File>()
        {
            @Override
            public int compare(File a, File b)
            {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File file : files)
        {
            cache.entries.put(file.getName(), file.length());
            cache.size += file.length();
        }
        return cache;
    }

    private static String fileName(String key)
    {
        return ByteString.encodeUtf8(key).md5().hex();
    }

    public synchronized void put(String key, String value) throws IOException
    {
        String name = fileName(key);
        File file = new File(directory, name);
        File tmp = new File(directory, name + ".tmp");
        BufferedSink sink = Okio.buffer(Okio.sink(tmp));
        try
        {
            sink.writeUtf8(value);
        }
        finally
        {
            sink.close();
        }
        if (!tmp.renameTo(file))
        {
            tmp.delete();
            throw new IOException("Cannot write cache file " + file);
        }
        Long old = entries.put(name, file.length());
        size += file.length() - (old != null ? old : 0);
        trimToSize();
    }

    public synchronized boolean contains(String key)
    {
        return entries.containsKey(fileName(key));
    }

    /**
     * @return the value stored under key, or null when there is none.
     */
    public synchronized StringEntry getString(String key) throws IOException
    {
        String name = fileName(key);
        if (entries.get(name) == null)
        {
            return null;
        }
        File file = new File(directory, name);
        file.setLastModified(System.currentTimeMillis());
        BufferedSource source = Okio.buffer(Okio.source(file));
        try
        {
            return new StringEntry(source.readUtf8());
        }
        finally
        {
            source.close();
        }
    }

    private void trimToSize()
    {
        Iterator<Map.Entry<String, Long>> it = entries.entrySet().iterator();
        while (size > maxSize && it.hasNext())
        {
            Map.Entry<String, Long> eldest = it.next();
            new File(directory, eldest.getKey()).delete();
            size -= eldest.getValue();
            it.remove();
        }
    }

    public static final class StringEntry
    {
        private final String string;

        StringEntry(String string)
        {
            this.string = string;
        }

        public String getString()
        {
            return string;
        }
    }
}
