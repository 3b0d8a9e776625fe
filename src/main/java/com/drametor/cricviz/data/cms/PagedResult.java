/*
 * Generic pairing of any content payload with its paging information.
 */
package com.drametor.cricviz.data.cms;

public class PagedResult<T> {
    public T content;
    public ContentPageInfo pageInfo;
}
