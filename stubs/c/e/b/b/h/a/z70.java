// Stand-in for the ads SDK's rewarded ad. No ad is served: every load reports a load error.
package c.e.b.b.h.a;

import android.content.Context;

public class z70 {
    public final q70 a = (request, callback) -> callback.a(new c.e.b.b.a.m());
    public final Context b;

    public z70(Context context, String adUnitId) {
        this.b = context;
    }
}
