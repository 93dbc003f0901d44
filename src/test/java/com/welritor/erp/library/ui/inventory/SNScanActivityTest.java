/*
 * Drives SNScanActivity under Robolectric, with the length limits passed as intent extras. The
 * test types codes into the screen's EditText and presses its ImageButton to add them. A refused
 * code shows up as the latest toast and stays in the field. An accepted code comes back in the
 * "sn_data" string list of the result intent once the first action bar menu item is clicked. The
 * recursive find helper locates each widget by class in the view tree.
 */
package com.welritor.erp.library.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Serial-number collection: a code shorter than the minimum length, or longer than a maximum set
 * alone, is refused; a valid one is collected and handed back on confirm.
 */
@RunWith(RobolectricTestRunner.class)
public class SNScanActivityTest {

    @Test
    public void refusesCodeShorterThanMinimumLength() {
        // The extras set a minimum of 8 and a maximum of 12, so a 7-character code falls below the
        // range and 8 characters is the shortest accepted length.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNScanActivity.class)
                .putExtra("sn_name", "序列号").putExtra("sn_key", "SN")
                .putExtra("min_length", 8).putExtra("max_length", 12);
        SNScanActivity activity = Robolectric.buildActivity(SNScanActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText input = find(root, EditText.class);
        ImageButton add = find(root, ImageButton.class);
        assertEquals(0xff212121, find(activity.getMyActionBar(), TextView.class).getCurrentTextColor()); // dark title on the light bar

        input.setText("1234567");
        add.performClick();
        assertEquals("字符限制最小长度8", ShadowToast.getTextOfLatestToast());
        // A refused code is left in the input rather than cleared, so it can be edited in place.
        assertEquals("1234567", input.getText().toString());

        input.setText("12345678");
        add.performClick();
        // The first action bar menu item confirms the collection. It must come after the add click
        // so that the result list already holds the 8-character code.
        activity.getMyActionBar().createMenu().getItem(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("12345678"), shadowOf(activity).getResultIntent().getStringArrayListExtra("sn_data"));
    }

    @Test
    public void refusesCodeLongerThanMaximumWhenOnlyTheMaximumIsSet() {
        // Only max_length is given here, so the refusal of 13 characters shows that the maximum is
        // enforced without a minimum being set.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNScanActivity.class)
                .putExtra("sn_name", "序列号").putExtra("sn_key", "SN").putExtra("max_length", 12);
        SNScanActivity activity = Robolectric.buildActivity(SNScanActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        EditText input = find(root, EditText.class);

        input.setText("1234567890123");
        find(root, ImageButton.class).performClick();
        assertEquals("字符限制最大长度12", ShadowToast.getTextOfLatestToast());
        assertEquals("1234567890123", input.getText().toString());
    }

    /**
     * Depth-first pre-order search. It returns the view itself if it is of the class, otherwise
     * the first match among the children in index order, or null when there is none. With several
     * EditTexts, the first in tree order wins.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
