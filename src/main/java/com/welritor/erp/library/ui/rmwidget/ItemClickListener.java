/*
 * Reports a tapped row to the adapter's listener, reading the row position from the view's tag set
 * in getViewForData, and does nothing while no listener is set.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final DataSelectAdapter2 adapter;

    ItemClickListener(DataSelectAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            int i = Integer.parseInt(view.getTag().toString());// 获得行号
            this.adapter.listener.onItemSelected(i);// 触发onitemselected事件
        }
    }
}
