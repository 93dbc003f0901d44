/*
 * Extends an input field with what a page needs to present it: description, editability, current
 * value, required flag, validator, and a selector call that reports back through a
 * ValueChangeListener.
 */
package com.welritor.erp.library.ui.input.erp.pages;

import android.content.Context;

import com.welritor.erp.library.ui.input.actions.KeywordIndex;
import com.welritor.erp.library.ui.input.actions.ValueChangeListener;

import java.util.HashMap;

public interface InputHost extends InputField {

    CharSequence getDescription();

    boolean isEditable();

    <E> E getValue4();

    boolean isRequired();

    KeywordIndex getValidator();

    void showSelector(Context context, String title, String prefix, String refName, String fE, HashMap<String, String> conditions, ValueChangeListener listener);
}
