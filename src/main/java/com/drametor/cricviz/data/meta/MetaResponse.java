/*
 * Serializable holder of a MetaTournament array, reached through MetaHeader.metaResponse.
 */
package com.drametor.cricviz.data.meta;

import java.io.Serializable;

public class MetaResponse implements Serializable {
	public MetaTournament[] tournaments;
	
}
