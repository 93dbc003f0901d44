/*
 * Recomputes amount data sets through formulas before a chart finishes its data setup.
 * onSetupDataAfter queues the amount of every data set that has amounts enabled.
 * processFormulaQueue writes each queued value back and then runs the semicolon-separated formulas
 * of the items marked updated. Evaluation reads current amounts through getFormulaData and returns
 * results through formulaEvalCompleted, after which applyQueueUpdates stores them and the base
 * setup completes.
 */
package com.welritor.erp.library.ui.report;

import android.content.Context;
import android.util.AttributeSet;

import com.welritor.erp.library.cellformat.TextHelper;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.utils.formula.FormulaCompletedObserver;
import com.welritor.erp.library.utils.formula.FormulaHandler;
import com.welritor.erp.library.utils.formula.FormulaHelper;
import com.welritor.erp.library.utils.formula.FormulaQueue;
import com.welritor.extend.chart.charts.GridChart;
import com.welritor.extend.chart.data.GridDataSet;

import java.util.ArrayList;
import java.util.List;

public class ReportGridChart extends GridChart implements FormulaCompletedObserver {
    public ReportGridChart(Context context) {
        super(context);
    }

    public ReportGridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportGridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSetupDataAfter() {
        List<FormulaQueue.QueueItem> items = new ArrayList<>();
        // The raw double cast lets the data set list be iterated as GridDataSet; queue items are
        // keyed by label and looked up by label later.
        for (GridDataSet dataSet : (ArrayList<GridDataSet>) (ArrayList) mOriginalData.getDataSets()) {
            if (dataSet.enableAmount()) items.add(new FormulaQueue.QueueItem(dataSet.getLabel(), dataSet.getAmountVal()));
        }
        if (items.size() > 0) processFormulaQueue(new FormulaQueue(items));
        else super.onSetupDataAfter();
    }

    /**
     * Walks the queue recursively, one call per item; an item counts as updated when
     * changeAmountVal reports a change or its data set has a formula. With no updated items the
     * base setup runs directly. Otherwise each updated item's formula is run, and each updated
     * item without a formula calls the base setup itself, so it can run more than once.
     */
    private void processFormulaQueue(FormulaQueue queue) {
        if (queue.hasNext()) {
            queue.next();
            FormulaQueue.QueueItem item = queue.get();
            GridDataSet dataSet = mOriginalData.getDataSetByLabel(item.Key, false);
            //set value
            boolean isDataSet = dataSet.changeAmountVal(item.getDecimalValue()) || dataSet.hasFormula();
            queue.changeUpdated(isDataSet);
            processFormulaQueue(queue);
        } else {
            List<FormulaQueue.QueueItem> items = queue.getUpdatedItems();
            if (items.size() <= 0) {
                super.onSetupDataAfter();
            } else {
                for (FormulaQueue.QueueItem item : items) {
                    GridDataSet dataSet = mOriginalData.getDataSetByLabel(item.Key, false);
                    //get Formula
                    String formula = dataSet.getAmountExpress();
                    if (!TextHelper.isEmpty(formula)) {
                        runFormulas(formula);
                    } else {
                        super.onSetupDataAfter();
                    }
                }
            }
        }
    }

    private void runFormulas(String formula) {
        String[] formulas = formula.split(";");
        // The handler is told how many formulas to expect; any formula that fails to calculate
        // shows an alert with its error message.
        FormulaHandler handler = new FormulaHandler(this);
        handler.setCount(formulas.length);
        for (String formulaText : formulas) {
            FormulaHelper formulaHelper = new FormulaHelper(handler, formulaText);
            if (!formulaHelper.calc()) {
                MessageUtils.showAlertDialog(getContext(), "公式计算异常", formulaHelper.getErrorMessage());
            }
        }
    }

    @Override
    public String getFormulaData(String key) {
        GridDataSet dataSet = mOriginalData.getDataSetByLabel(key, false);
        return dataSet.getAmountVal().toString();
    }

    @Override
    public void formulaEvalCompleted(CardItemUpdateQueue queue) {
        applyQueueUpdates(queue);
    }

    /**
     * Stores each evaluated value in its data set, recursing once per queue item, and finishes the
     * base setup once the queue is exhausted.
     */
    private void applyQueueUpdates(CardItemUpdateQueue queue) {
        if (queue.hasNext()) {
            queue.next();
            FormulaQueue.QueueItem item = queue.get();
            GridDataSet dataSet = mOriginalData.getDataSetByLabel(item.Key, false);
            boolean isDataSet = dataSet.changeAmountVal(item.getDecimalValue());
            queue.changeUpdated(isDataSet);
            applyQueueUpdates(queue);
        } else {
            super.onSetupDataAfter();
        }
    }
}
