/*
 * Gives the data-select cards of a node preference the support fragment manager of that
 * preference's context, which they request when they need one.
 */
package com.welritor.erp.library.ui.bill.edit;

import android.support.v4.app.FragmentManager;

import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;

class NodeFragmentManagerDelegate implements CardInputDataSelectPreference.Delegate {
    final CardEditNodePreference nodePreference;

    NodeFragmentManagerDelegate(CardEditNodePreference nodePreference) {
        this.nodePreference = nodePreference;
    }

    @Override
    public FragmentManager onNeedFragmentManager() {
        return nodePreference.getContext().getSupportFragmentManager();
    }
}
