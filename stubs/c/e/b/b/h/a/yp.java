// Stand-in for the ads SDK's start-up status.
package c.e.b.b.h.a;

public class yp implements c.e.b.b.a.x.b_2 {
    public yp(aq manager) {
    }
}
