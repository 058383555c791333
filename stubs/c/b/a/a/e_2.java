// Stand-in for the billing library's connection listener.
package c.b.a.a;

public interface e_2 {
    void a(g_2 billingResult);

    void b();
}
