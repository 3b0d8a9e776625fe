/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.drametor.cricviz.util.cinterface;

public interface HeaderSizeInterface {
}
