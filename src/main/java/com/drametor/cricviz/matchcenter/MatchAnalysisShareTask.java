/*
 * Builds one image of the match analysis screen and sends it out through an ACTION_SEND intent.
 * onPreExecute, on the UI thread, snapshots each visible section and its title into the bitmap
 * fields and shows a progress dialog. doInBackground stitches those fields together with UiUtils
 * helpers and adds the branding header. onPostExecute turns the drawing caches off, stores the
 * image in MediaStore and starts the intent. The fields carry state between the three steps, so a
 * section that onPreExecute leaves null is skipped later.
 */
package com.drametor.cricviz.matchcenter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.drametor.cricviz.R;
import com.drametor.cricviz.util.UiUtils;

/** Asynctask to merge images to share */
final class MatchAnalysisShareTask extends AsyncTask<Void, Void, Bitmap> {
  final MatchAnalysisActivity activity;

  ProgressDialog progressDialog;
  Drawable backgroundDrawable;
  Bitmap winVizTitleBitmap;
  Bitmap batVizTitleBitmap;
  Bitmap batVizBitmap;
  Bitmap playVizTitleBitmap;
  Bitmap winVizBitmap;
  Bitmap scorecardBitmap;
  Bitmap predictVizTitleBitmap;
  Bitmap predictVizBitmap;
  int legendPosition;
  Bitmap playVizBitmap;

  MatchAnalysisShareTask(MatchAnalysisActivity activity) {
    this.activity = activity;
  }

  /**
   * Views are read here because this runs on the UI thread; doInBackground only works on the
   * bitmaps captured now.
   */
  @Override protected final void onPreExecute() {
    super.onPreExecute();
    if (activity.predictVizContainer.getVisibility() == View.VISIBLE) {
      if (activity.predictVizFrame.getVisibility() == View.VISIBLE) {
        predictVizBitmap = activity.predictionView.getBitmapFromView();
      } else {
        predictVizBitmap = activity.predictChart.getBitmapFromView();
      }

      backgroundDrawable = activity.predictionView.getBackground();

      activity.predictVizTitle.setDrawingCacheEnabled(true);
      predictVizTitleBitmap = activity.predictVizTitle.getDrawingCache();
      // Passed to addLegendToBitmap: -1 when the prediction frame is showing, 0 when the chart is
      // shown instead.
      legendPosition = activity.predictVizFrame.getVisibility() == View.VISIBLE ? -1 : 0;
    }

    // Caching is switched on before the branch because liveOutcomeText may supply winVizBitmap;
    // every cache turned on here stays on until onPostExecute, after the merge has used these
    // bitmaps.
    activity.liveOutcomeText.setDrawingCacheEnabled(true);
    if (activity.winVizView.getVisibility() == View.VISIBLE) {
      winVizBitmap = activity.winVizView.getBitmapFromView();
    } else {
      winVizBitmap = activity.liveOutcomeText.getDrawingCache();
    }

    activity.scorecardView.setDrawingCacheEnabled(true);
    scorecardBitmap = activity.scorecardView.getDrawingCache();

    if (activity.playVizContainer.getVisibility() == View.VISIBLE
        && (activity.playingGrid.getVisibility() == View.VISIBLE
            || activity.playerVizNonTestContainer.getVisibility() == View.VISIBLE)) {
      //show more button will be hidden in bitmap
      activity.playerVizOne.setShowViewMoreButton(false);
      // The buttons are hidden only for the capture below and are turned back on right after it,
      // so the live screen keeps them.
      activity.playerVizTwo.setShowViewMoreButton(false);

      //grid can be either the actual grid or the stats view
      playVizBitmap =
          activity.playingGrid.getVisibility() == View.VISIBLE
              ? activity.playingGrid.getBitmapFromView()
              : UiUtils.getViewBitmap(activity.playerVizNonTestContainer);

      activity.playerVizOne.setShowViewMoreButton(true);
      activity.playerVizTwo.setShowViewMoreButton(true);

      activity.playVizTitle.setDrawingCacheEnabled(true);
      playVizTitleBitmap = activity.playVizTitle.getDrawingCache();
    }

    if (activity.batVizContainer.getVisibility() == View.VISIBLE) {
      batVizBitmap = activity.batVizView.getBitmapOnlyFromView();
      activity.batVizTitle.setDrawingCacheEnabled(true);
      batVizTitleBitmap = activity.batVizTitle.getDrawingCache();
    }

    activity.winVizTitle.setDrawingCacheEnabled(true);
    winVizTitleBitmap = activity.winVizTitle.getDrawingCache();

    progressDialog =
        ProgressDialog.show(activity, "", activity.getString(R.string.match_analysis_share));
  }

