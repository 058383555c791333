// Stand-in for the billing library's subscription-details query task; every asked sku is known.
package c.b.a.a;

import java.util.List;
import java.util.concurrent.Callable;

public class l implements Callable<Object> {
    public final List<s> skus;
    public final t listener;

    public l(d_2 client, String skuType, List<s> skus, t listener) {
        this.skus = skus;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(q.k, skus);
        return null;
    }
}
