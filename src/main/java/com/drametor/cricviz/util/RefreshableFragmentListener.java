/*
 * Callback with a single no-argument method that asks the implementer to refresh.
 */
package com.drametor.cricviz.util;

public interface RefreshableFragmentListener {
    void doRefresh();
}
