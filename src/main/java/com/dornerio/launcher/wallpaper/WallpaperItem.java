package com.dornerio.launcher.wallpaper;

/** A grid entry: type 0 the live wallpaper, 1 the bundled image, 2 a feed image (source is its URL). */
public class WallpaperItem {
    public final int type;
    public final String source;

    public WallpaperItem(int type, String source) {
        this.type = type;
        this.source = source;
    }
}
