/*
 * Abstract base that holds a fixed Context plus a title and summary for one input entry. The title
 * and summary stay null until they are set.
 */
package com.welritor.erp.library.ui.input;

import android.content.Context;

public abstract class InputItem {
    private final Context context;
    private String title;
    private CharSequence summary;

    public InputItem(Context context) {
        this.context = context;
    }

    /**
     * Declared final, so subclasses cannot replace the context returned here.
     */
    public final Context getContext() {
        return this.context;
    }

    public void setSummary(CharSequence summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public CharSequence getSummary() {
        return summary;
    }
}
