// Stand-in for the billing library's acknowledge-purchase parameters.
package c.b.a.a;

public class a_2 {
    public String a;
}
