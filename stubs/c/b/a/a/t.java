// Stand-in for the billing library's sku-details answer listener.
package c.b.a.a;

import java.util.List;

public interface t {
    void a(g_2 billingResult, List<s> details);
}
