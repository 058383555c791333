// Stand-in for the ads SDK's adapter creator.
package c.e.b.b.h.a;

public class n10 {
}
