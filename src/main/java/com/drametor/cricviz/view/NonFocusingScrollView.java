/*
 * Three overrides together keep focus changes inside the scroll view from moving its scroll
 * position.
 */
package com.drametor.cricviz.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * Scroll view that does not scroll to focused views within it.
 */
public class NonFocusingScrollView extends ScrollView {
    public NonFocusingScrollView(Context context) {
        super(context);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonFocusingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reports focus as handled without passing it to any child, so entering the view never focuses
     * a descendant.
     */
    @Override protected boolean onRequestFocusInDescendants(int direction,
            Rect previouslyFocusedRect) {
        return true;
    }

    /**
     * An empty list means directional focus search finds no target inside this view.
     */
    @Override public ArrayList<View> getFocusables(int direction) {
        return new ArrayList<>();
    }

    /**
     * The empty body skips ScrollView's own handling, including scrolling the focused child into
     * view.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        //ignore
    }
}
