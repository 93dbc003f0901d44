/*
 * Form screen for adjusting goods location and packaging, shown as a two-column grid RecyclerView
 * of labelled cells. assignItemTypes numbers the rows in display order, and ItemAdapter uses those
 * numbers both to count rows and to choose a cell class and label for each position. The rows for
 * position, area, per-piece quantity and middle packaging use SelectCell; every other row uses
 * InputSearchCell with its image hidden.
 */
package com.welritor.erp.inventory.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.android.ui.ActionBar.ActionBarLayout;
import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.inventory.ui.cells.InputSearchCell;
import com.welritor.erp.inventory.ui.cells.SelectCell;
import com.welritor.erp.library.bluetooth.ui.ScannerActivity;

public class GoodsPositionAdjustActivity extends ScannerActivity {

    /**
     * Row count built up by assignItemTypes; it stays 0 until that runs, so the adapter reports no
     * rows before then.
     */
    private int itemCount;
    private int placeholderType;

    /**
     * Despite the "Type" suffix, these fields hold adapter positions, not view types.
     */
    private int warehouseType;
    /**
     * positionType, areaType, quantityType and packagingType are package-private, unlike the other
     * row fields, so other classes in this package can read them.
     */
    int positionType;
    int areaType;
    int quantityType;
    int packagingType;

    private int genericNameType;
    private int aliasType;
    private int specType;
    private int unitType;
    private int originType;
    private int productionUnitType;
    private int approvalNumberType;
    private RecyclerView recyclerView;
    private ItemAdapter adapter;

    /**
     * A post-increment counter hands out consecutive positions: placeholder 0, warehouse 1,
     * position 2, area 3, quantity 4, packaging 5, then generic name 6 through approval number 12,
     * leaving itemCount at 13. Inserting a row here shifts every later position and the count
     * together.
     */
    private void assignItemTypes() {
        itemCount = 0;
        placeholderType = itemCount++;

        warehouseType = itemCount++;
        positionType = itemCount++;
        areaType = itemCount++;
        quantityType = itemCount++;
        packagingType = itemCount++;

        genericNameType = itemCount++;
        aliasType = itemCount++;
        specType = itemCount++;
        unitType = itemCount++;
        originType = itemCount++;
        productionUnitType = itemCount++;
        approvalNumberType = itemCount++;
    }

    @Override
    protected void onScanData(String code) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linearLayout = new ActionBarLayout.LinearLayoutContainer(this);
        ActionBar actionBar = new ActionBar(this);
        linearLayout.addView(actionBar);
        setContentView(linearLayout, actionBar);
        actionBar.setTitle("货位包装调整");

        recyclerView = new RecyclerView(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // Two columns; how many columns each row spans comes from GoodsPositionSpanSizeLookup.
        gridLayoutManager.setSpanSizeLookup(new GoodsPositionSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);
        linearLayout.addView(recyclerView, LayoutHelper.createLinear(-1, -1, 0, 8, 0, 8));

        adapter = new ItemAdapter();
        recyclerView.setAdapter(adapter);

        // This still runs inside onCreate, before the list is first laid out, so the adapter sees
        // the final positions and count the first time it asks.
        assignItemTypes();

    }

    /**
     * Two view types: 0 builds a SelectCell and 1 builds an InputSearchCell, each given
     * full-width, wrap-height layout params.
     */
    private class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                LinearLayout layout = new SelectCell(parent.getContext());
                layout.setLayoutParams(LayoutHelper.createLinear(-1, -2, 16, 0, 16, 0));
                return new ItemViewHolder(layout);
            } else {
                LinearLayout layout = new InputSearchCell(parent.getContext());
                layout.setLayoutParams(LayoutHelper.createLinear(-1, -2, 16, 0, 16, 0));
                return new ItemViewHolder(layout);
            }
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // The label is chosen by comparing the position with each row field. Example: position
            // 3 equals areaType, so the view type is 0 and the SelectCell shows "货区:". The
            // placeholder at position 0 is an InputSearchCell that matches no branch and gets no
            // label.
            int viewType = getItemViewType(position);
            if (viewType == 0) {
                SelectCell cell = (SelectCell) holder.itemView;
                if (position == positionType) {
                    cell.setValue("位置:");
                } else if (position == areaType) {
                    cell.setValue("货区:");
                } else if (position == quantityType) {
                    cell.setValue("每件量:");
                } else if (position == packagingType) {
                    cell.setValue("中包装:");
                }
            } else {
                InputSearchCell cell = (InputSearchCell) holder.itemView;
                // The search image is hidden on every InputSearchCell row.
                cell.setImagevisible(false);
                if (position == warehouseType) {
                    cell.setValue("仓库:");
                } else if (position == genericNameType) {
                    cell.setValue("通用名:");
                } else if (position == aliasType) {
                    cell.setValue("别名:");
                } else if (position == specType) {
                    cell.setValue("规格:");
                } else if (position == unitType) {
                    cell.setValue("单位:");
                } else if (position == originType) {
                    cell.setValue("产地:");
                } else if (position == productionUnitType) {
                    cell.setValue("生产单位：");
                } else if (position == approvalNumberType) {
                    cell.setValue("批准文号：");
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only positions 2 to 5 get view type 0; every other position, including the
            // placeholder, gets 1.
            if ((position == positionType) || (position == areaType) || (position == quantityType) || (position == packagingType)) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            return itemCount;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
