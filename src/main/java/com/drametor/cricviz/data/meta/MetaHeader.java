/*
 * Serializable wrapper holding one MetaResponse, the root of a tournament list.
 */
package com.drametor.cricviz.data.meta;

import java.io.Serializable;

public class MetaHeader implements Serializable {
	public MetaResponse metaResponse;
	
}
