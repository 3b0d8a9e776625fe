/*
 * Callback that receives each new ScoringRoot when it arrives.
 */
package com.drametor.cricviz.matchcenter;

import com.drametor.cricviz.data.scoring.ScoringRoot;

public interface ScoringDataListener
{
	void newDataReceived(ScoringRoot data);
}
