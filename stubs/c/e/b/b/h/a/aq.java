// Stand-in for the ads SDK's start-up manager. It starts and serves no ad.
package c.e.b.b.h.a;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class aq {
    private static aq instance;
    public final List<c.e.b.b.a.x.c_2> a = new ArrayList<>();
    public final Object b = new Object();
    public a_2 c_4;
    public boolean d;
    public boolean e;
    public final Object f = new Object();
    public c.e.b.b.a.x.b_2 g;

    public static synchronized aq a() {
        if (instance == null) {
            instance = new aq();
        }
        return instance;
    }

    public String b() {
        return "1";
    }

    public c.e.b.b.a.x.b_2 c() {
        return g;
    }

    /**
     * Unlike the real SDK's start-up, this only installs a do-nothing manager: no ad loads, and no
     * listener in a is called.
     */
    public void d(Context context) {
        if (c_4 == null) {
            c_4 = new a_2() {};
        }
    }

    /** The SDK's remote manager; here it does nothing. */
    public interface a_2 {
        default void F2(zp listener) throws RemoteException {
        }

        default void q2(n10 creator) throws RemoteException {
        }

        default void b() throws RemoteException {
        }

        default void m2(String appId, c.e.b.b.f.b_2<?> wrapper) throws RemoteException {
        }
    }
}
