/*
 * Serializable top-level wrapper exposing a player biography as its result field.
 */
package com.drametor.cricviz.data.player;

import java.io.Serializable;

public class PlayerBio implements Serializable {

	public BioResult result;
	
	
}
