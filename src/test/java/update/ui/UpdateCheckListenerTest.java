/*
 * Checks that an update offer with a newer version opens a dialog showing the version name and the
 * placeholder text used when the release note holds nothing but its trailing block. The listener
 * is given a raw JSON body, and the test then collects every text in the shown dialog to search
 * it.
 */
package update.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** An offered newer version is shown in the update dialog, its note without the trailing "[...]" block. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckListenerTest {

    @Test
    public void showsAVersionWhoseNoteIsOnlyItsBlock() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdatePermissionAction action = new UpdatePermissionAction(activity, null, false, "更新", false);
        new UpdateCheckListener(action).onUpdateAvailable(
                "{\"data\":{\"versionCode\":\"99999\",\"versionName\":\"9.9.9\",\"releaseNote\":\"0;A1001]\"}}");

        // Robolectric records the most recent dialog shown, so null here means no dialog was
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        String texts = texts(dialog.getWindow().getDecorView());
        // The collected text is the failure message, so a failing run prints everything the dialog
        // displayed.
        assertTrue(texts, texts.contains("版本：9.9.9") && texts.contains("暂无更新说明"));
    }

    /**
     * Walks the view tree depth first and joins each TextView's text, each followed by a newline;
     * views that are neither contribute an empty string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
