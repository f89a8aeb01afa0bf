package com.melvalia.fakestatus.models;

/**
 * One status or comment as the forms fill it in. The image is a picture URI as text, or null for
 * the default avatar.
 */
public class Comment {
    private String image;
    private String name;
    private String content;
    private String like;
    private String date;

    public Comment() {
    }

    public Comment(String image, String name, String content, String like, String date) {
        this.image = image;
        this.name = name;
        this.content = content;
        this.like = like;
        this.date = date;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getLike() {
        return like;
    }

    public String getDate() {
        return date;
    }
}
