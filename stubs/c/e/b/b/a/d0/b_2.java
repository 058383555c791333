// Stand-in for the ads SDK's rewarded-ad load callback: a = load error, b = loaded.
package c.e.b.b.a.d0;

public abstract class b_2 {
    public void a(c.e.b.b.a.m error) {
    }

    public void b(Object ad) {
    }
}
