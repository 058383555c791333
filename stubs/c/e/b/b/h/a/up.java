// Stand-in for the ads SDK's request.
package c.e.b.b.h.a;

public class up {
    public up(tp builder) {
    }
}
