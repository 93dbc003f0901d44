/*
 * Plays the loaded sound once at full volume on both channels, with priority 0, no loop and normal
 * rate, and maps the pool to true for the downstream callback.
 */
package com.welritor.erp.inventory.util;

import android.media.SoundPool;

import io.reactivex.functions.Function;

class PlaySoundFunction implements Function<SoundPool, Boolean> {
    final int soundId;
    final LoadCompleteListener owner;

    PlaySoundFunction(LoadCompleteListener owner, int soundId) {
        this.owner = owner;
        this.soundId = soundId;
    }

    @Override
    public Boolean apply(SoundPool soundPool) throws Exception {
        soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
        return true;
    }
}
