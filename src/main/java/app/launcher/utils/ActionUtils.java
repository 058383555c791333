package app.launcher.utils;

/**
 * Helpers of the launcher's screens: preferences, bitmaps, messages and the purchase check.
 */
public class ActionUtils {
}
