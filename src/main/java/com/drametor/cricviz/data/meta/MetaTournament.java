/*
 * Serializable tournament entry pairing a numeric id with its display name.
 */
package com.drametor.cricviz.data.meta;

import java.io.Serializable;

public class MetaTournament implements Serializable {
	public int id;
	public String name;
	
}
