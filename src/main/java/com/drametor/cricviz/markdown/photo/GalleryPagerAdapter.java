/*
 * Builds one ViewPager page per photo: a frame holding a pinch-zoom image with a centered spinner
 * on top, and the image is fetched with Picasso when the page is created. The frame itself is
 * returned as the page key. isViewFromObject therefore compares by identity, and destroyItem casts
 * the key back to the frame to clear and remove it. Single taps on an image are forwarded to an
 * optional GalleryImageInterface.
 */
package com.drametor.cricviz.markdown.photo;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.drametor.cricviz.data.cms.photo.PhotoItem;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {

    private static final String TAG = GalleryPagerAdapter.class.getSimpleName();
    /**
     * The empty list is replaced by whatever the constructor receives.
     */
    private ArrayList<PhotoItem> photos = new ArrayList<>();
    private GalleryImageInterface imageTapListener;

    public GalleryPagerAdapter(ArrayList<PhotoItem> photos, GalleryImageInterface imageTapListener) {
        this.photos = photos;
        this.imageTapListener = imageTapListener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        FrameLayout mainView = new FrameLayout(container.getContext());
        // Each page frame is tagged with its position; for example, position 2 gives "image#2".
        mainView.setTag("image#" + position);
        mainView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final ImageViewTouch imageView = new ImageViewTouch(container.getContext(), null);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setSingleTapListener(new ImageViewTouch.OnImageViewTouchSingleTapListener() {
            @Override
            public void onSingleTapConfirmed() {
                // The listener may be null, which is what GalleryPagerActivity passes.
                if (imageTapListener != null) {
                    imageTapListener.onImageTap();
                }
            }
        });
        mainView.addView(imageView);
        // The spinner is added after the image so it draws on top, centered by the gravity set
        // below.
        final ProgressBar progressBar = new ProgressBar(container.getContext());
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        mainView.addView(progressBar);
        container.addView(mainView);
        // Loads the variant returned by getPhotoWithBiggestWidth. The spinner is hidden on both
        // success and error, so it never keeps spinning after the request ends.
        Picasso.with(container.getContext())
                .load(photos.get(position).getPhotoWithBiggestWidth().url)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        progressBar.setIndeterminate(false);
                        progressBar.setVisibility(View.GONE);
                    }
                });
        return mainView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        FrameLayout mainView = (FrameLayout) object;
        // The image view was added first, so it is child 0; it is cleared before the frame leaves
        // the container.
        if (mainView.getChildAt(0) instanceof ImageViewTouch) {
            ((ImageViewTouch) mainView.getChildAt(0)).clear();
        }
        container.removeView(mainView);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Callback for a confirmed single tap on any page's image.
     */
    public interface GalleryImageInterface {
        void onImageTap();
    }
}
