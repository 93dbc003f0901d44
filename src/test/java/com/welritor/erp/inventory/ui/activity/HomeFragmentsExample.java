/*
 * Logs in to a local ErpServer, then hosts each of four library fragments in a bare
 * FragmentActivity under android.R.id.content; the chart list gets a MENU_CODE argument and the
 * others none. For each fragment, host waits until its list has rows, prints the screen's texts
 * and taps the first row. It then reports whether an activity, a dialog or nothing opened, plus
 * any new toast. Finally screenshot draws the host, and beside it whatever opened, into a PNG
 * twice the host's width.
 */
package com.welritor.erp.inventory.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welritor.erp.library.bi.BIReportMenuFragment;
import com.welritor.erp.library.chart.ChartListFragment;
import com.welritor.erp.library.ui.OperatorLogin;
import com.welritor.erp.library.ui.fragment.HomeFragmentForMenusERP;
import com.welritor.erp.library.ui.home.HomeMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import erpserver.ErpServer;

/**
 * The library's home fragments as an app built on it hosts them (not a test; run it by name, see the
 * README): after the program's login against the stand-in server, each fragment in a plain activity,
 * a tap on its first entry, then the texts of what opens; target/home-*.png shows the two side by side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentsExample {

    @Test
    public void hostHomeFragments() throws Exception {
        ErpServer server = new ErpServer().start().useAsHttpProxy();
        try {
            LoggedIn.as(server);
            host("menus", new HomeFragmentForMenusERP(), null);
            host("messages", new HomeMessageFragment(), null);
            host("bi", new BIReportMenuFragment(), null);
            Bundle args = new Bundle();
            args.putString("MENU_CODE", "M-BI-01");
            host("charts", new ChartListFragment(), args);
        } finally {
            server.stop();
        }
    }

    /** Hosts the fragment in a plain activity, taps its first entry and shows what opens. */
    private static void host(String name, Fragment fragment, Bundle args) throws Exception {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null args leaves the fragment without arguments.
        fragment.setArguments(args);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Runs the commit now, so the fragment's views exist before the search below.
        screen.getSupportFragmentManager().executePendingTransactions();
        View root = screen.getWindow().getDecorView();
        // AdapterView, such as ListView, is looked for first, then RecyclerView.
        ViewGroup list = LoggedIn.find(root, AdapterView.class) != null ? LoggedIn.find(root, AdapterView.class) : LoggedIn.find(root, RecyclerView.class);
        OperatorLogin.waitFor(() -> list.getChildCount() > 0);
        System.out.println("== " + fragment.getClass().getSimpleName() + "\n" + LoggedIn.texts(root));

        // The latest dialog and toast from before the tap are kept, so a new one can be told apart
        // by identity afterwards.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Toast toast = ShadowToast.getLatestToast();
        // Row count before the tap. A RecyclerView counts as 0 here and never takes the group
        // branch below.
        int rows = list instanceof AdapterView ? ((AdapterView<?>) list).getCount() : 0;
        tap(list, 0);
        // Example: a list of 3 rows that shows 5 after row 0 is tapped had a group open, so row 1
        // is tapped next.
        if (list instanceof AdapterView && ((AdapterView<?>) list).getCount() > rows) {
            tap(list, 1); // the first entry was a group that opened: its first entry
        }
        // Waits for a started activity or a different latest dialog; peek leaves the intent in
        // place for getNextStartedActivity below.
        OperatorLogin.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != dialog);
        Intent next = shadowOf(screen).getNextStartedActivity();
        View opened = null;
        if (next != null) {
            // Nothing else creates the started activity, so it is built here through Robolectric's
            // lifecycle.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            opened = Robolectric.buildActivity(type, next).setup().get().getWindow().getDecorView();
            settle();
            System.out.println("-> " + type.getSimpleName() + "\n" + LoggedIn.texts(opened));
        } else if (ShadowDialog.getLatestDialog() != dialog) {
            opened = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            System.out.println("-> dialog\n" + LoggedIn.texts(opened));
        } else {
            System.out.println("-> nothing opens");
        }
        if (ShadowToast.getLatestToast() != toast) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        screenshot(name, root, opened);
    }

    /**
     * AdapterView rows go through performItemClick with the adapter's item ID, so the item-click
     * listener fires; RecyclerView rows get a plain click. position is a child index, so it must
     * be among the rows already laid out.
     */
    private static void tap(ViewGroup list, int position) throws Exception {
        View row = list.getChildAt(position);
        if (list instanceof AdapterView) {
            ((AdapterView<?>) list).performItemClick(row, position, ((AdapterView<?>) list).getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        settle();
    }

    /**
     * About half a second: 25 rounds of main-looper work, each followed by a 20 ms sleep for other
     * threads.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    private static void screenshot(String name, View host, View opened) throws Exception {
        // Twice the host's width, so the opened screen fits beside it; with nothing opened, the
        // right half stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(host.getWidth() * 2, host.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        host.draw(canvas);
        if (opened != null) {
            // Moves the origin by the host's width, so the opened view is drawn in the right half.
            canvas.translate(host.getWidth(), 0);
            opened.draw(canvas);
        }
        // The target directory must already exist here, since the stream cannot create it.
        File png = new File("target/home-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }
}
