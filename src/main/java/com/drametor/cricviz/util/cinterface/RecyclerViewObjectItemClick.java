package com.drametor.cricviz.util.cinterface;

public interface RecyclerViewObjectItemClick {
    /**
     * Provides object that is clicked
     *
     * @param object clicked object
     */

    void itemClick(Object object);
}
