package com.tiktok.autochangewallpaper.Model;

/**
 * One wallpaper of a category's grid: its thumbnail, full-size URL and name.
 */
public class wallpaperitem {
    String catname;
    String thumb;
    String imageurl;
    String imagename;

    public void setCatname(String catname) {
        this.catname = catname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }
}
