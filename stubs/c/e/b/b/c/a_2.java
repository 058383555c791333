// Stand-in for the ads SDK's log and check helpers.
package c.e.b.b.c;

import android.util.Log;

public class a_2 {
    public static void C2(String msg) {
        Log.i("Ads", msg);
    }

    public static void K2(String msg, Throwable t) {
        Log.e("Ads", msg, t);
    }

    public static void M2(String msg, Throwable t) {
        Log.w("Ads", msg, t);
    }

    public static <T> T i(T obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
        return obj;
    }
}
