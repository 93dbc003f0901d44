/*
 * A TextBtnCell restyled as a primary button: after the parent's setup, each constructor applies
 * white text and the primary background through the parent's setters. Height and setSmall behavior
 * are unchanged.
 */
package com.welritor.erp.library.ui.cells;

import android.content.Context;
import android.util.AttributeSet;

import com.welritor.erp.library.Drawables;

public class TextPrimaryBtnCell extends TextBtnCell {
    
    public TextPrimaryBtnCell(Context context) {
        super(context);
        initStyle(context);
    }
    
    public TextPrimaryBtnCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }
    
    public TextPrimaryBtnCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(context);
    }
    
    private void initStyle(Context context) {
        setBtnTextColor(0xffffffff);
        setBtnBackground(Drawables.btn_primary);
    }
    
}
