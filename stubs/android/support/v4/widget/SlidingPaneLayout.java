/*
 * Stand-in for android.support.v4.widget.SlidingPaneLayout (support library, a class support-v4 r7
 * lacks): the first child is the pane, the second the content laid over it; openPane slides the
 * content aside by the pane's width and tells the listener. No swiping.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingPaneLayout extends FrameLayout {
    private PanelSlideListener panelSlideListener;
    private boolean open;

    public SlidingPaneLayout(Context context) {
        this(context, null);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The colour the pane fades to while covered: not drawn by this stand-in. */
    public void setSliderFadeColor(int color) {
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        panelSlideListener = listener;
    }

    public boolean openPane() {
        if (getChildCount() < 2) {
            return false;
        }
        // Jumps open without the library's slide; there is no closePane, so onPanelClosed never
        // fires.
        open = true;
        View content = getChildAt(1);
        content.setTranslationX(getChildAt(0).getWidth());
        if (panelSlideListener != null) {
            panelSlideListener.onPanelSlide(content, 1f);
            panelSlideListener.onPanelOpened(content);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (open && getChildCount() > 1) {
            getChildAt(1).setTranslationX(getChildAt(0).getWidth());
        }
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelOpened(View panel);

        void onPanelClosed(View panel);
    }
}
