/*
 * A fixed-height row with a text label and a small Spinner listing three fixed entries built in
 * initView. setValue sets only the label. The spinner's rows are TextInfoCell views produced by
 * the private SelectAdapter, which holds the entry list.
 */
package com.welritor.erp.inventory.ui.cells;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.android.ui.cells.TextInfoCell;

import java.util.ArrayList;
import java.util.List;

public class SelectCell extends LinearLayout {

    private TextView textView;
    private Spinner spinner;

    private SelectAdapter mAdapter;

    public SelectCell(Context context) {
        super(context);
        initView(context);
    }

    public SelectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        List<String> data=new ArrayList<>();
        data.add("仓库1");
        data.add("仓库2");
        data.add("仓库3");
        mAdapter=new SelectAdapter(data);

        this.setOrientation(HORIZONTAL);

        textView=new TextView(context);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);

        addView(textView,LayoutHelper.createLinear(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER));

        spinner=new Spinner(context);
        // Fixed 40x40dp with an 8dp left margin from the label.
        addView(spinner,LayoutHelper.createLinear(40, 40, 8, 0, 0, 0));

        spinner.setAdapter(mAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly 48dp whatever the parent asks; the width spec is passed
        // through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(48), View.MeasureSpec.EXACTLY));
    }

    public void setValue(String label){
        textView.setText(label);
    }

    /**
     * Holds the given list by reference; the constructor replaces the field initializer's empty
     * list. BaseAdapter's getDropDownView falls back to getView, so the open spinner uses
     * TextInfoCell rows as well.
     */
    private class SelectAdapter extends BaseAdapter {

        private List<String> items = new ArrayList<>();

        public SelectAdapter(List<String> data){
            items=data;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an id follows its position, not its entry, if the list
            // is reordered.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused as they are; the cast below relies on every convertView
            // having been created here as a TextInfoCell.
            if(convertView==null){
                convertView=new TextInfoCell(parent.getContext());
            }

            ((TextInfoCell)convertView).setText(items.get(position));

            return convertView;
        }
    }
}
