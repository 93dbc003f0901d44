/*
 * Settings row for whether this device is authorized on the terminal server, titled with the
 * device id. requestAuthorization sends the device id and package name to CheckTerminalAuth,
 * cancelling any earlier request. applyAuthState rewrites the summary, recomputes the enabled flag
 * and tells the state listener. setCanAuthorize gates the row on login. When the row is not
 * persistent, authState survives recreation through SavedState.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.Preference;
import android.util.AttributeSet;

import com.welritor.erp.library.auth.DeviceIdHelper;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.erp.library.facade2.TerminalFacade;
import com.welritor.erp.library.helper.AppInfo;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class PreferenceForAuthorize extends Preference {

    public interface AuthorizeStateListener {
        void onAuthorizeChanged(boolean isGranted);
    }

    private AuthorizeStateListener stateListener;

    public PreferenceForAuthorize(Context context) {
        this(context, null);
    }

    public PreferenceForAuthorize(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPreferenceClickListener(new AuthorizeClickListener(this));
        setTitle(DeviceIdHelper.createDeviceId(getContext()));
    }

    // -1: not applied, 0: applied but not reviewed, 1: authorized
    int authState = -1;
    private RetryFacadeRequest request;
    private boolean canAuthorize = false;

    /**
     * Sets the state and summary together. A state outside -1..1 leaves the unformatted pattern as
     * the summary, and the listener hears true only for state 1.
     */
    void applyAuthState(int state) {
        this.authState = state;
        String authorizeSummary = "状态：（%s）";
        switch (authState) {
            case -1: {
                authorizeSummary = String.format(authorizeSummary, "未申请授权");
                break;
            }
            case 0: {
                authorizeSummary = String.format(authorizeSummary, "授权已申请，未审核");
                break;
            }
            case 1: {
                authorizeSummary = String.format(authorizeSummary, "已授权");
                break;
            }
        }
        setSummary(authorizeSummary);
        updateEnabled();
        if (stateListener != null) {
            stateListener.onAuthorizeChanged(authState == 1);
        }
    }

    final void showAuthorizeDialog() {
        DeviceAuthorizeDialog dialog = new DeviceAuthorizeDialog(getContext());
        dialog.setResultListener(new AuthorizeResultCallback(this));
        dialog.show();
    }

    private void updateEnabled() {
        // Clickable only after login (canAuthorize) and while not yet authorized. For example,
        // canAuthorize true with state 0 gives enabled, and state 1 gives disabled.
        setEnabled(canAuthorize && authState != 1);
    }

    public void requestAuthorization() {
        Context context = getContext();
        String deviceId = DeviceIdHelper.createDeviceId(getContext());
        HashMap<String, Object> values = new HashMap<>();
        values.put("DEVICEID", deviceId);
        values.put("PACKAGE", AppInfo.getPackageName(context));
        HttpRequestParams params = new HttpRequestParams("MobileTerminalsManager", "CheckTerminalAuth", values);
        // Cancelling the previous request keeps only the latest check live.
        if (request != null) {
            request.cancel();
        }
        request = TerminalFacade.sendRequest(getContext(), params, new AuthorizeListener(this));
    }

    public void setStateListener(AuthorizeStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setCanAuthorize(boolean canAuthorize) {
        this.canAuthorize = canAuthorize;
        updateEnabled();
    }

    public void resetAuthState() {
        applyAuthState(-1);
    }

    @Override
    public void onPrepareForRemoval() {
        super.onPrepareForRemoval();

        // The pending check is cancelled when the row leaves the hierarchy.
        if (this.request != null) {
            request.cancel();
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Requires an exact class match; any other state goes to the superclass unchanged.
        if ((state == null) || !state.getClass().equals(SavedState.class)) {
            // Didn't save state for us in onSaveInstanceState
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState myState = (SavedState) state;
        super.onRestoreInstanceState(myState.getSuperState());
        // Only the field is restored here; the summary and enabled flag are not recomputed.
        this.authState = myState.authState;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        if (isPersistent()) {
            // No need to save instance state since it's persistent
            return superState;
        }

        final SavedState myState = new SavedState(superState);
        myState.authState = this.authState;
        return myState;
    }

    /**
     * Writes authState after the superclass data, and the Parcel constructor reads it back in the
     * same order.
     */
    static class SavedState extends BaseSavedState {
        int authState;

        public SavedState(Parcel source) {
            super(source);
            authState = source.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(authState);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

    }

}
