// Stand-in for the ads SDK's rewarded-ad loader.
package c.e.b.b.h.a;

import android.os.RemoteException;

public interface q70 {
    void c4(up request, d80 callback) throws RemoteException;
}
