package app.launcher.utils;

/**
 * Helpers of the launcher's screens: preferences, bitmaps, messages and the purchase check.
 */
public class ActionUtils {
    /** Checks the RSA (SHA1) signature of signedData with the base64 X.509 key; IOException if the key does not decode. */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws java.io.IOException {
        java.security.PublicKey key;
        try {
            key = java.security.KeyFactory.getInstance("RSA").generatePublic(new java.security.spec.X509EncodedKeySpec(
                    android.util.Base64.decode(base64PublicKey, android.util.Base64.DEFAULT)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (java.security.spec.InvalidKeySpecException | IllegalArgumentException e) {
            throw new java.io.IOException("Invalid key: " + e);
        }
        try {
            java.security.Signature verifier = java.security.Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(android.util.Base64.decode(signature, android.util.Base64.DEFAULT));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Scales the bitmap so that its longer side is size pixels. */
    public static android.graphics.Bitmap resizeBitmap(android.graphics.Bitmap bitmap, int size) {
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return android.graphics.Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    // Settings screens' values in com.dornerio.launcher3.prefs.
    public static int getGridCount(android.content.SharedPreferences prefs) {
        return prefs.getInt("grid_count", 24);
    }

    public static void saveGridCount(android.content.SharedPreferences prefs, int gridCount) {
        prefs.edit().putInt("grid_count", gridCount).apply();
    }

    /** Returns {max, current}. */
    public static int[] getIconSizes(android.content.SharedPreferences prefs) {
        return new int[]{prefs.getInt("icon_size_max", 80), prefs.getInt("icon_size", 60)};
    }

    public static void saveIconSizes(android.content.SharedPreferences prefs, int[] sizes) {
        prefs.edit().putInt("icon_size_max", sizes[0]).putInt("icon_size", sizes[1]).apply();
    }

    public static boolean isLocationServiceEnabled(android.content.SharedPreferences prefs) {
        return prefs.getBoolean("location_start_service", false);
    }

    /** The stored unit: the temp_c ("C", the default) or temp_f ("F") string. */
    public static String getTemperatureUnit(android.content.SharedPreferences prefs) {
        return prefs.getString("weather_units", "C");
    }

    /** Weather auto-refresh interval in minutes (a weather_auto_refresh_value entry). */
    public static int getRefreshInterval(android.content.SharedPreferences prefs) {
        return prefs.getInt("weather_reload", 30);
    }

    public static void showMessage(android.content.Context context, String text) {
        android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Records when the weather was last shown; WeatherLoader's refresh rule reads it. */
    public static void upDataWeatherShown(android.content.SharedPreferences prefs) {
        prefs.edit().putLong("weather_last_shown", System.currentTimeMillis()).apply();
    }

    public static boolean isWeatherEnabled(android.content.SharedPreferences prefs) {
        return prefs.getBoolean("location_start_service", false);
    }
}
