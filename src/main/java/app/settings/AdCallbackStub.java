/*
 * Bodyless p implementation that SettingsAdLoader hands to a loaded ad.
 */
package app.settings;

public class AdCallbackStub implements c.e.b.b.a.p {

    public AdCallbackStub(SettingsAdLoader owner) {
    }
}
