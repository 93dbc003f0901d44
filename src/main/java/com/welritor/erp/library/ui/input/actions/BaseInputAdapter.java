/*
 * Lays out one block of input-field rows inside a larger list: a header row, one row per
 * InputField in items, and a trailing spacer row. layoutItems fixes where the block starts and
 * returns the next free adapter position. getItemType, bindViewHolder and getItemAtPosition all
 * turn an adapter position into an index in items by subtracting headerPosition + 1. Field rows
 * are typed by the field's input type, and bindViewHolder fills the matching cell and subscribes
 * an ItemClickAction that hands the clicked field to an ItemSelectListener. layoutItems must be
 * re-run whenever items changes, or positions point at the wrong fields.
 */
package com.welritor.erp.library.ui.input.actions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ui.input.InputPage2;
import com.welritor.erp.library.ui.input.cells.HeaderCell;
import com.welritor.erp.library.ui.input.cells.TextCheckCell;
import com.welritor.erp.library.ui.input.cells.TextDetailCell;
import com.welritor.erp.library.ui.input.cells.TextValueCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.BaseInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.BooleanInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ComboInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.DateInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;
import com.welritor.erp.library.ui.input.erp.template.NumberInputTemplate;

import java.util.LinkedList;

public abstract class BaseInputAdapter extends InputPage2 {
    /**
     * Field at index i is shown at adapter position headerPosition + 1 + i.
     */
    protected final LinkedList<InputField> items = new LinkedList<>();

    /**
     * Adapter position of the header row; only layoutItems sets it, so it stays 0 until then.
     */
    protected int headerPosition;
    /**
     * Adapter position of the spacer row, always headerPosition + items.size() + 1 after
     * layoutItems.
     */
    protected int lastPosition;

    public BaseInputAdapter(Context context) {
        super(context);
    }

    /**
     * The action keeps the position from bind time and looks the field up again when the click
     * arrives, so it sees the current contents of items.
     */
    private void subscribeClick(View view, final int position, final ItemSelectListener listener) {
        RxViewAction.clickNoDouble(view)
                .subscribe(new ItemClickAction(this, position, listener));
    }

