/*
 * Carries a post event made of a parent id, a component string and an optional argument Bundle,
 * and rebuilds one from an Intent or a Bundle using fixed extra keys.
 */
package com.welritor.erp.library.event;

import android.content.Intent;
import android.os.Bundle;

import com.welritor.android.rx.xrxbus.IEvent;

public class PostEvent implements IEvent {

    public final int parentGuid;
    private final String component;
    private final Bundle arguments;

    public PostEvent(int parentGuid, String component, Bundle arguments) {
        this.parentGuid = parentGuid;
        this.component = component;
        this.arguments = arguments;
    }

    public static PostEvent fromIntent(Intent intent) {
        // Returns null when the Intent has no "_post_event" extra, so callers must check the
        // result before use.
        if (intent.hasExtra("_post_event")) {
            return fromBundle(intent.getBundleExtra("_post_event"));
        }
        return null;
    }

    public static PostEvent fromBundle(Bundle bundle) {
        // Bundle.getInt yields 0 when the parent key is absent, so a missing id reads as 0.
        int parentGuid = bundle.getInt("_post_event_parent_guid");
        String component = bundle.getString("_post_event_component");
        Bundle arguments = null;
        if (bundle.containsKey("_post_event_arguments")) {
            arguments = bundle.getBundle("_post_event_arguments");
        }
        return new PostEvent(parentGuid, component, arguments);
    }
}
