package com.tiktok.autochangewallpaper.Model;

/**
 * One category of the catalogue. images is a JSON array of {thumbnail, original, name}, held as a
 * string.
 */
public class wallpaper {
    String category;
    String category_image;
    public String images;

    public String getCategory() {
        return category;
    }

    public String getCategory_image() {
        return category_image;
    }

    public String getImages() {
        return images;
    }
}
