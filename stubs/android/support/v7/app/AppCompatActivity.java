/*
 * Stand-in for android.support.v7.app.AppCompatActivity (support library v7, not served): a
 * FragmentActivity of the served support-v4 r7 with the support action bar.
 */
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        // Unlike the library, which throws if the window already has an action bar, this never
        // checks.
        supportActionBar = toolbar == null ? null : ActionBar.of(toolbar);
    }

    public ActionBar getSupportActionBar() {
        if (supportActionBar == null && getActionBar() != null) {
            supportActionBar = ActionBar.of(getActionBar());
        }
        return supportActionBar;
    }
}
