// Stand-in for the billing library's fixed results.
package c.b.a.a;

public class q {
    public static final g_2 b = new g_2(-2);
    public static final g_2 f = new g_2(5);
    public static final g_2 h = new g_2(-2);
    public static final g_2 i = new g_2(5);
    public static final g_2 k = new g_2(0);
    public static final g_2 l = new g_2(-1);
}
