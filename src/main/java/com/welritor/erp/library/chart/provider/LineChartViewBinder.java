/*
 * Connects LineChartData items to list rows through the MultiType library: each new row gets a
 * LineChartCell, and binding hands the item to that cell.
 */
package com.welritor.erp.library.chart.provider;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.chart.series.LineChartData;
import com.welritor.erp.library.chart.multitype.cell.LineChartCell;
import com.welritor.erp.library.ui.cells.CellViewHolder;

import me.drakeet.multitype.ItemViewProvider;

/**
 * 折线图展示组件的Provider
 */
public class LineChartViewBinder extends ItemViewProvider<LineChartData, CellViewHolder> {

    @Override
    protected CellViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        FrameLayout view = new LineChartCell(viewGroup.getContext());
        view.setLayoutParams(LayoutHelper.createFrame(-1, -2.0f));
        return new CellViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(CellViewHolder cellViewHolder, LineChartData lineChartData) {
        // The cast holds because every holder created above wraps a LineChartCell; holders are
        // reused, so each bind passes the new item's data.
        LineChartCell cell = (LineChartCell) cellViewHolder.itemView;
        cell.setData(lineChartData);
    }
}
