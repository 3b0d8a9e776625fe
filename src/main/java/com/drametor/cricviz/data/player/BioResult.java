/*
 * Serializable player biography: descriptive text fields kept as strings, plus the CricketPlayer
 * they describe, wrapped by PlayerBio.
 */
package com.drametor.cricviz.data.player;

import java.io.Serializable;

public class BioResult implements Serializable {

	public String Role;
	public String Bats;
	public String Bowls;
	public String Height;
	public String Nickname;
	public String Debut;
	public String Id;
	public String CricketPlayerId;
	public String Profile;
	public String PublishAt;
	
	public CricketPlayer cricketPlayer;
	
}