  /**
   * result grows one section at a time: scorecard and win view first, then the prediction, play
   * and bat sections when present. The win title goes in last as the first argument, ahead of
   * everything built so far.
   */
  @Override protected final Bitmap doInBackground(Void... unused) {
    Bitmap result;
    result = UiUtils.mergeTwoBitmaps(scorecardBitmap, winVizBitmap, 10, Color.BLACK, false);

    // A prediction title that is null, never captured because its container was hidden, or
    // zero-sized leaves the whole prediction section out.
    if (predictVizTitleBitmap != null
        && predictVizTitleBitmap.getHeight() > 0
        && predictVizTitleBitmap.getWidth() > 0) {
      Bitmap mergedLegendBitmaps =
          UiUtils.mergeTwoBitmaps(
              predictVizTitleBitmap,
              UiUtils.addLegendToBitmap(
                  predictVizBitmap,
                  activity.currentState.teamOne.shortName,
                  activity.currentState.teamOne.getPrimaryColor(),
                  activity.currentState.teamTwo.shortName,
                  activity.currentState.teamTwo.getPrimaryColor(),
                  Color.BLACK,
                  legendPosition),
              10,
              Color.BLACK,
              false);
      result = UiUtils.mergeTwoBitmaps(result, mergedLegendBitmaps, 30, Color.BLACK, true);
    }

    if (playVizBitmap != null
        && playVizTitleBitmap != null
        && playVizTitleBitmap.getHeight() > 0
        && playVizTitleBitmap.getWidth() > 0) {
      Bitmap mergedGrids =
          UiUtils.mergeTwoBitmaps(playVizTitleBitmap, playVizBitmap, 0, Color.BLACK, false);
      result = UiUtils.mergeTwoBitmaps(result, mergedGrids, 30, Color.BLACK, true);
    }

    // The bat title and the bat view are checked separately, so either one can appear without the
    // other.
    if (batVizTitleBitmap != null && batVizTitleBitmap.getHeight() > 0 && batVizTitleBitmap.getWidth() > 0) {
      result = UiUtils.mergeTwoBitmaps(result, batVizTitleBitmap, 30, Color.BLACK, false);
    }

    if (batVizBitmap != null && batVizBitmap.getHeight() > 0 && batVizBitmap.getWidth() > 0) {
      result = UiUtils.mergeTwoBitmaps(result, batVizBitmap, 10, Color.TRANSPARENT, true);
    }

    result = UiUtils.mergeTwoBitmaps(winVizTitleBitmap, result, 10, Color.BLACK, true);
    result = MatchAnalysisActivity.addBrandingHeader(activity, result);

    return result;
  }

  /**
   * Caches are disabled on all six views whether or not onPreExecute enabled them.
   */
  @Override protected final void onPostExecute(Bitmap result) {
    super.onPostExecute(result);

    activity.predictVizTitle.setDrawingCacheEnabled(false);
    activity.liveOutcomeText.setDrawingCacheEnabled(false);
    activity.scorecardView.setDrawingCacheEnabled(false);
    activity.playVizTitle.setDrawingCacheEnabled(false);
    activity.batVizTitle.setDrawingCacheEnabled(false);
    activity.winVizTitle.setDrawingCacheEnabled(false);

    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    try {
      Intent share = new Intent(Intent.ACTION_SEND);
      // insertImage stores the bitmap as a JPEG and returns its URI as a string. If it returns
      // null, Uri.parse throws, and the catch below shows the error snackbar.
      String path =
          MediaStore.Images.Media.insertImage(
              activity.getContentResolver(),
              result,
              activity.getString(R.string.app_name) + "0",
              null);
      // The bitmap has already been written to the store, so it is freed here and must not be used
      // again.
      result.recycle();
      share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
      share.setType("image/jpeg");
      activity.startActivity(share);
    } catch (Exception e) {
      e.printStackTrace();

      Snackbar.make(
              activity.winVizView, R.string.txt_error_performing_operation, Snackbar.LENGTH_LONG)
          .show();
    }
  }
}
