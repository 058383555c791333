// Stand-in for the billing library's acknowledge-purchase task.
package c.b.a.a;

import java.util.concurrent.Callable;

public class y implements Callable<Object> {
    public final b_2 listener;

    public y(d_2 client, a_2 params, b_2 listener) {
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(q.k);
        return null;
    }
}
