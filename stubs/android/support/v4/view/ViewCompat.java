/*
 * Stand-in for android.support.v4.view.ViewCompat: replaces support-v4 r7's class of that name,
 * which lacks postInvalidateOnAnimation; keeps the two members r7's own ViewPager calls. Hands on
 * to View.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static void postInvalidateOnAnimation(View view) {
        // Needs API 16 here; the library falls back on older platforms.
        view.postInvalidateOnAnimation();
    }

    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static int getOverScrollMode(View view) {
        return view.getOverScrollMode();
    }
}
