/*
 * Supplies the current ScoringRoot to whatever asks for it.
 */
package com.drametor.cricviz.matchcenter;

import com.drametor.cricviz.data.scoring.ScoringRoot;

public interface ScoreDataProvider
{
    ScoringRoot getScoringData();
}
