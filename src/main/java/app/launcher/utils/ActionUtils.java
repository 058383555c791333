package app.launcher.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;
import android.widget.Toast;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Helpers of the launcher's screens: preferences, bitmaps, messages and the purchase check.
 */
public class ActionUtils {
    /** Checks the RSA (SHA1) signature of signedData with the base64 X.509 key; IOException if the key does not decode. */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(
                    Base64.decode(base64PublicKey, Base64.DEFAULT)));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key: " + e);
        }
        try {
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    /** Scales the bitmap so that its longer side is size pixels. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
        float scale = (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    // Settings screens' values in com.dornerio.launcher3.prefs.
    public static int getGridCount(SharedPreferences prefs) {
        return prefs.getInt("grid_count", 24);
    }

    public static void saveGridCount(SharedPreferences prefs, int gridCount) {
        prefs.edit().putInt("grid_count", gridCount).apply();
    }

    /** Returns {max, current}. */
    public static int[] getIconSizes(SharedPreferences prefs) {
        return new int[]{prefs.getInt("icon_size_max", 80), prefs.getInt("icon_size", 60)};
    }

    public static void saveIconSizes(SharedPreferences prefs, int[] sizes) {
        prefs.edit().putInt("icon_size_max", sizes[0]).putInt("icon_size", sizes[1]).apply();
    }

    public static boolean isLocationServiceEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("location_start_service", false);
    }

    /** The stored unit: the temp_c ("C", the default) or temp_f ("F") string. */
    public static String getTemperatureUnit(SharedPreferences prefs) {
        return prefs.getString("weather_units", "C");
    }

    /** Weather auto-refresh interval in minutes (a weather_auto_refresh_value entry). */
    public static int getRefreshInterval(SharedPreferences prefs) {
        return prefs.getInt("weather_reload", 30);
    }

    public static void showMessage(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Records when the weather was last shown; WeatherLoader's refresh rule reads it. */
    public static void updateWeatherShown(SharedPreferences prefs) {
        prefs.edit().putLong("weather_last_shown", System.currentTimeMillis()).apply();
    }

    public static boolean isWeatherEnabled(SharedPreferences prefs) {
        return prefs.getBoolean("location_start_service", false);
    }
}
