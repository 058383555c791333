// Stand-in for the billing library's Purchase (a = purchase json, b = signature, c = parsed json).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.a = json;
        this.b = signature;
        this.c = new JSONObject(json);
    }

    /** Purchase state: 1 purchased, 2 pending. */
    public int a() {
        return c.optInt("purchaseState", 1) == 4 ? 2 : 1;
    }

    public String b() {
        return c.optString("productId");
    }

    /** The purchases of one sku type. */
    public static class a_2 {
        public final List<Purchase> a;

        public a_2(List<Purchase> purchases) {
            this.a = purchases;
        }
    }
}
