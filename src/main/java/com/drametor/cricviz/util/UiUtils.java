/*
 * Static helpers for Android screens: converting between dp and pixels, reading status, navigation
 * and action bar sizes, showing dialogs and snackbars, opening other screens or a browser with
 * intents, setting up view and layout-transition animations, and composing bitmaps. The only
 * shared state is mDensity, which the first dp or pixel conversion fills and every later one
 * reuses. The bitmap helpers chain together. getViewBitmap captures a view, and the title, legend,
 * spacing and merge helpers each return a new, taller bitmap. getImageUri then writes a bitmap as
 * a JPEG under DCIM and asks the media scanner to index it.
 */
package com.drametor.cricviz.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.IntRange;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ScrollView;

import com.drametor.cricviz.CricvizApplication;
import com.drametor.cricviz.R;
import com.drametor.cricviz.WebBrowserActivity;
import com.drametor.cricviz.data.schedule.ScheduleMatch;
import com.drametor.cricviz.matchcenter.LiveMatchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

public class UiUtils {

    /**
     * Screen density, cached from the first context passed to dpToPx or pxtoDp; zero means it has
     * not been read yet. These methods never refresh it, so a later context with another density
     * still gets this value.
     */
    public static float mDensity;

    /**
     * Rounds to the nearest pixel: at density 2.75, 16 dp gives 44 px and 15 dp gives 41 (41.25
     * rounded).
     */
    public static int dpToPx(Context context, int dpValue) {
        if (mDensity == 0) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }
        return Math.round(dpValue * mDensity);
    }

    /**
     * Unlike dpToPx, this uses the system display metrics rather than a context, and the cast
     * truncates instead of rounding: 7 units of TypedValue.COMPLEX_UNIT_DIP at density 1.5 is 10.5
     * and returns 10.
     */
    public static int getPixels(int unit, float value) {
        return (int) TypedValue.applyDimension(unit, value, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * Inverse of dpToPx, but it truncates: 45 px at density 2.75 is 16.36 and returns 16.
     */
    public static int pxtoDp(Context context, int px) {
        if (mDensity == 0) {
            mDensity = context.getResources().getDisplayMetrics().density;
        }

        // Guards the division in case the density read back as zero; the caller then gets 0.
        if (mDensity > 0) {
            return (int) (px / mDensity);
        } else {
            return 0;
        }
    }

    /**
     * Reads the platform's own dimension resource for the navigation bar height. It returns 0 when
     * the platform defines no such resource or the lookup throws.
     */
    public static int getNavigationBarHeight(Context context, int orientation) {
        int result = 0;
        try {
            Resources resources = context.getResources();
            // Any orientation value other than portrait selects the landscape resource name.
            int resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT
                    ? "navigation_bar_height" : "navigation_bar_height_landscape", "dimen", "android");
            // getIdentifier returns 0 for an unknown name, so only a positive id carries a real
            // size.
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Same lookup as getNavigationBarHeight, but for the bar's width resources; again 0 when
     * absent.
     */
    public static int getNavigationBarWidth(Context context, int orientation) {
        int result = 0;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(orientation == Configuration.ORIENTATION_PORTRAIT
                            ? "navigation_bar_width" : "navigation_bar_width_landscape",
                    "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Treats a visible display frame that stops short of the full display height as a bar along
     * the bottom. With heightPixels 1920 and a frame bottom of 1794 it returns true; equal values
     * return false.
     */
    public static boolean isBottomNavigationBar(Context context, View rootView) {
        Rect usableRect = new Rect();
        rootView.getWindowVisibleDisplayFrame(usableRect);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (metrics.heightPixels != usableRect.bottom);
    }

    /**
     * Picks a category word at random and formats an image address from it. The address puts width
     * before height, the reverse of the parameter order.
     */
    public static String getDebugImage(int height, int width) {
        String[] categories = new String[] {
                "sports", "abstract", "animals", "food", "business",
                "nightlife", "cats", "technics", "fashion", "transport", "city"
        };
        int index = new Random().nextInt(10);
        return String.format("http://lorempixel.com/%s/%s/%s/", width, height, categories[index]);
    }

    /**
     * Resolves the theme's actionBarSize attribute to pixels; 0 when the theme does not define it.
     */
    public static int getActionBarHeight(Context context) {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    /**
     * Same platform-resource lookup as the navigation bar helpers, but without the exception
     * guard; 0 when the resource is absent.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Reveals the view from its bottom-right corner, growing the circle from radius 0 to twice the
     * view height. Nothing happens for a null view or before Lollipop, and any exception from
     * creating or starting the animator is printed and swallowed.
     */
    public static void doCircularReveal(View rootView) {
        try {
            if (null != rootView && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewAnimationUtils.createCircularReveal(rootView, rootView.getWidth(), rootView.getHeight(), 0, rootView.getHeight() * 2).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs a custom animator for each of the four LayoutTransition types on the given
     * transition. Each animator copies the transition's current duration for its type, so
     * durations must be set before this call. Each end listener, which also runs on cancel, puts
     * the animated property back to its resting value, so a view cut short or reused is not left
     * scaled or rotated.
     */
    public static void setupAnimations(Context context, LayoutTransition transition) {
        // LayoutTransition supplies the real start and end bounds for change animators; the 0 and
        // 1 only name which layout properties animate.
        PropertyValuesHolder pvhLeft = PropertyValuesHolder.ofInt("left", 0, 1);
        PropertyValuesHolder pvhTop = PropertyValuesHolder.ofInt("top", 0, 1);
        PropertyValuesHolder pvhRight = PropertyValuesHolder.ofInt("right", 0, 1);
        PropertyValuesHolder pvhBottom = PropertyValuesHolder.ofInt("bottom", 0, 1);
        // The scale dips to 0 and back to 1, so views shifting to make room for a new child shrink
        // away and grow back during the move.
        PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f);
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f);
        // The context is only a placeholder target; LayoutTransition sets each affected view as
        // the target when it runs the animator.
        ObjectAnimator changeInAnimator =
                ObjectAnimator.ofPropertyValuesHolder(context, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhScaleX,
                        pvhScaleY).setDuration(transition.getDuration(LayoutTransition.CHANGE_APPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_APPEARING, changeInAnimator);
        changeInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The cast to View holds only because LayoutTransition runs these animators
                // against views.
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            }
        });
        // Rotation climbs from 0 to 360 over almost the whole duration, then drops to 0 at the
        // very end. The property therefore finishes at 0 rather than 360, which look the same on
        // screen.
        Keyframe kf0 = Keyframe.ofFloat(0f, 0f);
        Keyframe kf1 = Keyframe.ofFloat(.9999f, 360f);
        Keyframe kf2 = Keyframe.ofFloat(1f, 0f);
        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe("rotation", kf0, kf1, kf2);
        final ObjectAnimator changeOutAnimator =
                ObjectAnimator.ofPropertyValuesHolder(context, pvhLeft, pvhTop, pvhRight, pvhBottom, pvhRotation)
                .setDuration(transition.getDuration(LayoutTransition.CHANGE_DISAPPEARING));
        transition.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changeOutAnimator);
        changeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    view.setRotation(0f);
                }
            }
        });
        // Appearing views flip in around the vertical axis, from 90 degrees (edge-on) to flat.
        // Disappearing views tilt around the horizontal axis, from flat to 90 degrees.
        float finalShiftValue = 90f;
        // A null target is allowed because LayoutTransition assigns each appearing view as the
        // target.
        final ObjectAnimator changeOutAnimator2 =
                ObjectAnimator.ofFloat(null, "rotationY", finalShiftValue, 0f)
                        .setDuration(transition.getDuration(LayoutTransition.APPEARING));
        transition.setAnimator(LayoutTransition.APPEARING, changeOutAnimator2);
        changeOutAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    view.setRotationY(0f);
                }
            }
        });
        ObjectAnimator finalAnimation =
                ObjectAnimator.ofFloat(null, "rotationX", 0f, finalShiftValue)
                        .setDuration(transition.getDuration(LayoutTransition.DISAPPEARING));
        transition.setAnimator(LayoutTransition.DISAPPEARING, finalAnimation);
        finalAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                View view = (View) ((ObjectAnimator) animation).getTarget();
                if (view != null) {
                    view.setRotationX(0f);
                }
            }
        });
    }

    /**
     * Builds, shows and returns an alert with a single positive "Ok" button in the app's light
     * dialog style. Returning the dialog lets the caller dismiss it later.
     */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
                R.style.AppTheme_Dialog_Light);
        alertDialogBuilder.setTitle(title);
        // With no listener the button calls dismissDialog; a supplied listener is called instead.
        alertDialogBuilder
                .setMessage(message)
                .setPositiveButton("Ok",
                        (clickListener == null) ? (dialog, which) -> dismissDialog(dialog) : clickListener);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        return alertDialog;
    }

    public static void dismissDialog(DialogInterface dialog){
        dialog.dismiss();
    }

    /**
     * Passes a null listener, so the button only dismisses.
     */
    public static AlertDialog showDialog(Context context, String title, String message) {
        return UiUtils.showDialog(context, title, message, null);
    }

    /**
     * The Spanned message keeps its styled text, and the single neutral "OK" button dismisses the
     * dialog. Nothing is returned, so the caller cannot close it in code.
     */
    public static void showHelpDialog(Context context, String title, Spanned message) {
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app
                .AlertDialog.Builder(context, R.style.AppTheme_Dialog_Light).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "OK",
               (dialog, which) -> dismissAlertDialog(dialog));
        alertDialog.show();
    }

    public static void dismissAlertDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * The match travels as an extra under the key "match"; the match screen has to read the same
     * key.
     */
    public static void launchMatchCenter(Context context, ScheduleMatch scheduleMatch) {
        Intent intent = new Intent(context, LiveMatchActivity.class);
        intent.putExtra("match", scheduleMatch);
        context.startActivity(intent);
    }

    /**
     * Locks to portrait only when the portrait_only boolean resource is true for the current
     * configuration; otherwise the requested orientation is left untouched.
     */
    public static void forcePortraitonPhones(Activity activity) {
        if (activity.getResources().getBoolean(R.bool.portrait_only)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void lockToPortrait(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public interface IToolbarHolder {
        Toolbar getToolbar();
    }

    /**
     * Returns the view that holds the action bar. Activities that implement IToolbarHolder supply
     * their toolbar directly. For others, the view with id action_bar_container is searched for in
     * the window's decor view.
     */
    public static View getActionBarView(Activity activity){
        View view;
        if (activity instanceof IToolbarHolder) {
            //This is a support library toolbar
            view = ((IToolbarHolder)activity).getToolbar();
        } else {
            //This is not
            view = activity.getWindow().getDecorView();
            // AppCompatActivity gets the id from the app's own package; other activities get it
            // from the platform package.
            String androidPackage = "android";
            if (activity instanceof AppCompatActivity) {
                androidPackage = activity.getPackageName();
            }
            int resId = activity.getResources().getIdentifier("action_bar_container", "id", androidPackage);
            view = view.findViewById(resId);
        }
        return view;
    }

    /**
     * Spins the view in from -180 degrees while scaling and fading it from 30% to full, all four
     * together over animationDuration milliseconds. The overshoot interpolator carries each value
     * slightly past its end before it settles.
     */
    public static void animateBadge(View view, int animationDuration) {
        AnimatorSet scaleDown = new AnimatorSet();
        scaleDown.playTogether(
                ObjectAnimator.ofFloat(view, "rotation", -180f, 0f),
                ObjectAnimator.ofFloat(view, "scaleX", .3f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", .3f, 1f),
                ObjectAnimator.ofFloat(view, "alpha", .3f, 1f));
        scaleDown.setInterpolator(new OvershootInterpolator());
        scaleDown.setDuration(animationDuration).start();
    }

    /**
     * launchAboutActivity fills the same three keys, so both routes hand the browser screen its
     * title, subtitle and address the same way.
     */
    public static void launchWebViewActivity(Context context, String pageUrl, String titleKey, String subtitleKey) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("key_title", titleKey);
        intent.putExtra("key_subtitle", subtitleKey);
        intent.putExtra("key_url", pageUrl);
        context.startActivity(intent);
    }

    /**
     * Opens the browser screen on the current tournament's about page. The title is the about menu
     * string and the subtitle is "v" followed by the installed version name.
     */
    public static void launchAboutActivity(Context context) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        intent.putExtra("key_title", context.getString(R.string.menu_about));
        try {
            // A failed package lookup only drops the subtitle extra; the screen still opens.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String versionName = pInfo.versionName;
            intent.putExtra("key_subtitle", "v" + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Needs the application instance to have a current tournament, whose URL manager supplies
        // the address.
        intent.putExtra("key_url", CricvizApplication.getInstance().getCurrentTournament().getUrlManager().getAboutUrl());
        context.startActivity(intent);
    }


    /**
     * Hands the address to whichever app handles ACTION_VIEW. A null context does nothing. If
     * starting the intent throws, for instance when no app can open the address, an error dialog
     * is shown instead.
     */
    public static void launchBrowserIntent(Context context, String url) {
        if (null != context) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(url));
                context.startActivity(browserIntent);
            } catch(Exception e) {
                e.printStackTrace();
                showDialog(context, context.getString(R.string.msg_error_title), context.getString(R.string.txt_no_available_intent));
            }
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG into DCIM/folder on shared external storage,
     * creating the folder when missing, and returns a file URI for it. It returns null when the
     * file cannot be opened for writing; a failed close is only printed.
     */
    public static Uri getImageUri(Context inContext, Bitmap inImage, String folder, String fileName) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                                + File.separator + folder + File.separator);
        dir.mkdirs();
        // A null fileName gets a random UUID name with a .jpg suffix, so repeated saves do not
        // overwrite each other in practice. A supplied name replaces any existing file with that
        // name.
        File file = new File(dir, fileName == null ? UUID.randomUUID()+".jpg" : fileName);
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        try {
            if (null != fOut) {
                fOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The media-scan broadcast makes the new file show up in gallery apps without waiting for
        // a later scan.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        inContext.sendBroadcast(mediaScanIntent);

        return Uri.fromFile(file);
    }

    /**
     * Saves under a random file name.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap, String folder) {
        return getImageUri(context, bitmap, folder, null);
    }

    /**
     * Holds back the activity's enter transition until the decor view is about to draw its first
     * frame, then starts it, so the transition begins once views are laid out. Does nothing before
     * Lollipop.
     */
    public static void preventAnimationFlicker(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.postponeEnterTransition();
            final View rootView = activity.getWindow().getDecorView();
            rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes it fire once; otherwise it would run again
                    // before every later frame.
                    rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                    activity.startPostponedEnterTransition();
                    // Returning true lets this first frame draw.
                    return true;
                }
            });
        }
    }

    /**
     * A no-op before Lollipop.
     */
    public static void setStatusBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(color);
        }
    }

    /**
     * A no-op before Lollipop, as with setStatusBarColor.
     */
    public static void setNavigationBarColor(Window window, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(color);
        }
    }

    /**
     * Callback for the action button of showSnackBarError.
     */
    public interface snackbarErrorActionListener {
        void triggerAction();
    }

    /**
     * The snackbar is indefinite, so it stays until the action is tapped or something else
     * dismisses it. The action goes through invokeActionListener, so a null listener is allowed
     * and the tap then only closes the snackbar.
     */
    public static void showSnackBarError(View view, int actionColor, String actionString,
                                         String message,
                                         snackbarErrorActionListener snackbarActionListener) {
        Snackbar snackbar = Snackbar.make(view,
                message,
                Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(actionColor)
                .setAction(actionString, v -> invokeActionListener(snackbarActionListener));
        snackbar.show();
    }

    public static void invokeActionListener(snackbarErrorActionListener snackbarActionListener) {
        if (snackbarActionListener != null) {
            snackbarActionListener.triggerAction();
        }
    }


    /**
     * Returns a new bitmap with the title drawn in a band above the image; the input is recycled,
     * so callers must use only the result. Text size and left padding are in dp. Example: text
     * bounds 40 px high, the 15 px gap and a 600 by 400 input give a 600 by 455 result. The text's
     * top sits at y 15 and its bottom at 55, where the image starts.
     */
    public static Bitmap addTitleToBitmap(Context context, Bitmap bmp, String title, int textColour,
                                          Drawable background, int backgroundColour, int paddingDips, int textHeightDips) {
        final int gap = 15;
        int textHeight = UiUtils.dpToPx(context, textHeightDips);
        int xExtraShift = UiUtils.dpToPx(context, paddingDips);
        // The first pass, with no canvas, only measures the text so the result can be sized. The
        // later call with identical paint settings draws it.
        Rect textBounds = drawTextBounds(title, null, textColour, textHeight, xExtraShift);
        Bitmap resultBitmap = Bitmap.createBitmap(
                bmp.getWidth(),
                bmp.getHeight() + textBounds.height() + gap, // extra space
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        // A background drawable replaces the plain colour. It draws within the bounds it already
        // has, so the caller must set them.
        if (background != null) {
            background.draw(canvas);
        } else {
            canvas.drawColor(backgroundColour);
        }
        drawTextBounds(title, canvas, textColour, textHeight, xExtraShift);
        canvas.drawBitmap(bmp, 0, textBounds.height() + gap, null);
        // Clean up
        bmp.recycle();
        return resultBitmap;
    }

    /**
     * Measures the text with a paint of the given colour and pixel size. When a canvas is given,
     * it also draws the text with its left edge xShift px from the left and its top 15 px from the
     * top. Subtracting bounds.left and bounds.top turns the baseline-relative bounds into that
     * top-left placement. The bounds are returned either way.
     */
    private static Rect drawTextBounds(String textToUse, Canvas canvas, int textColour, int textHeight, int xShift) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColour);
        textPaint.setTextSize(textHeight);
        textPaint.getTextBounds(textToUse, 0, textToUse.length(), bounds);
        if(null != canvas) {
            canvas.drawText(textToUse, -bounds.left + xShift, -bounds.top + 15, textPaint);
        }

        return bounds;
    }

    /**
     * Draws the text so its right edge lands rightMargin px from the canvas's right side and its
     * top topMargin px from the top. On a 1080-wide canvas with rightMargin 20 and bounds.right
     * 200, x is 860 and the text ends at 1060. With a null canvas it only measures.
     */
    public static Rect writeTextToTopRightCanvas(String textToUse, Canvas canvas, int textColour, int textHeight, int topMargin, int rightMargin) {
        Rect bounds = new Rect();
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColour);
        textPaint.setTextSize(textHeight);
        textPaint.getTextBounds(textToUse, 0, textToUse.length(), bounds);
        if(null != canvas) {
            canvas.drawText(textToUse, -bounds.right + canvas.getWidth() - rightMargin, -bounds.top + topMargin, textPaint);
        }

        return bounds;
    }

    /**
     * Draws into the bitmap in place, so it must be mutable; a Canvas cannot wrap an immutable
     * bitmap.
     */
    public static void writeTextToTopRightCanvas(String textToUse, Bitmap bitmap, int textColour, int textHeight, int topMargin, int rightMargin) {
        writeTextToTopRightCanvas(textToUse, new Canvas(bitmap), textColour, textHeight, topMargin, rightMargin);
    }


    /**
     * Returns a new bitmap with a two-row legend beneath the image: a colour square and its label
     * on each row, framed by a border. Sizes are raw pixels, not dp. Unlike the other helpers, it
     * does not recycle the input bitmap, so the caller still owns it.
     */
    public static Bitmap addLegendToBitmap(Bitmap bmp, String text1, int colour1, String text2,
                                                 int colour2, int textColour, int backgroundColour) {
        // Constants
        final int margin = 40;
        // Worked example for the lines below: if both labels measure 22 px high, chartSize is 17,
        // marginHeight (the added band) is 164 and legendHeight is 124.
        int textHeight = 30;

        // Determine text size
        Rect text1Bounds = drawTextBounds(text1, null, textColour, textHeight, 0);
        Rect text2Bounds = drawTextBounds(text2, null, textColour, textHeight, 0);
        // The square is 5 px shorter than the first label, so it fits within the text's height.
        int chartSize = text1Bounds.height() - 5;

        // Create legend
        int origWidth = bmp.getWidth();
        int origHeight = bmp.getHeight();
        final int marginHeight = margin + text1Bounds.height() + margin + text2Bounds.height()
                + margin;
        // Height of the legend block without its bottom margin
        int legendHeight = text1Bounds.height() + margin + margin + text2Bounds.height();
        Bitmap resultBitmap = Bitmap.createBitmap(origWidth, origHeight + marginHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(backgroundColour);
        canvas.drawBitmap(bmp, 0, 0, null);

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColour);
        textPaint.setTextSize(textHeight);

        // Each square is placed a quarter and three quarters of the way down the legend block,
        // then pushed down by half its size. In the example that is origHeight + 31 + 8 and
        // origHeight + 93 + 8, one pixel above the label tops at origHeight + 40 and + 102.
        int chartTop1 = origHeight + (legendHeight / 4) + chartSize / 2;
        int chartTop2 = origHeight + (legendHeight * 3 / 4) + chartSize / 2;

        // Labels start after a margin, the square and another margin (x 97 in the example).
        // Subtracting each bound's top puts the text's top, not its baseline, at the given y.
        canvas.drawText(text1, margin + chartSize + margin, origHeight + margin - text1Bounds.top,
                textPaint);
        canvas.drawText(text2, margin + chartSize + margin, origHeight + margin
                        + text1Bounds.height() + margin - text2Bounds.top, textPaint);

        Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        rectPaint.setColor(colour1);
        canvas.drawRect(new Rect(margin, chartTop1, margin + chartSize, chartTop1 + chartSize),
                rectPaint);
        rectPaint.setColor(colour2);
        canvas.drawRect(new Rect(margin, chartTop2, margin + chartSize, chartTop2 + chartSize),
                rectPaint);

        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setColor(textColour);
        border.setStyle(Paint.Style.STROKE);
        // The frame starts half a margin in from the left and half a margin below the image. It
        // spans the square, the wider label and three margins, and is legendHeight tall. In the
        // example it runs from origHeight + 20 to origHeight + 144, inside the 164 px band.
        int extBorderLeft = margin / 2;
        int extBorderTop = origHeight + (margin / 2);
        int extBorderWidth = margin + chartSize + margin + Math.max(text1Bounds.width(),
                text2Bounds.width()) + margin;
        int extBorderHeight = legendHeight;
        canvas.drawRect(new Rect(extBorderLeft, extBorderTop, extBorderLeft + extBorderWidth,
                extBorderTop + extBorderHeight), border);

        return resultBitmap;
    }

    /**
     * Stacks topBitmap over bottomBitmap on a new bitmap as wide as the wider input, with divider
     * px between them. The divider band and any space beside the narrower image show
     * dividerColour. Both inputs are recycled.
     */
    public static Bitmap mergeTwoBitmaps(Bitmap topBitmap, Bitmap bottomBitmap, int divider, int dividerColour, boolean centreSmallest) {
        Bitmap resultBitmap = Bitmap.createBitmap(
                Math.max(topBitmap.getWidth(), bottomBitmap.getWidth()),
                topBitmap.getHeight() + bottomBitmap.getHeight() + divider,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(dividerColour);
        // With centreSmallest the narrower image is centred: an 800-wide top over a 600-wide
        // bottom puts the bottom at x 100. Otherwise both images are left-aligned.
        canvas.drawBitmap(topBitmap, topBitmap.getWidth() < bottomBitmap.getWidth() && centreSmallest ? (bottomBitmap.getWidth() - topBitmap.getWidth()) / 2 : 0, 0, null);
        canvas.drawBitmap(bottomBitmap, topBitmap.getWidth() > bottomBitmap.getWidth() && centreSmallest ? (topBitmap.getWidth() - bottomBitmap.getWidth()) / 2 : 0, topBitmap.getHeight() + divider, null);

        // Clean up
        topBitmap.recycle();
        bottomBitmap.recycle();

        return resultBitmap;
    }

    /**
     * Returns a copy of topBitmap with spaceAtBottom px of backgroundColour added below; the input
     * is recycled.
     */
    public static Bitmap addSpaceAtBottom(Bitmap topBitmap, int spaceAtBottom, int backgroundColour) {
        Bitmap resultBitmap = Bitmap.createBitmap(
                topBitmap.getWidth(),
                topBitmap.getHeight() + spaceAtBottom,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(backgroundColour);
        canvas.drawBitmap(topBitmap, 0, 0, null);

        // Clean up
        topBitmap.recycle();

        return resultBitmap;
    }

    /**
     * Stacks the bitmaps top to bottom, left-aligned, on a canvas as wide as the widest, recycling
     * each source once it is drawn. A divider follows each source, including the last: two 100 px
     * images with divider 10 give 220 px, ending in 10 rows of dividerColour. An empty list gives
     * a 0 by 0 size, which Bitmap.createBitmap rejects with an exception.
     */
    public static Bitmap mergeArrayBitmaps(ArrayList<Bitmap> sources, int divider,
                                            int dividerColour) {
        int maxWidth = 0;
        int totalHeight = 0;
        for (Bitmap source : sources) {
            maxWidth = Math.max(maxWidth, source.getWidth());
            totalHeight += source.getHeight() + divider;
        }

        Bitmap resultBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawColor(dividerColour);
        int top = 0;
        for (Bitmap source : sources) {
            canvas.drawBitmap(source, 0, top, null);
            top += source.getHeight() + divider;
            source.recycle();
        }

        return resultBitmap;
    }

    /**
     * Renders the view at its current size into a new bitmap. The view must already be laid out,
     * since a zero width or height makes createBitmap throw.
     */
    public static Bitmap getViewBitmap(View view) {
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        view.draw(c);

        return bmp;
    }

    /**
     * Each call registers a new scroll-changed listener that this class does not remove, so
     * calling it twice on one scroll view adds two.
     */
    public static void setQuickReturnBottom(ScrollView scrollView, View quickReturnView) {
        QuickReturnBottomOnScrollChangedListener qrBottom =
                new QuickReturnBottomOnScrollChangedListener(scrollView, quickReturnView);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(qrBottom);
    }

    /**
     * Same as the overload above, but the listener's offset is set to stopAt before it is
     * registered.
     */
    public static void setQuickReturnBottom(ScrollView scrollView, View quickReturnView, int stopAt) {
        QuickReturnBottomOnScrollChangedListener qrBottom =
                new QuickReturnBottomOnScrollChangedListener(scrollView, quickReturnView);
        qrBottom.setOffset(stopAt);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(qrBottom);
    }

    /**
     * Removes every child from fromIndex to the end: 5 children with fromIndex 2 removes 3 and
     * leaves 2. When there are no more children than fromIndex, nothing changes.
     */
    public static void removeUnusedViews(ViewGroup viewGroup, @IntRange(from = 0) int fromIndex) {
        if (viewGroup.getChildCount() > fromIndex) {
            int numToRemove = viewGroup.getChildCount() - fromIndex;
            viewGroup.removeViews(fromIndex, numToRemove);
        }
    }
}
