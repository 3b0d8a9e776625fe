/*
 * Renders a single photo widget from markdown content as a padded, clickable vertical layout, with
 * a full-width image above an optional caption. setWidgetData stores the PhotoItem, loads one
 * variant of it into the image and decides whether the caption shows. openGallery later wraps that
 * stored item in a one-photo list and launches GalleryPagerActivity. Until setWidgetData has
 * supplied an item, openGallery does nothing.
 */
package com.drametor.cricviz.markdown.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drametor.cricviz.R;
import com.drametor.cricviz.data.cms.photo.PhotoItem;
import com.drametor.cricviz.data.cms.photo.PhotoVariant;
import com.drametor.cricviz.liveblog.liveblog.MarkdownWidgetItem;
import com.drametor.cricviz.markdown.photo.GalleryPagerActivity;
import com.drametor.cricviz.util.UiUtils;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import unnamed.OpenGalleryClickListener;

public class MarkdownPhotoWidget extends LinearLayout implements MarkdownWidgetInterface {

    public static final String WIDGET_CLASS = "com.drametor.cms.widget.impl.content.PhotoWidget";

    private PhotoItem photoItem;
    private ImageView imageView;
    private TextView descriptionView;

    public MarkdownPhotoWidget(Context context) {
        super(context);
        init();
    }

    public MarkdownPhotoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarkdownPhotoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtils.dpToPx(getContext(), 10);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.solid_item_selector);
        setClickable(true);
        // The whole layout is the tap target; its listener comes from OpenGalleryClickListener,
        // bound to this widget.
        setOnClickListener(OpenGalleryClickListener.createClickListener(this));
        imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        imageView.setLayoutParams(params);
        // Adjusting bounds lets the WRAP_CONTENT height follow the image's aspect ratio at full
        // width.
        imageView.setAdjustViewBounds(true);
        addView(imageView);
        descriptionView = new TextView(getContext());
        descriptionView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        padding = UiUtils.dpToPx(getContext(), 5);
        descriptionView.setPadding(padding, padding, padding, padding);
        addView(descriptionView);
    }

    @Override
    public boolean showTitle() {
        return false;
    }

    @Override
    public void setWidgetData(MarkdownWidgetItem itemData) {
        if (itemData != null) {
            if (itemData.widgetObject != null) {
                // The widget object is cast without a type check, so callers must supply a
                // PhotoItem for this widget.
                photoItem = (PhotoItem) itemData.widgetObject;
                PhotoVariant variant = photoItem.getPhotoByType("ARTICLE LEAD IMAGE", 700);
                if (variant != null) {
                    // With NO_CACHE, Picasso neither reads this image from its memory cache nor
                    // stores it there.
                    Picasso.with(getContext())
                            .load(variant.url)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(imageView);
                } else {
                    // Clearing the drawable stops a previously bound photo from staying visible
                    // when no matching variant is found.
                    imageView.setImageDrawable(null);
                }
                imageView.setContentDescription(itemData.name);
                // The caption is hidden when the type contains "NO TITLE" in any letter case (for
                // example "photo no title") or when the description is empty; otherwise it is
                // shown.
                if ((!TextUtils.isEmpty(itemData.type) && itemData.type.toUpperCase().contains("NO TITLE"))
                        || TextUtils.isEmpty(photoItem.description)) {
                    descriptionView.setVisibility(GONE);
                } else {
                    descriptionView.setText(photoItem.description);
                    descriptionView.setVisibility(VISIBLE);
                }
            }
        }
    }

    public static void openGallery(MarkdownPhotoWidget widget) {
        // Only this one photo is sent, so the gallery always opens with a single page.
        if (widget.photoItem != null) {
            ArrayList<PhotoItem> photos = new ArrayList<>();
            photos.add(widget.photoItem);
            widget.getContext().startActivity(GalleryPagerActivity.getCallingIntent(widget.getContext(), photos));
        }
    }
}
