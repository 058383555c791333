// Stand-in for the ads SDK's AdSize.
package c.e.b.b.a;

public class g_2 {
    public static final g_2 i = new g_2(320, 50);
    public static final g_2 q = new g_2(-3, -3);
    public boolean d;

    public g_2(int width, int height) {
    }
}
