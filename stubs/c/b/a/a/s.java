// Stand-in for the billing library's sku (asked for, and answered as its details).
package c.b.a.a;

public class s {
    public final String a;

    public s(String sku) {
        this.a = sku;
    }
}
