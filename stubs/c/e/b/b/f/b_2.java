// Stand-in for the ads SDK's object wrapper.
package c.e.b.b.f;

public class b_2<T> {
    public b_2(T obj) {
    }
}
