package com.welritor.erp.library.helper;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

/**
 * The Class ActionBarHelper.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ActionBarHelper {
    /**
     * The Constant STATE_CHECKED_ARRAY.
     */
    private static final int[] STATE_CHECKED_ARRAY = {android.R.attr.state_checked};

    /**
     * The Constant EMPTY_STATE_ARRAY.
     */
    private static final int[] EMPTY_STATE_ARRAY = {};

    /**
     * The handler.
     */
    private Handler handler = new Handler();

    /**
     * The activity.
     */
    protected ActionBarActivity activity;


    /**
     * Creates a helper for the given activity.
     *
     * @param activity the activity
     * @return the action bar helper
     */
    public static ActionBarHelper create(ActionBarActivity activity) {
        return new ActionBarHelper(activity);
    }

    /**
     * Instantiates a new action bar helper.
     *
     * @param activity the activity
     */
    private ActionBarHelper(ActionBarActivity activity) {
        this.activity = activity;
    }

}
