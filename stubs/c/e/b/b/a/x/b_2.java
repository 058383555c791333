// Stand-in for the ads SDK's InitializationStatus.
package c.e.b.b.a.x;

public interface b_2 {
}
