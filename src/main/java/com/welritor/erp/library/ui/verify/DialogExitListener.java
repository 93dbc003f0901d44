/*
 * Exit button handler for a DeviceAuthListener dialog; it finishes the activity of that listener's
 * fragment without dismissing the dialog first.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DialogExitListener implements DialogInterface.OnClickListener {
    final DeviceAuthListener holder;

    DialogExitListener(DeviceAuthListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.fragment.getActivity().finish();
    }
}
