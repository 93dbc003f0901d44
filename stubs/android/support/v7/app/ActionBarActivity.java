/*
 * Stand-in for android.support.v7.app.ActionBarActivity (support library v7, not served): the older
 * name of AppCompatActivity.
 */
package android.support.v7.app;

public class ActionBarActivity extends AppCompatActivity {
}
