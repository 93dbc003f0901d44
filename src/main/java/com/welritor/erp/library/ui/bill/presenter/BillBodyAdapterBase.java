/*
 * Binds bill-body rows of a card input list to their cells and wires up what each row does when
 * touched. bindViewHolder reads the item type for a position, then casts both the holder's view
 * and the item to the cell and template classes tied to that type, filling in title, value and an
 * edit icon. Value rows then get a click that runs ItemEditAction. Header and info rows are filled
 * and get no click. Detail rows (type 113) get a BodyDetailDelegate, whose more button opens a
 * popup menu through subscribeClick. Subclasses supply onBindCell and may override canDelete and
 * onDataDeleted, which the delete path calls.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.MenuIds;
import com.welritor.erp.library.ui.bill.edit.INodeQuoteObserver;
import com.welritor.erp.library.ui.input.actions.AbstractCardInput;
import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;
import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;
import com.welritor.erp.library.ui.input.cells.HeaderCell;
import com.welritor.erp.library.ui.input.cells.TextCheckCell;
import com.welritor.erp.library.ui.input.cells.TextDetailCell;
import com.welritor.erp.library.ui.input.cells.TextInfoCell;
import com.welritor.erp.library.ui.input.cells.TextValueCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.BaseInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.BooleanInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.CharSequenceInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ComboInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.DateInputTemplate;
import com.welritor.erp.library.ui.input.erp.template.ERPDataSelectTemplate;
import com.welritor.erp.library.ui.input.erp.template.NumberInputTemplate;

public abstract class BillBodyAdapterBase<E extends ColumnInputItem> extends AbstractCardInput<E> {

    public BillBodyAdapterBase(Context context, String currentBook, INodeQuoteObserver nodeValueObserver) {
        super(context, currentBook, nodeValueObserver);
    }

    /**
     * Package-private so BodyDetailDelegate can reach it. Each call builds a new PopupMenu
     * anchored at the pressed view and inflates the bill-body detail menu into it. The chosen item
     * goes to a BodyItemMenuListener together with this row position.
     */
    void subscribeClick(View view, int position, BillBodyDetailAdapter.OnRowActionListener listener) {
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        popupMenu.getMenuInflater().inflate(MenuIds.menu_bill_body_detail, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new BodyItemMenuListener(this, listener, position));
        popupMenu.show();
    }

    /**
     * Subscribes an ItemEditAction bound to this row position to the click stream that
     * RxViewAction.clickNoDouble gives for the view. A new subscription is made every time the row
     * is bound.
     */
    private void bindClick(View view, int position, BaseInputAdapter.ItemSelectListener listener) {
        RxViewAction.clickNoDouble(view).subscribe(new ItemEditAction(this, position, listener));
    }

    /**
     * Called only for detail rows (type 113), after the BillBodyDetailCell has its text sizes,
     * check mode and delegate set. Subclasses fill the cell's content here.
     */
    protected abstract void onBindCell(int position, InputField item);

    /**
     * Only positions that isItemPosition accepts are bound. The same listener goes to
     * BodyDetailDelegate as a row-action listener and to bindClick as an ItemSelectListener, so
     * the OnRowActionListener passed in is used as both.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, BillBodyDetailAdapter.OnRowActionListener listener) {
        if (isItemPosition(position)) {
            View itemView = null;
            CharSequence title;
            CharSequence value;
            // divider is never changed in this method, so every value row is drawn with a divider.
            boolean divider = true;
            TextDetailCell textDetailCell;
            TextValueCell textValueCell;
            TextCheckCell textCheckCell;
            // Each case casts holder.itemView and the item to the classes tied to that type code.
            // A view or template of any other class fails with ClassCastException.
            int itemType = getItemType(position);
            switch (itemType) {
                case 103:
                    textDetailCell = (TextDetailCell) holder.itemView;
                    itemView = textDetailCell;
                    BaseInputTemplate selectTemplate = (BaseInputTemplate) getItemAtPosition(position);
                    // A disabled template passes -1 instead of Drawables.ic_create_grey600_24dp.
                    // The same rule applies to the number, date, data-select and combo rows.
                    textDetailCell.setSelectIcon(selectTemplate.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                    title = selectTemplate.getText();
                    value = selectTemplate.getValue();
                    // Detail-style cells also receive the template's getDetail text, alongside the
                    // title and value.
                    textDetailCell.setValue(title, value, selectTemplate.getDetail(), divider);
                    break;
                case 104:
                    textValueCell = (TextValueCell) holder.itemView;
                    itemView = textValueCell;
                    NumberInputTemplate numberInputTemplate = (NumberInputTemplate) getItemAtPosition(position);
                    textValueCell.setSelectIcon(numberInputTemplate.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                    title = numberInputTemplate.getText();
                    value = numberInputTemplate.getValue();
                    textValueCell.setTextAndValue(title, value, divider);
                    break;
                case 102:
                    textCheckCell = (TextCheckCell) holder.itemView;
                    itemView = textCheckCell;
                    BooleanInputTemplate booleanTemplate = (BooleanInputTemplate) getItemAtPosition(position);
                    textCheckCell.setTextAndCheck(booleanTemplate.getText(), booleanTemplate.getChecked(), divider);
                    break;
                case 105:
                    textValueCell = (TextValueCell) holder.itemView;
                    itemView = textValueCell;
                    DateInputTemplate dateTemplate = (DateInputTemplate) getItemAtPosition(position);
                    textValueCell.setSelectIcon(dateTemplate.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                    title = dateTemplate.getText();
                    value = dateTemplate.getValue();
                    textValueCell.setTextAndValue(title, value, divider);
                    break;
                case 100:
                    textDetailCell = (TextDetailCell) holder.itemView;
                    itemView = textDetailCell;
                    ERPDataSelectTemplate erpTemplate = (ERPDataSelectTemplate) getItemAtPosition(position);
                    textDetailCell.setSelectIcon(erpTemplate.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                    title = erpTemplate.getText();
                    value = erpTemplate.getValue();
                    textDetailCell.setValue(title, value, erpTemplate.getDetail(), divider);
                    break;
                case 108:
                    textValueCell = (TextValueCell) holder.itemView;
                    itemView = textValueCell;
                    ComboInputTemplate comboInputTemplate = (ComboInputTemplate) getItemAtPosition(position);
                    textValueCell.setSelectIcon(comboInputTemplate.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                    title = comboInputTemplate.getText();
                    value = comboInputTemplate.getValue();
                    textValueCell.setTextAndValue(title, value, divider);
                    break;
                case 101:
                    HeaderCell headerCell = (HeaderCell) holder.itemView;
                    // Header rows use a fixed colour int. Only the row at headerPosition gets the
                    // summary text; other header rows keep whatever text the cell already holds.
                    headerCell.setTextColor(-9079435);
                    if (position == headerPosition) {
                        headerCell.setText(getSummary());
                    }
                    return;
                case 199:
                    TextInfoCell textInfoCell = (TextInfoCell) holder.itemView;
                    CharSequenceInputTemplate charSequenceTemplate = (CharSequenceInputTemplate) getItemAtPosition(position);
                    textInfoCell.setText(charSequenceTemplate.getData());
                    return;
                case 113:
                    BillBodyDetailCell bodyDetailCell = (BillBodyDetailCell) holder.itemView;
                    bodyDetailCell.setTextSize(16, 14);
                    bodyDetailCell.setMultiCheck(false);
                    // A new delegate is made on each bind and captures this row's position, so the
                    // more button and a press act on the row currently shown.
                    bodyDetailCell.setDelegate(new BodyDetailDelegate(this, listener, position));
                    onBindCell(position, getItemAtPosition(position));
                    return;
                default:
                    return;
            }
            // Reached only by the six cases that break out of the switch (100, 102, 103, 104, 105,
            // 108), each of which has set itemView. Header, info, detail and unknown types return
            // earlier and get no edit click.
            bindClick(itemView, position, listener);
        }
    }

    /**
     * Hook that DeleteConfirmListener runs once canDelete has allowed the delete; it is empty in
     * the base class.
     */
    protected void onDataDeleted() {

    }

    /**
     * Receives the int value of the row's IntegerInputTemplate. Returning false, as the base does,
     * makes a confirmed delete do nothing further.
     */
    protected boolean canDelete(int id) {
        return false;
    }

}
