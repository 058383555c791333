// Stand-in for the ads SDK's AdRequest and its builder.
package c.e.b.b.a;

public class f_2 {
    public f_2(a_2 builder) {
    }

    public static class a_2 {
    }
}
