// Stand-in for the billing library's client. It connects and answers unpaid: no purchases, and
// every purchase flow ends cancelled by the user.
package c.b.a.a;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class d_2 extends c_2 {
    public final h_2 listener;
    public boolean connected;
    public boolean h;
    public boolean m;

    public d_2(String version, Context context, h_2 listener) {
        this.listener = listener;
    }

    @Override
    public boolean a() {
        return connected;
    }

    @Override
    public Purchase.a_2 b(String skuType) {
        return new Purchase.a_2(new ArrayList<>());
    }

    /**
     * Connects at once and calls the listener with code 0 on the calling thread, whereas the
     * billing library binds to the Play service and reports the connection asynchronously.
     */
    @Override
    public void c(e_2 listener) {
        connected = h = m = true;
        listener.a(q.k);
    }

    /**
     * No purchase screen opens: the purchases listener at once gets code 1, the billing library's
     * user-cancelled code, with a null list, and the call returns code 0.
     */
    @Override
    public g_2 e(Activity activity, s sku) {
        listener.R(new g_2(1), null);
        return q.k;
    }

    public g_2 d() {
        return q.l;
    }

    public Future<?> g(Callable<?> task, long timeoutMs, Runnable onTimeout) {
        FutureTask<?> future = new FutureTask<>(task);
        future.run();
        return future;
    }
}
