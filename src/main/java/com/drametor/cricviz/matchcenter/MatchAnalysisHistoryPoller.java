/*
 * Repeating refresh: each run restarts loader 13 on the activity, forces it to load, then reposts
 * itself on the activity's handler 60 seconds later.
 */
package com.drametor.cricviz.matchcenter;

final class MatchAnalysisHistoryPoller implements Runnable {
  final MatchAnalysisActivity activity;

  MatchAnalysisHistoryPoller(MatchAnalysisActivity activity) {
    this.activity = activity;
  }

  @Override public final void run() {
    activity.getSupportLoaderManager().restartLoader(13, null, activity).forceLoad();
    activity.handler.postDelayed(this, 60000L);
  }
}
