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
final class MatchAnalysisActivityClosure4 extends AsyncTask<Void, Void, Bitmap> {
  final MatchAnalysisActivity this$0;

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

  MatchAnalysisActivityClosure4(MatchAnalysisActivity ma) {
    this$0 = ma;
  }

  @Override protected final void onPreExecute() {
    super.onPreExecute();
    if (this$0.predictVizContainer.getVisibility() == View.VISIBLE) {
      if (this$0.predictVizFrame.getVisibility() == View.VISIBLE) {
        legendSourceBitmap = this$0.predictionView.getBitmapFromView();
      } else {
        legendSourceBitmap = this$0.predictChart.getBitmapFromView();
      }

      backgroundDrawable = this$0.predictionView.getBackground();

      this$0.predictVizTitle.setDrawingCacheEnabled(true);
      legendChartBitmap = this$0.predictVizTitle.getDrawingCache();
      legendPosition = this$0.predictVizFrame.getVisibility() == View.VISIBLE ? -1 : 0;
    }

    this$0.liveOutcomeText.setDrawingCacheEnabled(true);
    if (this$0.winVizView.getVisibility() == View.VISIBLE) {
      secondaryBitmap = this$0.winVizView.getBitmapFromView();
    } else {
      secondaryBitmap = this$0.liveOutcomeText.getDrawingCache();
    }

    this$0.scorecardView.setDrawingCacheEnabled(true);
    summaryBitmap = this$0.scorecardView.getDrawingCache();

    if (this$0.playVizContainer.getVisibility() == View.VISIBLE
        && (this$0.playingGrid.getVisibility() == View.VISIBLE
            || this$0.playerVizNonTestContainer.getVisibility() == View.VISIBLE)) {
      String tag = MatchAnalysisActivity.TAG;
      new StringBuilder("grid is visible ").append(this$0.playingGrid.getVisibility() == View.VISIBLE);
      //show more button will be hidden in bitmap
      this$0.playerVizOne.setShowViewMoreButton(false);
      this$0.playerVizTwo.setShowViewMoreButton(false);

      //grid can be either the actual grid or the stats view
      gridSourceBitmap =
          this$0.playingGrid.getVisibility() == View.VISIBLE
              ? this$0.playingGrid.getBitmapFromView()
              : UiUtils.getViewBitmap(this$0.playerVizNonTestContainer);

      this$0.playerVizOne.setShowViewMoreButton(true);
      this$0.playerVizTwo.setShowViewMoreButton(true);

      this$0.playVizTitle.setDrawingCacheEnabled(true);
      gridBitmap = this$0.playVizTitle.getDrawingCache();
    }

    if (this$0.batVizContainer.getVisibility() == View.VISIBLE) {
      extraBitmap = this$0.batVizView.getBitmapOnlyFromView();
      this$0.batVizTitle.setDrawingCacheEnabled(true);
      chartBitmap = this$0.batVizTitle.getDrawingCache();
    }

    this$0.winVizTitle.setDrawingCacheEnabled(true);
    footerBitmap = this$0.winVizTitle.getDrawingCache();

    progressDialog =
        ProgressDialog.show(this$0, "", this$0.getString(R.string.match_analysis_share));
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
                  this$0.currentState.teamOne.shortName,
                  this$0.currentState.teamOne.getPrimaryColor(),
                  this$0.currentState.teamTwo.shortName,
                  this$0.currentState.teamTwo.getPrimaryColor(),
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
    result = MatchAnalysisActivity.addBrandingHeader(this$0, result);

    return result;
  }

  @Override protected final void onPostExecute(Bitmap result) {
    super.onPostExecute(result);

    this$0.predictVizTitle.setDrawingCacheEnabled(false);
    this$0.liveOutcomeText.setDrawingCacheEnabled(false);
    this$0.scorecardView.setDrawingCacheEnabled(false);
    this$0.playVizTitle.setDrawingCacheEnabled(false);
    this$0.batVizTitle.setDrawingCacheEnabled(false);
    this$0.winVizTitle.setDrawingCacheEnabled(false);

    if (progressDialog != null) {
      progressDialog.dismiss();
    }

    try {
      Intent share = new Intent(Intent.ACTION_SEND);
      String path =
          MediaStore.Images.Media.insertImage(
              this$0.getContentResolver(),
              result,
              this$0.getString(R.string.app_name) + "0",
              null);
      result.recycle();
      share.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
      share.setType("image/jpeg");
      this$0.startActivity(share);
    } catch (Exception e) {
      e.printStackTrace();

      Snackbar.make(
              this$0.winVizView, R.string.txt_error_performing_operation, Snackbar.LENGTH_LONG)
          .show();
    }
  }
}
