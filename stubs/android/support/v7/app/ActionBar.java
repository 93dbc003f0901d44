/*
 * Stand-in for android.support.v7.app.ActionBar (support library v7, not served): the activity's
 * action bar as AppCompatActivity.getSupportActionBar() hands it out, over the Toolbar set with
 * setSupportActionBar or else the platform's window action bar.
 */
package android.support.v7.app;

import android.widget.Toolbar;

public abstract class ActionBar {

    public abstract void setDisplayHomeAsUpEnabled(boolean showHomeAsUp);

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    static ActionBar of(final Toolbar toolbar) {
        return new ActionBar() {
            @Override
            public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
                // a toolbar shows its up arrow through setNavigationIcon, which the callers set
            }

            @Override
            public void setTitle(CharSequence title) {
                toolbar.setTitle(title);
            }

            @Override
            public void setTitle(int resId) {
                toolbar.setTitle(resId);
            }
        };
    }

    static ActionBar of(final android.app.ActionBar bar) {
        return new ActionBar() {
            @Override
            public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
                bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
            }

            @Override
            public void setTitle(CharSequence title) {
                bar.setTitle(title);
            }

            @Override
            public void setTitle(int resId) {
                bar.setTitle(resId);
            }
        };
    }
}
