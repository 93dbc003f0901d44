/*
 * Connects BarChartData items to list rows through the MultiType library: each new row gets a
 * BarChartCell, and binding hands the item to that cell.
 */
package com.welritor.erp.library.chart.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.chart.multitype.cell.BarChartCell;
import com.welritor.erp.library.chart.series.BarChartData;
import com.welritor.erp.library.ui.cells.CellViewHolder;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 柱状图展示组件的Provider
 */
public class BarChartViewBinder extends ItemViewProvider<BarChartData, CellViewHolder> {
    @Override
    protected CellViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        FrameLayout view = new BarChartCell(viewGroup.getContext());
        view.setLayoutParams(LayoutHelper.createFrame(-1, -2.0f));
        return new CellViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CellViewHolder cellViewHolder, BarChartData barChartData) {
        // The cast holds because every holder created above wraps a BarChartCell; holders are
        // reused, so each bind passes the new item's data.
        BarChartCell cell = (BarChartCell) cellViewHolder.itemView;
        cell.setData(barChartData);
    }
}
