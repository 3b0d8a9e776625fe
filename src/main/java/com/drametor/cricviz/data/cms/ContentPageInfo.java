/*
 * Paging counters for a content listing: total entries and pages, the current page and the page
 * size.
 */
package com.drametor.cricviz.data.cms;

import java.io.Serializable;

public class ContentPageInfo implements Serializable {
    public int numEntries;
    public int numPages;
    public int page;
    public int pageSize;
}
