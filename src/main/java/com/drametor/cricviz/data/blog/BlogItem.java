/*
 * Plain serializable holder for one blog entry, filled in one step by the all-fields constructor.
 * The image and updatedAt values are kept as raw strings and are not parsed.
 */
package com.drametor.cricviz.data.blog;

import java.io.Serializable;

public class BlogItem implements Serializable {
    public int id;
    public String name;
    public String description;
    public String image;
    public String updatedAt;
    public String author;
    public String text;

    public BlogItem(int id, String name, String description, String image, String updatedAt,
                    String author, String text) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.updatedAt = updatedAt;
        this.author = author;
        this.text = text;
    }
}
