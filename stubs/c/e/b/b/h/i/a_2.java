// Stand-in for the billing library's log helper.
package c.e.b.b.h.i;

import android.util.Log;

public class a_2 {
    public static void b(String tag, String msg) {
        Log.w(tag, msg);
    }
}
