// Stand-in for the billing library's BillingClient.
package c.b.a.a;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public abstract class c_2 {
    public abstract boolean a();

    public abstract Purchase.a_2 b(String skuType);

    public abstract void c(e_2 listener);

    public abstract g_2 e(Activity activity, s sku);
}
