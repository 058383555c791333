// Stand-in for the billing library's sku (asked for, and answered as its details).
package c.b.a.a;

public class s {
    public s(String sku) {
    }
}
