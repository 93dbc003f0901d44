/*
 * Builds a horizontal shake: a 10-pixel sideways translation that CycleInterpolator swings back
 * and forth seven times within one second.
 */
package com.welritor.erp.library.helper;

import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

public class ShakeAnimations {
    public static Animation createShakeAnimation() {
        Animation shake = new TranslateAnimation(0, 10, 0, 0);
        shake.setDuration(1000);
        shake.setInterpolator(new CycleInterpolator(7));
        return shake;
    }
}
