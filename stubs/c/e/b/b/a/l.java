// Stand-in for the ads SDK's full-screen content callback.
package c.e.b.b.a;

public abstract class l {
    public void a() {
    }

    public void b() {
    }
}
