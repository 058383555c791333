/*
 * Pops views in and out over 200 ms after a given delay, between zero and full alpha and between
 * 80% and 100% scale.
 */
package app.touch.common.anim;

import android.view.View;

/**
 * Fades and scales the popup's pages in and out.
 */
public class ViewAnimator {
    public static void show(View view, long delay) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(delay).setDuration(200).start();
    }

    public static void hide(final View view, long delay) {
        view.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setStartDelay(delay).setDuration(200)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Restoring alpha and scale after hiding leaves the view at full size for
                        // the next show or a plain setVisibility.
                        view.setVisibility(View.GONE);
                        view.setAlpha(1f);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                }).start();
    }
}
