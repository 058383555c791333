// Stand-in for the billing library's timeout of the acknowledge task.
package c.b.a.a;

public class z implements Runnable {
    public final b_2 listener;

    public z(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new g_2(-3));
    }
}
