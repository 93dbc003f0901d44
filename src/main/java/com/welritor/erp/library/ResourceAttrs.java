/*
 * Re-exports the app's generated Panel styleable array and its attribute indexes, so library views
 * can read Panel XML attributes without naming the app's R class.
 */
package com.welritor.erp.library;

import com.welritor.erp.inventory.R;

/**
 * Styleable attributes the library's own views read from their XML.
 */
public final class ResourceAttrs {

    /**
     * Pass this array to obtainStyledAttributes; the index constants below then pick values out of
     * the TypedArray it returns.
     */
    public static final int[] Panel = R.styleable.Panel;
    public static final int Panel_animationDuration = R.styleable.Panel_animationDuration;
    public static final int Panel_position = R.styleable.Panel_position;
    public static final int Panel_linearFlying = R.styleable.Panel_linearFlying;
    public static final int Panel_weight = R.styleable.Panel_weight;
    public static final int Panel_openedHandle = R.styleable.Panel_openedHandle;
    public static final int Panel_closedHandle = R.styleable.Panel_closedHandle;
    public static final int Panel_handle = R.styleable.Panel_handle;
    public static final int Panel_content = R.styleable.Panel_content;

    private ResourceAttrs() {
    }
}
