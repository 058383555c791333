// Stand-in for the ads SDK's request converter.
package c.e.b.b.h.a;

import android.content.Context;

public class lm {
    public static final lm a = new lm();

    public up a(Context context, up request) {
        return request;
    }
}
