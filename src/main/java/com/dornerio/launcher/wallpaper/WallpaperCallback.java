package com.dornerio.launcher.wallpaper;

/** Marks the screen that the wallpaper grid and its listeners work for. */
public interface WallpaperCallback {
}
