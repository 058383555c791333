/*
 * Reads the ring stream's maximum and current volume at construction and steps any chosen stream
 * up or down. After each step it rereads the ring volume, so currentVolume always reflects the
 * ring stream whichever stream was adjusted.
 */
package app.touch.common.controller;

import android.content.Context;
import android.media.AudioManager;

/**
 * currentVolume and maxVolume are those of the ring stream.
 */
public class SoundController {
    public AudioManager audioManager;
    public int currentVolume;
    public int maxVolume;

    public SoundController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * flags pass straight to adjustStreamVolume, e.g. AudioManager.FLAG_SHOW_UI to show the system
     * volume panel.
     */
    public void raiseVolume(int streamType, int flags) {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, flags);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    public void lowerVolume(int streamType, int flags) {
        audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, flags);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    }
}