    /**
     * Returns -1 outside the block or when the index has no field. Example: headerPosition 3 with
     * two items gives 3 → 101, 4 and 5 → the two fields' types, 6 → 107.
     */
    public int getItemType(int position) {
        int type = -1;
        if (isItemPosition(position)) {
            // 101 is the section header, 107 the trailing spacer; field rows follow their input type
            if (position == headerPosition) {
                type = 101;
            } else if (position == lastPosition) {
                type = 107;
            } else {
                InputField template = getItem(position - headerPosition - 1);
                if (template != null) {
                    if (template.getInputType() == 102) {
                        type = 102;
                    } else if (template.getInputType() == 104) {
                        type = 104;
                    } else if (template.getInputType() == 105) {
                        type = 105;
                    } else if (template.getInputType() == 100) {
                        type = 100;
                    } else if (template.getInputType() == 199) {
                        type = 199;
                    } else if (template.getInputType() == 103
                            && (template instanceof NumberInputTemplate)
                            && ((NumberInputTemplate) template).isNumeric()) {
                        // Only a type 103 field that is a NumberInputTemplate reporting isNumeric
                        // becomes 108.
                        type = 108;
                    } else {
                        // Any other input type, known or not, is shown as a 103 detail row.
                        type = 103;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Each branch casts the holder's view to the cell built for that type in InputAdapter and the
     * field to the matching template class, so a field's input type must agree with its class (102
     * a BooleanInputTemplate, 104 a DateInputTemplate, and so on).
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, ItemSelectListener listener) {
        if (isItemPosition(position)) {
            int type = getItemType(position);

            View itemView = null;
            if (type == 103) {
                TextDetailCell detailCell = (TextDetailCell) holder.itemView;
                itemView = holder.itemView;
                BaseInputTemplate template = (BaseInputTemplate) getItemAtPosition(position);
                // Disabled fields pass -1 instead of the edit icon.
                detailCell.setSelectIcon(template.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                CharSequence name = template.getText();
                CharSequence value = template.getValue();
                detailCell.setValue(name, value, template.getDetail(), true);
            } else if (type == 100) {
                TextDetailCell selectCell = (TextDetailCell) holder.itemView;
                itemView = selectCell;
                ERPDataSelectTemplate template = (ERPDataSelectTemplate) getItemAtPosition(position);
                selectCell.setSelectIcon(template.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                CharSequence name = template.getText();
                CharSequence value = template.getValue();
                selectCell.setValue(name, value, template.getDetail(), true);
            } else if (type == 102) {
                BooleanInputTemplate template = (BooleanInputTemplate) getItemAtPosition(position);
                TextCheckCell checkBoxCell = (TextCheckCell) holder.itemView;
                itemView = checkBoxCell;
                // The check cell gets no select icon but still gets a click subscription below.
                checkBoxCell.setTextAndCheck(template.getText(), template.getChecked(), true);
            } else if (type == 104) {
                DateInputTemplate template = (DateInputTemplate) getItemAtPosition(position);
                TextValueCell dateCell = (TextValueCell) holder.itemView;
                itemView = dateCell;
                dateCell.setSelectIcon(template.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                CharSequence name = template.getText();
                CharSequence value = template.getValue();
                dateCell.setTextAndValue(name, value, true);
            } else if (type == 105) {
                ComboInputTemplate template = (ComboInputTemplate) getItemAtPosition(position);
                TextValueCell integerCell = (TextValueCell) holder.itemView;
                itemView = integerCell;
                integerCell.setSelectIcon(template.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                CharSequence name = template.getText();
                CharSequence value = template.getValue();
                integerCell.setTextAndValue(name, value, true);
            } else if (type == 108) {
                NumberInputTemplate template = (NumberInputTemplate) getItemAtPosition(position);
                TextValueCell priceCell = (TextValueCell) holder.itemView;
                itemView = priceCell;
                priceCell.setSelectIcon(template.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                CharSequence name = template.getText();
                CharSequence value = template.getValue();
                priceCell.setTextAndValue(name, value, true);
            } else if (type == 101) {
                // Header rows leave itemView null, so they, the 107 spacer and 199 rows get no
                // click handler.
                HeaderCell headerCell = (HeaderCell) holder.itemView;
                headerCell.setTextColor(0xff757575);
                if (position == headerPosition) {
                    headerCell.setText(getSummary());
                }
            }

            // Only rows of types 100, 102, 103, 104, 105 and 108 reach this with a view.
            if (null != itemView) {
                subscribeClick(itemView, position, listener);
            }
        }
    }

    protected void addItem(InputField item) {
        this.items.add(item);
    }

    /**
     * Out-of-range indexes give null instead of throwing; callers rely on this for the header and
     * spacer positions.
     */
    protected InputField getItem(int position) {
        if ((position >= 0) && (position < items.size())) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Linear scan returning the first match; TextUtils.equals treats two nulls as equal, so a null
     * key matches the first field whose key is null.
     */
    protected final InputField findItemByKey(String key) {
        for (InputField item : items) {
            if (TextUtils.equals(item.getKey(), key)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Like clearItems, this does not move headerPosition or lastPosition; call layoutItems
     * afterwards.
     */
    protected final boolean removeItem(InputField item) {
        return items.remove(item);
    }

    /**
     * The header maps to index -1 and the spacer to items.size(), both of which return null.
     */
    public InputField getItemAtPosition(int position) {
        return getItem(position - headerPosition - 1);
    }

    protected final void clearItems() {
        items.clear();
    }

    /**
     * Inclusive on both ends so the header and spacer count as part of the block.
     */
    protected boolean isItemPosition(int position) {
        return position >= headerPosition && position <= lastPosition;
    }

    /**
     * Example: startPosition 3 with two items gives header 3, fields 4 and 5, lastPosition 6, and
     * returns 7. With no items the header is 3, the spacer 4, and it returns 5.
     */
    public int layoutItems(int startPosition) {
        headerPosition = startPosition;
        startPosition++;
        startPosition = startPosition + items.size();
        lastPosition = startPosition;
        return startPosition + 1;
    }

    /**
     * Receives the field of a clicked row, only when that field is enabled.
     */
    public interface ItemSelectListener {

        void onItemSelected(InputField template);
    }
}
