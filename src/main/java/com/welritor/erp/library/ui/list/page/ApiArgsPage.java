/*
 * Holds the Bundle of arguments a page sends with its API calls and exposes it as a string map.
 * When none is set, getApiArgs returns a new empty Bundle that is not stored, so edits to it are
 * lost.
 */
package com.welritor.erp.library.ui.list.page;

import android.content.Context;
import android.os.Bundle;

import com.welritor.android.ui.input.pages.PageDelegate;

import java.util.HashMap;
import java.util.Map;

public abstract class ApiArgsPage extends ApiPage {

    protected Bundle apiArgs;

    public ApiArgsPage(Context context, int pageId, PageDelegate delegate) {
        super(context, pageId, delegate);
    }

    public Bundle getApiArgs() {
        return apiArgs == null ? new Bundle() : apiArgs;
    }

    /**
     * Each value is converted with String.valueOf, so an int 5 becomes "5" and a null value
     * becomes "null".
     */
    public Map<String, String> getApiArgsMap() {
        Bundle bundle = getApiArgs();
        HashMap<String, String> pairs = new HashMap<>();
        for (String key : bundle.keySet()) {
            pairs.put(key, String.valueOf(bundle.get(key)));
        }
        return pairs;
    }

    public void setApiArgs(Bundle args) {
        apiArgs = args;
    }
}
