/*
 * An image button that keeps its own checked and enabled flags and, on each click, swaps between
 * two drawables set by XML attributes. The selected accessors read and write the checked flag. The
 * enabled accessors touch only the internal flag, which toggleState checks before flipping.
 */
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

    /**
     * Kept apart from the View's own selected and enabled state; enabled starts as true.
     */
    private boolean checked;
    private boolean enabled = true;

    public CheckImageButton(final Context context) {
        // This constructor reads no attributes, so it sets no drawables, transparent background or
        // click listener.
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
        // Sets the state even while disabled, then redraws the image.
        this.checked = isSelected;
        updateImage();
    }

    private void readAttributes(final AttributeSet attributes, final int defaultStyle) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attributes, R.styleable.CheckImageButton, defaultStyle, 0);

        if (typedArray != null) {
            if (typedArray.hasValue(R.styleable.CheckImageButton_checkedDrawable)) {
                // A drawable is looked up by resource id only when its attribute is present; a
                // missing one stays null.
                checkedDrawable = getResources().getDrawable(typedArray.getResourceId(R.styleable.CheckImageButton_checkedDrawable, 0));
            }

            if (typedArray.hasValue(R.styleable.CheckImageButton_uncheckedDrawable)) {
                uncheckedDrawable = getResources().getDrawable(typedArray.getResourceId(R.styleable.CheckImageButton_uncheckedDrawable, 0));
            }

            if (typedArray.hasValue(R.styleable.CheckImageButton_buttonEnabled)) {
                this.enabled = typedArray.getBoolean(R.styleable.CheckImageButton_buttonEnabled, this.enabled);
            }

            if (typedArray.hasValue(R.styleable.CheckImageButton_buttonChecked)) {
                this.checked = typedArray.getBoolean(R.styleable.CheckImageButton_buttonChecked, this.checked);
            }

            typedArray.recycle();
        }

        // Clears the background so only the drawable shows, then registers this view as its own
        // click listener.
        this.setBackgroundResource(android.R.color.transparent);

        this.setOnClickListener(this);

        // Applies the starting checked state read from XML.
        updateImage();
    }

    @Override
    public void onClick(final View view) {
        toggleState();
    }

    public void toggleState() {
        // Clicks are ignored while disabled.
        if (enabled) {
            this.checked = !this.checked;
            updateImage();
        }
    }

    private void updateImage() {
        if (checked) {
            this.setImageDrawable(checkedDrawable);
        } else {
            // A null drawable clears the image.
            this.setImageDrawable(uncheckedDrawable);
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        // Does not call super, so the framework's enabled state and touch handling stay as they
        // were; only toggleState reads this flag.
        this.enabled = enabled;
    }
}
