// Stand-in for the ads SDK's RewardedAd.
package c.e.b.b.a.d0;

import android.app.Activity;

public abstract class a_2 {
    public abstract void a(c.e.b.b.a.l callback);

    public abstract void b(Activity activity, c.e.b.b.a.p listener);
}
