package com.tiktok.autochangewallpaper.Model;

/**
 * A favourite wallpaper, stored by Gson in the list under "FavWall".
 */
public class FavModel {
    String imageUrl;
    String name;

    public FavModel(String imageUrl, String name) {
        this.imageUrl = imageUrl;
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
