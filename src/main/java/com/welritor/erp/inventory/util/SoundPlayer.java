/*
 * Plays short sound resources and vibrates the device, creating a new SoundPool on each play call
 * and keeping it until release. play first decides whether sound is allowed, then builds the pool,
 * registers a LoadCompleteListener and starts the load. The consumer first gets a result from play
 * itself and later, once loading finishes and the sound starts, true from the listener.
 */
package com.welritor.erp.inventory.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class SoundPlayer {
    /**
     * Pool from the latest play call; null before any play, after release, or after pool setup
     * threw.
     */
    private SoundPool soundPool;
    private Context context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    public void release() {
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    // Plays only when forced, or when the ringer is audible and Do Not Disturb is off
    public void play(int resourceId, boolean force, Consumer<Boolean> callback) {
        // Stays false unless load returns sound id 0 or pool setup throws
        // IllegalArgumentException.
        final Boolean[] result = new Boolean[]{false};

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean ringer = force;
        if (!ringer) {
            // Any ringer mode other than silent, vibrate included, counts as audible.
            ringer = audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT;
            if (ringer && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    // zen_mode 0 means Do Not Disturb is off, and any other value mutes the sound;
                    // if the setting can't be read, the ringer result stands.
                    int mode = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
                    ringer = mode == 0;
                } catch (Exception exception) {
                    // setting unavailable: keep the ringer state
                }
            }

        }

        // When sound is not allowed, no pool is created and the callback is never called.
        if (ringer) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    AudioAttributes attributes = new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build();
                    // This pool allows up to 16 streams, while the older constructor below allows
                    // 1 stream on the ring channel.
                    soundPool = new SoundPool.Builder().setMaxStreams(16).setAudioAttributes(attributes).build();
                } else {
                    soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
                }
                soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this, callback));
                // load returns a sound id, and result becomes true when that id is 0.
                result[0] = soundPool.load(context, resourceId, 1) == 0;
            } catch (IllegalArgumentException e) {
                result[0] = true;
                // Drops the pool that failed setup, so the callback below receives true with no
                // pool kept.
                if (this.soundPool != null) {
                    this.soundPool.release();
                    this.soundPool = null;
                }
            }

            // This emission is separate from the listener's later one, so a successful load gives
            // false here and true afterwards.
            Observable.just(result[0])
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(callback);
        }
    }

    public void vibrate() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 50 ms.
        vibrator.vibrate(50);
    }
}
