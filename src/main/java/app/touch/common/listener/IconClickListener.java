/*
 * Handles a tap on the floating icon. It gives optional haptic feedback, shrinks and fades the
 * icon, switches the service to page 1 and then shows the popup.
 */
package app.touch.common.listener;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

/**
 * A tap on the floating icon opens the popup on its circle page.
 */
public class IconClickListener implements View.OnClickListener {
    public TouchService service;

    public IconClickListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        // Vibrates for 30 ms only when the service's feedbackEnabled flag is set.
        if (service.feedbackEnabled) {
            ((Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
        }
        service.floatingIcon.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(150).start();
        // Selects the page before showPopup so that the popup opens already on it.
        service.switchPage(1, true);
        service.showPopup();
    }
}
