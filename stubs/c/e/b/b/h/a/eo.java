// Stand-in for the ads SDK's remote banner manager.
package c.e.b.b.h.a;

import android.os.RemoteException;

public interface eo {
    void e() throws RemoteException;
}
