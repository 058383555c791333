// Stand-in for the ads SDK's flags.
package c.e.b.b.h.a;

import android.content.Context;

public class mr {
    public static final er<Boolean> c3 = new er<>(false);

    public static void a(Context context) {
    }
}
