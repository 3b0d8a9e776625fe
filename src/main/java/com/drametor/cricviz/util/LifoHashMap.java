/*
 * Insertion-ordered map whose add removes the first-inserted key before inserting once the size
 * has reached maxSize.
 */
package com.drametor.cricviz.util;

import java.util.LinkedHashMap;

public class LifoHashMap<K,V> extends LinkedHashMap<K,V> {

	private int maxSize;

	public LifoHashMap(int maxSize)
	{
		super(maxSize);
		this.maxSize = maxSize;
	}

	public void add(K key, V value)
	{
		// With maxSize 3 and three entries, the oldest key goes and size stays 3; plain put skips
		// this check.
		if (size() > 0 && size() > maxSize - 1)
		{
			Object[] keys = keySet().toArray();
			remove(keys[0]);
		}

		put(key,value);
	}
}
