package com.welritor.android.ui.base;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks; subclasses override the ones they need.
 */
public class AnimatorListenerAdapterProxy extends AnimatorListenerAdapter {
}
