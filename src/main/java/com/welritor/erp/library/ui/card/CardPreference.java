/*
 * Holds a card's key, title, summary, enabled flag and listeners in memory only. It builds the
 * card's row view from a layout resource or from a default vertical title and summary layout.
 * Setters that change what is shown call notifyChanged, which climbs through mParent; a card with
 * no parent just stores the value. performClick runs the subclass's onClick and then the click
 * listener, and subclasses call callChangeListener before storing a new value.
 */
package com.welritor.erp.library.ui.card;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.AbsSavedState;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One card row (title and summary) of a CardPreferenceScreen, shown by CardPreferenceFragment;
 * works like android.preference.Preference without persistence.
 */
public class CardPreference {

    private final Context mContext;
    private String mKey;
    private CharSequence mTitle;
    private CharSequence mSummary;
    /**
     * Cards start enabled. A disabled card ignores clicks and is drawn at half opacity.
     */
    private boolean mEnabled = true;
    /**
     * Zero means no layout resource, so getView builds the default view.
     */
    private int mLayoutResId;
    /**
     * Package-private so that CardPreferenceGroup can set it on add and clear it on remove; it is
     * null while the card is in no group.
     */
    CardPreferenceGroup mParent;
    private OnPreferenceChangeListener mOnChangeListener;
    private OnPreferenceClickListener mOnClickListener;

    public CardPreference(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        // The key is what findPreference matches. Setting it does not notify, since the key is not
        // shown.
        mKey = key;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public void setTitle(CharSequence title) {
        mTitle = title;
        notifyChanged();
    }

    public CharSequence getSummary() {
        return mSummary;
    }

    public void setSummary(CharSequence summary) {
        mSummary = summary;
        notifyChanged();
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        notifyChanged();
    }

    public void setLayoutResource(int layoutResId) {
        // No notifyChanged here; the resource only affects views built after it is set.
        mLayoutResId = layoutResId;
    }

    /** The default is applied at once: there is no stored value to prefer over it. */
    public void setDefaultValue(Object defaultValue) {
        onSetDefaultValue(defaultValue);
    }

    /**
     * The base card ignores the default; subclasses map it to their own value.
     */
    protected void onSetDefaultValue(Object defaultValue) {
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        mOnChangeListener = listener;
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        mOnClickListener = listener;
    }

    public boolean callChangeListener(Object newValue) {
        // With no listener, every change is accepted. Otherwise the listener's answer decides
        // whether the caller stores the value.
        return mOnChangeListener == null || mOnChangeListener.onPreferenceChange(this, newValue);
    }

    protected void onClick() {
    }

    void performClick() {
        // Neither onClick nor the click listener runs for a disabled card.
        if (!isEnabled()) {
            return;
        }
        // onClick runs before the listener, so a subclass's dialog is already shown when the
        // listener is told.
        onClick();
        if (mOnClickListener != null) {
            mOnClickListener.onPreferenceClick(this);
        }
    }

    /** Asks the screen showing this card to bind it again. */
    protected void notifyChanged() {
        if (mParent != null) {
            mParent.notifyChanged();
        }
    }

    /** The manager of the fragment whose screen holds this card (null while the card is on none). */
    public CardPreferenceManager getCardPreferenceManager() {
        return mParent == null ? null : mParent.getCardPreferenceManager();
    }

    public void onPrepareForRemoval() {
    }

    View getView(ViewGroup parent) {
        View view;
        // A custom layout is inflated without being attached, and the caller adds it. Either way
        // onBindView fills the view, so a custom layout shows text only if it uses
        // android.R.id.title and android.R.id.summary.
        if (mLayoutResId != 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
        } else {
            view = onCreateView(parent);
        }
        onBindView(view);
        return view;
    }

    protected View onCreateView(ViewGroup parent) {
        Context ctx = parent.getContext();
        // 12 dp in pixels: at density 3.0, pad is 36 px top and bottom, and the sides get twice
        // that, 72 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, ctx.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(ctx);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad + pad, pad, pad + pad, pad);
        TextView title = new TextView(ctx);
        // The framework ids let onBindView find these views the same way it finds them in inflated
        // layouts.
        title.setId(android.R.id.title);
        title.setTextSize(16);
        layout.addView(title);
        TextView summary = new TextView(ctx);
        summary.setId(android.R.id.summary);
        layout.addView(summary);
        return layout;
    }

    protected void onBindView(View view) {
        TextView title = (TextView) view.findViewById(android.R.id.title);
        if (title != null) {
            title.setText(mTitle);
        }
        TextView summary = (TextView) view.findViewById(android.R.id.summary);
        if (summary != null) {
            summary.setText(mSummary);
            // A null or empty summary is hidden, so the title sits alone.
            summary.setVisibility(mSummary == null || mSummary.length() == 0 ? View.GONE : View.VISIBLE);
        }
        // The enabled state only dims the view here; clicks are blocked in performClick.
        view.setAlpha(isEnabled() ? 1f : 0.5f);
    }

    protected Parcelable onSaveInstanceState() {
        // Nothing is saved; the empty state marks that the card keeps no state of its own.
        return BaseSavedState.EMPTY_STATE;
    }

    protected void onRestoreInstanceState(Parcelable state) {
    }

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(CardPreference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(CardPreference preference);
    }

    public static class BaseSavedState extends AbsSavedState {
        public BaseSavedState(Parcel source) {
            super(source);
        }

        public BaseSavedState(Parcelable superState) {
            super(superState);
        }
    }
}
