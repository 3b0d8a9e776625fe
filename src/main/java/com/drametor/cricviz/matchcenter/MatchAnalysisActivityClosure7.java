package com.drametor.cricviz.matchcenter;

final class MatchAnalysisActivityClosure7 implements Runnable {
  final MatchAnalysisActivity this$0;

  MatchAnalysisActivityClosure7(MatchAnalysisActivity ma) {
    this$0 = ma;
  }

  @Override public final void run() {
    this$0.getSupportLoaderManager().restartLoader(13, null, this$0).forceLoad();
    this$0.handler.postDelayed(this, 60000L);
  }
}
