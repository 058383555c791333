// Stand-in for the ads SDK's main-thread handler.
package c.e.b.b.h.a;

import android.os.Handler;
import android.os.Looper;

public class db0 {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
