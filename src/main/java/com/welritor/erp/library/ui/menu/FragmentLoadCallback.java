/*
 * Completes a menu permission check started by MenuBaseFragment: it closes the progress dialog,
 * then either shows the refusal message or runs the action stored in the fragment's
 * MenuActionHolder.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.erp.library.helper.ToastHelper;
import com.welritor.erp.library.menu.MenuRightChecker;

class FragmentLoadCallback implements MenuRightChecker.RightCheckCallback {
    final MenuBaseFragment fragment;

    FragmentLoadCallback(MenuBaseFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onRightChecked(MenuRightChecker menuRightChecker, boolean result, String message) {
        // In MenuChildesFragment, passing true dismisses the dialog that was opened with false
        // when the check began.
        fragment.showProgress(true);
        if (!result) {
            ToastHelper.showToast(fragment.getActivity(), message);
        } else {
            fragment.dialogHelper.execute();
        }
    }
}
