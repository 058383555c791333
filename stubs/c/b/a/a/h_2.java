// Stand-in for the billing library's purchases-updated listener.
package c.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void R(g_2 billingResult, List<Purchase> purchases);
}
