// Stand-in for the ads SDK's adapter start-up.
package c.e.b.b.h.a;

import android.content.Context;

public class i10 {
    public static i10 b;

    public void a(Context context, String appId) {
    }
}
