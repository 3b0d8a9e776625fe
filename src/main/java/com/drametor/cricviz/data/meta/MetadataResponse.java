/*
 * Serializable holder of the MetadataMatch array that MetadataHeader iterates.
 */
package com.drametor.cricviz.data.meta;

import java.io.Serializable;

public class MetadataResponse implements Serializable {
	
	public MetadataMatch[] matches;

}
