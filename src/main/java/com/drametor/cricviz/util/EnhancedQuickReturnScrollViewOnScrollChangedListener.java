/*
 * Declares an empty deprecated class with no fields, methods or behaviour.
 */
package com.drametor.cricviz.util;

@Deprecated
public class EnhancedQuickReturnScrollViewOnScrollChangedListener {}
