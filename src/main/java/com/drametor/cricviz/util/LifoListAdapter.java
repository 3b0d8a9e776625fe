/*
 * List capped at maxSize: adding when full first removes the element at index 0, so the oldest
 * entries drop off.
 */
package com.drametor.cricviz.util;

import java.util.ArrayList;

public class LifoListAdapter<T> extends ArrayList<T>
{
	private int maxSize;

	public LifoListAdapter(int maxSize)
	{
		super(maxSize);
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(T lifoObject)
	{
		if (size() > 0 && size() > maxSize - 1)
		{
			remove(0);
		}

		return super.add(lifoObject);
	}
	
}
