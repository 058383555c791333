package app.launcher.core;

import android.graphics.Rect;

/**
 * A view that the launcher hands the window insets to.
 */
public interface InsetsReceiver {
    void setInsets(Rect insets);
}
