/*
 * Reacts when a SoundPool finishes loading a sound: it plays the sound through PlaySoundFunction,
 * then passes true to the caller's consumer after a 200 ms delay. SoundPlayer.play registers it,
 * so a successful load ends with a second callback after the one that play sends itself.
 */
package com.welritor.erp.inventory.util;

import android.media.SoundPool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

class LoadCompleteListener implements SoundPool.OnLoadCompleteListener {
    final SoundPlayer player;
    final Consumer callback;

    LoadCompleteListener(SoundPlayer player, Consumer callback) {
        this.player = player;
        this.callback = callback;
    }

    @Override
    public void onLoadComplete(final SoundPool soundPool, final int soundId, int status) {
        // The delay holds back only the delivery of true; the sound starts as soon as map runs.
        Observable.just(soundPool)
                .map(new PlaySoundFunction(this, soundId))
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribe(callback);
    }
}
