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
  Bitmap footerBitmap;
  Bitmap chartBitmap;
  Bitmap extraBitmap;
  Bitmap gridBitmap;
  Bitmap secondaryBitmap;
  Bitmap summaryBitmap;
  Bitmap legendChartBitmap;
  Bitmap legendSourceBitmap;
  int legendPosition;
  Bitmap gridSourceBitmap;

  MatchAnalysisShareTask(MatchAnalysisActivity activity) {
    this.activity = activity;
  }

  @Override protected final void onPreExecute() {
    super.onPreExecute();
    if (activity.predictVizContainer.getVisibility() == View.VISIBLE) {
      if (activity.predictVizFrame.getVisibility() == View.VISIBLE) {
        legendSourceBitmap = activity.predictionView.getBitmapFromView();
      } else {
        legendSourceBitmap = activity.predictChart.getBitmapFromView();
      }

      backgroundDrawable = activity.predictionView.getBackground();

      activity.predictVizTitle.setDrawingCacheEnabled(true);
      legendChartBitmap = activity.predictVizTitle.getDrawingCache();
      legendPosition = activity.predictVizFrame.getVisibility() == View.VISIBLE ? -1 : 0;
    }

    activity.liveOutcomeText.setDrawingCacheEnabled(true);
    if (activity.winVizView.getVisibility() == View.VISIBLE) {
      secondaryBitmap = activity.winVizView.getBitmapFromView();
    } else {
      secondaryBitmap = activity.liveOutcomeText.getDrawingCache();
    }

    activity.scorecardView.setDrawingCacheEnabled(true);
    summaryBitmap = activity.scorecardView.getDrawingCache();

    if (activity.playVizContainer.getVisibility() == View.VISIBLE
        && (activity.playingGrid.getVisibility() == View.VISIBLE
            || activity.playerVizNonTestContainer.getVisibility() == View.VISIBLE)) {
      String tag = MatchAnalysisActivity.TAG;
      new StringBuilder("grid is visible ").append(activity.playingGrid.getVisibility() == View.VISIBLE);
      //show more button will be hidden in bitmap
      activity.playerVizOne.setShowViewMoreButton(false);
      activity.playerVizTwo.setShowViewMoreButton(false);

      //grid can be either the actual grid or the stats view
      gridSourceBitmap =
          activity.playingGrid.getVisibility() == View.VISIBLE
              ? activity.playingGrid.getBitmapFromView()
              : UiUtils.getViewBitmap(activity.playerVizNonTestContainer);

      activity.playerVizOne.setShowViewMoreButton(true);
      activity.playerVizTwo.setShowViewMoreButton(true);

      activity.playVizTitle.setDrawingCacheEnabled(true);
      gridBitmap = activity.playVizTitle.getDrawingCache();
    }

    if (activity.batVizContainer.getVisibility() == View.VISIBLE) {
      extraBitmap = activity.batVizView.getBitmapOnlyFromView();
      activity.batVizTitle.setDrawingCacheEnabled(true);
      chartBitmap = activity.batVizTitle.getDrawingCache();
    }

    activity.winVizTitle.setDrawingCacheEnabled(true);
    footerBitmap = activity.winVizTitle.getDrawingCache();

    progressDialog =
        ProgressDialog.show(activity, "", activity.getString(R.string.match_analysis_share));
  }

  @Override protected final Bitmap doInBackground(Void... unused) {
    Bitmap result;
    result = UiUtils.mergeTwoBitmaps(summaryBitmap, secondaryBitmap, 10, Color.BLACK, false);

    if (legendChartBitmap != null
        && legendChartBitmap.getHeight() > 0
        && legendChartBitmap.getWidth() > 0) {
      Bitmap mergedLegendBitmaps =
          UiUtils.mergeTwoBitmaps(
              legendChartBitmap,
              UiUtils.addLegendToBitmap(
                  legendSourceBitmap,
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

    if (gridSourceBitmap != null
        && gridBitmap != null
        && gridBitmap.getHeight() > 0
        && gridBitmap.getWidth() > 0) {
      Bitmap mergedGrids =
          UiUtils.mergeTwoBitmaps(gridBitmap, gridSourceBitmap, 0, Color.BLACK, false);
      result = UiUtils.mergeTwoBitmaps(result, mergedGrids, 30, Color.BLACK, true);
    }

    if (chartBitmap != null && chartBitmap.getHeight() > 0 && chartBitmap.getWidth() > 0) {
      result = UiUtils.mergeTwoBitmaps(result, chartBitmap, 30, Color.BLACK, false);
    }

    if (extraBitmap != null && extraBitmap.getHeight() > 0 && extraBitmap.getWidth() > 0) {
      result = UiUtils.mergeTwoBitmaps(result, extraBitmap, 10, Color.TRANSPARENT, true);
    }

    result = UiUtils.mergeTwoBitmaps(footerBitmap, result, 10, Color.BLACK, true);
    result = MatchAnalysisActivity.addBrandingHeader(activity, result);

    return result;
  }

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
      String path =
          MediaStore.Images.Media.insertImage(
              activity.getContentResolver(),
              result,
              activity.getString(R.string.app_name) + "0",
              null);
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
