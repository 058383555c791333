// Stand-in for the ads SDK's flag with its default value.
package c.e.b.b.h.a;

public class er<T> {
    public final T a;

    public er(T defaultValue) {
        this.a = defaultValue;
    }
}
