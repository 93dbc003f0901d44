/*
 * App-update guide step that, as written, advances at once: once its activity is created, it calls
 * checkAppUpdate, then startUpdateCheck, then goToNextStep, which calls notifyNextStep. With
 * AppUpdateCallback attached, that opens the login step. Its view is inflated with the content
 * container set invisible, and the version, note, download and cancel views are stored in fields.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welritor.erp.library.LayoutIds;
import com.welritor.erp.library.ViewIds;

public class LoginAppUpdateFragment extends GuideFragment {
    private View container;
    private TextView versionText;
    private TextView versionNoteText;
    private View downloadUpdateView;
    private View cancelView;

    private void goToNextStep() {
        notifyNextStep();
    }

    private void startUpdateCheck() {
        goToNextStep();
    }

    public void checkAppUpdate() {
        startUpdateCheck();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onCreateView, so the views are already inflated when the step
        // advances.
        checkAppUpdate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(LayoutIds.lib_fragment_app_update, container, false);
        this.container = view.findViewById(ViewIds.container);
        // INVISIBLE hides the container but keeps its space in the layout.
        this.container.setVisibility(View.INVISIBLE);
        versionText = (TextView) view.findViewById(ViewIds.version);
        versionNoteText = (TextView) view.findViewById(ViewIds.versionNote);
        downloadUpdateView = view.findViewById(ViewIds.download_update);
        cancelView = view.findViewById(ViewIds.cancel);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
