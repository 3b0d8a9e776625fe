package com.drametor.cricviz.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.drametor.cricviz.R;

public class CheckImageButton extends ImageButton implements View.OnClickListener {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;

    private boolean checked;
    private boolean enabled = true;

    public CheckImageButton(final Context context) {
        super(context);
    }

    public CheckImageButton(final Context context, final AttributeSet attributes) {
        super(context, attributes);
        readAttributes(attributes, 0);
    }

    public CheckImageButton(final Context context, final AttributeSet attributes, final int defaultStyle) {
        super(context, attributes, defaultStyle);
        readAttributes(attributes, defaultStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CheckImageButton(final Context context, final AttributeSet attributes, final int defaultStyleAttribute, final int defaultStyleResource) {
        super(context, attributes, defaultStyleAttribute, defaultStyleResource);
        readAttributes(attributes, defaultStyleAttribute);
    }

    @Override
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setSelected(final boolean isSelected) {
        this.checked = isSelected;
        updateImage();
    }

    private void readAttributes(final AttributeSet attributes, final int defaultStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attributes, R.styleable.CheckImageButton, defaultStyle, 0);

        if (typedArray != null) {
            // attribute indices: 0 checked image, 1 unchecked image, 2 enabled, 3 checked
            if (typedArray.hasValue(0)) {
                checkedDrawable = getResources().getDrawable(typedArray.getResourceId(0, 0));
            }

            if (typedArray.hasValue(1)) {
                uncheckedDrawable = getResources().getDrawable(typedArray.getResourceId(1, 0));
            }

            if (typedArray.hasValue(2)) {
                this.enabled = typedArray.getBoolean(2, this.enabled);
            }

            if (typedArray.hasValue(3)) {
                this.checked = typedArray.getBoolean(3, this.checked);
            }

            typedArray.recycle();
        }

        this.setBackgroundResource(android.R.color.transparent);

        this.setOnClickListener(this);

        updateImage();
    }

    @Override
    public void onClick(final View view) {
        toggleState();
    }

    public void toggleState() {
        if (enabled) {
            this.checked = !this.checked;
            updateImage();
        }
    }

    private void updateImage() {
        if (checked) {
            this.setImageDrawable(checkedDrawable);
        } else {
            this.setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
