// Stand-in for the ads SDK's LoadAdError.
package c.e.b.b.a;

public class m {
}
