package com.welritor.android.github.materialdrawer.model.interfaces;

/**
 * A profile shown in the drawer's account header.
 */
public interface IProfile {
}
