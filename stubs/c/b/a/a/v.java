// Stand-in for the billing library's timeout of the sku-details query.
package c.b.a.a;

public class v implements Runnable {
    public final t listener;

    public v(t listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new g_2(-3), null);
    }
}
