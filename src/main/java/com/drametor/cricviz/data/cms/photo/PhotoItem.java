/*
 * Holds a photo content item as a list of size variants and picks one of them by tag label, by the
 * closest width or height, or by the largest width. The two-argument label lookup falls back to
 * the closest width when no label matches. Every lookup returns null when the list is null. For
 * parceling, the ContentItem fields go first and the variant list follows, so the writer and the
 * reader must keep that order.
 */
package com.drametor.cricviz.data.cms.photo;

import android.os.Parcel;
import android.os.Parcelable;

import com.drametor.cricviz.data.cms.ContentItem;

import java.util.ArrayList;

public class PhotoItem extends ContentItem implements Parcelable
{
    /**
     * Tags
     */
    public static final String TYPE_ARTICLE_LEAD = "ARTICLE LEAD IMAGE";
    /**
     * End Tags
     */
     
    public ArrayList<PhotoVariant> variants = null;

    @Override
    public String getType()
    {
        return "photo";
    }

    /**
     * Returns the first variant whose tag label equals the given type, or null if none matches or
     * the list is null. A tagged variant with a null label is skipped, as in the overload below.
     */
    public PhotoVariant getPhotoByType(String type)
    {
        if (variants != null)
        {
            for (PhotoVariant variant : variants)
            {
                if (variant.tag != null && variant.tag.label != null)
                {
                    if (variant.tag.label.equals(type))
                    {
                        return variant;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches labels like the one-argument form, but when no label matches it returns the variant
     * closest to desiredWidth instead of null; it returns null only for a null or empty list.
     */
    public PhotoVariant getPhotoByType(String type, int desiredWidth)
    {
        if (variants != null)
        {
            for (PhotoVariant variant : variants)
            {
                if (variant.tag != null && variant.tag.label != null)
                {
                    if (variant.tag.label.equals(type))
                    {
                        return variant;
                    }
                }
            }
        }
        return getPhotoBestFitForWidth(desiredWidth);
    }

    /**
     * Scans for the smallest absolute width difference, and the strict less-than keeps the
     * earliest variant on ties. For example, widths 300, 800 and 1200 with desiredWidth 1000 give
     * differences of 700, 200 and 200, so the 800 variant wins.
     */
    public PhotoVariant getPhotoBestFitForWidth(int desiredWidth)
    {
        if (variants != null && variants.size() > 0)
        {
            int bestDiff = Math.abs(variants.get(0).width - desiredWidth);
            int bestIndex = 0;
            for (int i = 0; i < variants.size(); i++)
            {
                int diff = Math.abs(variants.get(i).width - desiredWidth);
                if (diff < bestDiff)
                {
                    bestDiff = diff;
                    bestIndex = i;
                }
            }
            return variants.get(bestIndex);
        }
        return null;
    }

    /**
     * Uses the same scan and tie rule as the width version, measured on height.
     */
    public PhotoVariant getPhotoBestFitForHeight(int desiredHeight)
    {
        if (variants != null && variants.size() > 0)
        {
            int bestDiff = Math.abs(variants.get(0).height - desiredHeight);
            int bestIndex = 0;
            for (int i = 0; i < variants.size(); i++)
            {
                int diff = Math.abs(variants.get(i).height - desiredHeight);
                if (diff < bestDiff)
                {
                    bestDiff = diff;
                    bestIndex = i;
                }
            }
            return variants.get(bestIndex);
        }
        return null;
    }
    
    /**
     * The first variant seeds the result and only a strictly wider one replaces it, so the
     * earliest variant wins among equal widths; the result is null for a null or empty list.
     */
    public PhotoVariant getPhotoWithBiggestWidth()
    {
    	PhotoVariant ret = null;
    	
    	if(variants != null)
    	{
    		for(PhotoVariant v : variants)
    		{
    			if(ret == null || v.width > ret.width)
    			{
    				ret = v;
    			}
    		}
    	}
		
    	return ret;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * The ContentItem fields come first, then the variant list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The Parcel constructor reads the ContentItem fields before the list, so super must write
        // first.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(variants);
    }

    public PhotoItem()
    {
    }

    /**
     * Reads in the same order that writeToParcel writes: the superclass state, then the typed list
     * rebuilt through PhotoVariant.CREATOR.
     */
    protected PhotoItem(Parcel in)
    {
        super(in);
        this.variants = in.createTypedArrayList(PhotoVariant.CREATOR);
    }

    /**
     * Android unparcels PhotoItem through this static field, which delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PhotoItem> CREATOR = new Parcelable.Creator<PhotoItem>()
    {
        @Override
        public PhotoItem createFromParcel(Parcel source)
        {
            return new PhotoItem(source);
        }

        @Override
        public PhotoItem[] newArray(int size)
        {
            return new PhotoItem[size];
        }
    };
}
