// Stand-in for the ads SDK's start-up listener given to the remote manager.
package c.e.b.b.h.a;

public class zp {
    public zp(aq manager) {
    }
}
