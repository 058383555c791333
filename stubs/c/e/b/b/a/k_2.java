// Stand-in for the ads SDK's base banner view. No ad is served: the view stays empty.
package c.e.b.b.a;

import android.content.Context;
import android.view.View;

import c.e.b.b.h.a.wp;

public class k_2 extends View {
    public final wp k = new wp();

    public k_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 adSize) {
    }

    public void a(f_2 request) {
    }
}
