/*
 * Serializable page of content items together with its paging information.
 */
package com.drametor.cricviz.data.cms;

import java.io.Serializable;
import java.util.ArrayList;

public class ContentList implements Serializable {
    public ArrayList<ContentItem> content;
    public ContentPageInfo pageInfo;
}
