// Stand-in for the ads SDK's banner AdView.
package c.e.b.b.a;

import android.content.Context;

public class i_2 extends k_2 {
    public i_2(Context context) {
        super(context);
    }
}
