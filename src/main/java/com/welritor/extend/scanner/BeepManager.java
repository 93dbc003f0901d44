/*
 * Gives feedback when a code is read: a short tone and, when enabled, a vibration. updatePrefs
 * reads the two settings and the ringer mode into flags, and playBeepSoundAndVibrate acts only on
 * those flags, so a setting changed later takes effect after the next updatePrefs call. Both
 * methods are synchronized on this object.
 */
package com.welritor.extend.scanner;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;
import android.preference.PreferenceManager;

/**
 * Beeps and vibrates when a code has been read, as the preferences "scanner_play_beep" (default on)
 * and "scanner_vibrate" (default off) say; no beep while the ringer is silent.
 */
public final class BeepManager {
    private final Activity activity;
    private boolean playBeep;
    private boolean vibrate;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    public synchronized void updatePrefs() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        playBeep = prefs.getBoolean("scanner_play_beep", true)
                && (audioManager == null || audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL);
        vibrate = prefs.getBoolean("scanner_vibrate", false);
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep) {
            if (toneGenerator == null) {
                // The tone generator is created at the first beep and kept for later beeps.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_NOTIFICATION, ToneGenerator.MAX_VOLUME);
            }
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }
}
