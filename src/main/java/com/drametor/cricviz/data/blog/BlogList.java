/*
 * Serializable wrapper around an array of blog item strings.
 */
package com.drametor.cricviz.data.blog;

import java.io.Serializable;

public class BlogList implements Serializable {
    public String[] items;
}
