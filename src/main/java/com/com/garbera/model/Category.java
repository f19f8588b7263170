/*
 * Holds a category's display name, the path of its image and a second path named for a blue
 * variant of that image.
 */
package com.com.garbera.model;

public class Category {
    private String name;
    private String imgpath;
    private String imgpathblue;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setImgpathblue(String imgpathblue) {
        this.imgpathblue = imgpathblue;
    }
}
