package com.drametor.cricviz.util;

/**
 * An activity that hands its toolbar to its fragments.
 */
public interface ToolbarActivity extends UiUtils.IToolbarHolder
{
}
