/*
 * Starts a two-page PagesActivity and checks that setPage and setPageBack both hand their Bundle
 * to the target page's setParams. Page keeps the name entry it is given, so the test can read back
 * what each page received.
 */
package com.welritor.android.ui.Pages;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page switched to is handed the bundle it was navigated with. */
@RunWith(RobolectricTestRunner.class)
public class PagesActivityTest {

    static class Page extends ScreenPage {
        String name;

        Page(Context context) {
            super(context);
        }

        @Override
        public void setParams(Bundle params) {
            name = params.getString("name");
        }
    }

    public static class TwoPages extends PagesActivity<Page> {
        @Override
        protected int getFirstShowPagePosition() {
            // The activity opens on page 0, so moving to page 1 and then back to page 0 exercises
            // both calls.
            return 0;
        }

        @Override
        protected void onActionBarMenuClick(int menuID) {
        }

        @Override
        protected List<Page> onCreatePageViews() {
            List<Page> pages = new ArrayList<>();
            pages.add(new Page(this));
            pages.add(new Page(this));
            return pages;
        }
    }

    @Test
    public void setPageAndSetPageBackPassTheParams() {
        TwoPages activity = Robolectric.buildActivity(TwoPages.class).setup().get();
        Bundle params = new Bundle();
        params.putString("name", "A1001");

        activity.setPage(1, params, false, false);
        assertEquals("A1001", activity.getPage(1).name);

        // The same Bundle is reused with a new value, so page 0 reading back "back" proves
        // setPageBack passed it at that call.
        params.putString("name", "back");
        activity.setPageBack(0, params);
        assertEquals("back", activity.getPage(0).name);
    }
}
