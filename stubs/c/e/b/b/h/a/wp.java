// Stand-in for the ads SDK's banner manager; it has no remote manager.
package c.e.b.b.h.a;

public class wp {
    public eo i;
}
