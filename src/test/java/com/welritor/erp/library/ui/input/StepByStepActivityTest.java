/*
 * Builds TwoSteps, a StepByStepActivity with two empty pages and a starting page of 1. It checks
 * that the page at index 1 is the one shown and that pages take the activity as their context.
 */
package com.welritor.erp.library.ui.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A two-step screen built on StepByStepActivity. */
@RunWith(RobolectricTestRunner.class)
public class StepByStepActivityTest {

    /**
     * Public and static so Robolectric can construct it by class through buildActivity.
     */
    public static class TwoSteps extends StepByStepActivity {
        @Override
        protected int getFirstShowStepPage() {
            // An index into the list from onCreateStepViews, so the second Step is the one shown
            // first.
            return 1;
        }

        @Override
        protected void onActionBarMenuClick(int id) {
        }

        @Override
        protected List<StepPage> onCreateStepViews() {
            return Arrays.<StepPage>asList(new Step(this), new Step(this));
        }
    }

    /**
     * A page with no content of its own. It only passes on the context the page is built with.
     */
    static class Step extends StepByStepActivity.StepPage {
        Step(Context context) {
            super(context);
        }
    }

    @Test
    public void showsTheStartingStepPage() {
        TwoSteps screen = Robolectric.buildActivity(TwoSteps.class).setup().get();
        assertTrue(screen.getPage(1).isShown());
        assertEquals(screen, screen.getPage(0).getContext());
    }
}
