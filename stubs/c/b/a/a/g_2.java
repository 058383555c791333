// Stand-in for the billing library's BillingResult (a = response code, 0 is OK).
package c.b.a.a;

public class g_2 {
    public final int a;

    public g_2(int responseCode) {
        this.a = responseCode;
    }
}
