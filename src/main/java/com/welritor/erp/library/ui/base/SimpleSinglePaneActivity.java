/*
 * Shows one fragment in an empty single-pane layout and sets the title from the intent's
 * EXTRA_TITLE when one is present. On first creation it asks the subclass for the fragment, passes
 * the intent extras as its arguments and adds it to the root container under the tag single_pane.
 */
package com.welritor.erp.library.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

/**
 * Simple activity that holds a single {@link Fragment}.
 */
public abstract class SimpleSinglePaneActivity extends FragmentActivity {
    private Fragment fragment;

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_singlepane_empty);

        if (getIntent().hasExtra(Intent.EXTRA_TITLE)) {
            setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        }
        String fragmentTitle = getIntent().getStringExtra(Intent.EXTRA_TITLE);
        setTitle(fragmentTitle == null ? getTitle() : fragmentTitle);

        // After recreation the fragment manager has already restored the fragment, so it is found
        // by tag instead of being added a second time.
        if (savedInstanceState == null) {
            // Also start our fragment
            fragment = createFragment();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().add(ViewIds.root_container, fragment, "single_pane").commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("single_pane");
        }
    }
}
