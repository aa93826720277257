// Stand-in: an empty class under the name that Robolectric 4.18.1's WallpaperManager shadow
// declares fields of, which the SDK 35 android-all jar lacks; without it WallpaperManager can't load.
package android.app.wallpaper;

/**
 * Must keep this exact package and class name, since it is found by name; it needs no members.
 */
public class WallpaperDescription {
}
