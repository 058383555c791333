// Stand-in for the ads SDK's user-earned-reward listener.
package c.e.b.b.a;

public interface p {
}
