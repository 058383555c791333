// Stand-in for Android 16's android.app.wallpaper.WallpaperDescription, missing from the SDK 35
// runtime: Robolectric's WallpaperManager shadow names it, so WallpaperManager fails without it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
