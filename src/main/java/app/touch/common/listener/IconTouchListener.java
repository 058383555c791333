/*
 * Turns raw touch events on the floating icon into either drags of its overlay window or clicks.
 * ACTION_DOWN records the window's position and the finger's screen position. ACTION_MOVE offsets
 * the window by the finger's travel once that travel passes the touch slop. ACTION_UP snaps the
 * icon to an edge or performs a click. The fields carry this state from one event to the next.
 */
package app.touch.common.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dornerio.assistivetouch.service.TouchService;

/**
 * Dragging moves the floating icon; releasing snaps it to the nearest edge. A touch that does
 * not move is a click.
 */
public class IconTouchListener implements View.OnTouchListener {
    public TouchService service;
    /**
     * Window position of the icon at ACTION_DOWN; every move is applied relative to it.
     */
    public int startX, startY;
    /**
     * Raw screen coordinates are used because the view itself moves during the drag, which would
     * shift view-relative coordinates.
     */
    public float touchX, touchY;
    public boolean moved;

    public IconTouchListener(TouchService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = service.iconParams.x;
                startY = service.iconParams.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                moved = false;
                service.floatingIcon.setAlpha(1.0f);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - touchX, dy = event.getRawY() - touchY;
                // Once moved is set the slop test is skipped, so the icon keeps following the
                // finger even back near the start. With a slop of 16 px, a travel of (10, 12)
                // gives 15.6, which does not start a drag.
                if (moved || Math.hypot(dx, dy) > ViewConfiguration.get(service).getScaledTouchSlop()) {
                    moved = true;
                    service.iconParams.x = startX + (int) dx;
                    service.iconParams.y = startY + (int) dy;
                    service.windowManager.updateViewLayout(service.floatingIcon, service.iconParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Returns the icon to half opacity after ACTION_DOWN raised it to full.
                service.floatingIcon.setAlpha(0.5f);
                if (moved) {
                    service.snapIconToEdge();
                } else {
                    // A touch that stayed within the slop is passed on as a click, which reaches
                    // the view's OnClickListener.
                    view.performClick();
                }
                break;
        }
        // Consumes every event, including unhandled actions, so the view never processes these
        // touches itself.
        return true;
    }
}
