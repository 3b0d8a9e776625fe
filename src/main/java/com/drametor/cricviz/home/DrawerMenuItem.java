/*
 * Describes one drawer row: an id, a label, whether it is a separator, an icon resource, a colour,
 * a text colour, and a flag the adapter sets once the row has been bound. The adapter reads the
 * label, icon, text colour, id and separator flag; the rest is plain state behind getters and
 * setters.
 */
package com.drametor.cricviz.home;

import android.graphics.Color;

public class DrawerMenuItem {

    private int id;
    private String label;
    private boolean separator;
    private boolean hasAnimated;
    /**
     * Drawable resource id that the adapter passes to ImageView.setImageResource.
     */
    private int image;
    private int color;
    /**
     * Colour int, as from android.graphics.Color, applied to the label on each bind.
     */
    private int textColor;

    /**
     * Defaults colour to white and text colour to black; image stays 0, which is not a valid
     * resource id.
     */
    public DrawerMenuItem(int id, String label, boolean separator) {
        this.id = id;
        this.label = label;
        this.separator = separator;
        this.color = Color.WHITE;
        this.textColor = Color.BLACK;
    }

    public DrawerMenuItem(int id, String label, boolean separator, int image) {
        // Chains to the three-argument constructor for its white and black defaults, then sets the
        // icon.
        this(id, label, separator);
        this.image = image;
    }

    public DrawerMenuItem(int id, String label, boolean separator, int image, int color, int textColor) {
        // Sets every field directly instead of chaining, so no defaults apply; hasAnimated still
        // starts false.
        this.id = id;
        this.label = label;
        this.separator = separator;
        this.image = image;
        this.color = color;
        this.textColor = textColor;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSeparator() {
        return separator;
    }

    public void setSeparator(boolean separator) {
        this.separator = separator;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isHasAnimated() {
        return hasAnimated;
    }

    public void setHasAnimated(boolean hasAnimated) {
        this.hasAnimated = hasAnimated;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
