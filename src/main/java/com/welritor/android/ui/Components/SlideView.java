package com.welritor.android.ui.Components;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * One page of a screen that slides between pages. The screen asks the page for its title and
 * buttons, tells it when it is shown, and forwards the next and back buttons to it. A page asks to
 * close the screen on back through needFinish.
 */
public class SlideView extends LinearLayout {

    public SlideView(Context context) {
        super(context);
    }

    /**
     * The defaults are no title, no back button, a next button, and a back press that closes the
     * screen.
     */
    public String getHeaderName() {
        return "";
    }

    public boolean needBackButton() {
        return false;
    }

    public boolean needNextButton() {
        return true;
    }

    /**
     * Whether back closes the screen (true) or goes to the page's onBackPressed (false).
     */
    public boolean needFinish() {
        return true;
    }

    public void onShow() {
    }

    public void onNextPressed() {
    }

    public void onBackPressed() {
    }

    public void onDestroyActivity() {
    }

    /**
     * Hooks for passing arguments in and keeping the page's state across recreation; by default
     * they do nothing.
     */
    public void setParams(Bundle params) {
    }

    public void saveStateParams(Bundle bundle) {
    }

    public void restoreStateParams(Bundle bundle) {
    }
}
