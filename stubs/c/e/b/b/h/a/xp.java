// Stand-in for the ads SDK's task that tells the listener that start-up ended.
package c.e.b.b.h.a;

public class xp implements Runnable {
    public final aq manager;
    public final c.e.b.b.a.x.c_2 listener;

    public xp(aq manager, c.e.b.b.a.x.c_2 listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(manager.g);
    }
}
