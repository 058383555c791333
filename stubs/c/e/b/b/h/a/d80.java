// Stand-in for the ads SDK's rewarded-ad load callback wrapper.
package c.e.b.b.h.a;

public class d80 {
    public final c.e.b.b.a.d0.b_2 callback;

    public d80(c.e.b.b.a.d0.b_2 callback, z70 ad) {
        this.callback = callback;
    }

    public void a(c.e.b.b.a.m error) {
        callback.a(error);
    }
}
