/*
 * Pager adapter that records each fragment the base state adapter instantiates, keyed by position,
 * and drops it when that page is destroyed, so callers can fetch the live fragment at a position.
 * getCount and getItem both read the same sparse array, so the reported page count is the number
 * of positions registered at that moment.
 */
package com.drametor.cricviz.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

public class ExtendedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Position-to-fragment map, filled by instantiateItem and emptied by destroyItem.
     */
    SparseArray<Fragment> fragments = new SparseArray<>();

    public ExtendedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class can hand back an already existing fragment instead of calling getItem, so
        // registering its result keeps the map pointing at the instance actually in the pager.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Once removed, getRegisteredFragment and getItem return null for this position until it
        // is instantiated again.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns null when no fragment is registered at the position.
     */
    public Fragment getRegisteredFragment(int position) {
        return fragments.get(position);
    }
}
