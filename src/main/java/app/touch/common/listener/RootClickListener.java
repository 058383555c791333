package app.touch.common.listener;

import android.view.View;

import com.dornerio.assistivetouch.service.TouchService;

/**
 * A tap outside the popup's centre panel closes the popup.
 */
public class RootClickListener implements View.OnClickListener {
    public TouchService service;

    public RootClickListener(TouchService service) {
        this.service = service;
    }

    @Override
    public void onClick(View view) {
        service.hidePopup();
    }
}
