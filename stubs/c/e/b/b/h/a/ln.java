// Stand-in for the ads SDK's flag store; every flag answers its default.
package c.e.b.b.h.a;

public class ln {
    public static final ln d = new ln();
    public final a_2 c = new a_2();

    public static class a_2 {
        public <T> T a(er<T> flag) {
            return flag.a;
        }
    }
}
