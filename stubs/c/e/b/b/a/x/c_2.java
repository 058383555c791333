// Stand-in for the ads SDK's initialization-complete listener.
package c.e.b.b.a.x;

public interface c_2 {
    void a(b_2 status);
}
