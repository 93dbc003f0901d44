/*
 * Lays out a group of filter items inside a shared RecyclerView as one header row, one row per
 * item and a footer row, and binds each row to its cell. A parent first calls layoutPositions with
 * the group's start position, which fixes headerPosition and footerPosition. getItemType,
 * bindViewHolder and getItemAtPosition all translate adapter positions through those two fields,
 * so layoutPositions must run again after items change. Subclasses fill items through createItem
 * and addItem, which turn each field's input type into a concrete BaseFilter2. Clicks on bound
 * rows go to ItemClickListener, which looks the item up again by position.
 */
package com.welritor.erp.library.ui.input.filter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.welritor.android.rx.rxbinding.RxViewAction;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ui.input.InputPage2;
import com.welritor.erp.library.ui.input.actions.BaseInputAdapter;
import com.welritor.erp.library.ui.input.cells.HeaderCell;
import com.welritor.erp.library.ui.input.cells.TextCheckCell;
import com.welritor.erp.library.ui.input.cells.TextDetailCell;
import com.welritor.erp.library.ui.input.cells.TextValueCell;
import com.welritor.erp.library.ui.input.erp.pages.InputField;
import com.welritor.erp.library.ui.input.erp.template.NumberInputTemplate;
import com.welritor.erp.library.ui.input.filter.field.FilterField2;

import java.util.LinkedList;

public abstract class BaseFilter extends InputPage2 {

    /**
     * Items in display order; index i is shown at adapter position headerPosition + 1 + i.
     */
    protected final LinkedList<BaseFilter2> items = new LinkedList<>();
    protected final String filterKey;
    /**
     * Set only by layoutPositions; both are zero until it runs.
     */
    private int headerPosition;
    private int footerPosition;

    public BaseFilter(Context context, String filterKey) {
        super(context);
        this.filterKey = filterKey;
    }

    /**
     * Subscribes an ItemClickListener to the view's click stream. The listener stores the
     * position, not the item, so it resolves whichever item sits there when the click arrives.
     */
    private void bindClick(View view, int position, BaseInputAdapter.ItemSelectListener listener) {
        RxViewAction.clickNoDouble(view).subscribe(new ItemClickListener(this, position, listener));
    }

    /**
     * Maps an adapter position to a view type: the header row gives 101, the footer 107, and item
     * rows follow their field's input type. Input type 103 becomes 108 when the field is a numeric
     * NumberInputTemplate; 102, 104, 105, 108 and 109 pass through; any other type falls back to
     * 103. Positions outside the group give -1.
     */
    public int getItemType(int position) {
        if (isPositionInRange(position)) {
            if (position == headerPosition) {
                return 101;
            }
            if (position == footerPosition) {
                return 107;
            }
            // Example: with headerPosition 4, position 6 maps to index 1.
            int index = position - headerPosition - 1;
            InputField field = getItemAt(index);
            if (field != null) {
                if (field.getInputType() == 102) {
                    return 102;
                }
                if (field.getInputType() == 104) {
                    return 104;
                }
                if (field.getInputType() == 109) {
                    return 109;
                }
                if (field.getInputType() == 105) {
                    return 105;
                }
                if (field.getInputType() == 103) {
                    if ((field instanceof NumberInputTemplate) && ((NumberInputTemplate) field).isNumeric()) {
                        return 108;
                    }
                } else if (field.getInputType() == 108) {
                    return 108;
                }
                return 103;
            }
        }
        return -1;
    }

    /**
     * Chooses the BaseFilter2 subclass from the field's input type and binds the field as its
     * source; a null field or an unmapped type returns null. Types 103 and 108 both yield a
     * StyledTextFilter, and 108 also turns on the zero default.
     */
    protected <T extends FilterField2> BaseFilter2 createItem(T filterField) {
        if (filterField != null) {
            if (filterField.inputType == 103) {
                StyledTextFilter numberItem = new StyledTextFilter();
                numberItem.bindSource(filterField);
                return numberItem;
            }
            if (filterField.inputType == 108) {
                StyledTextFilter numberItem = new StyledTextFilter();
                numberItem.setZeroDefault(true);
                numberItem.bindSource(filterField);
                return numberItem;
            }
            if (filterField.inputType == 102) {
                CheckItem checkItem = new CheckItem();
                checkItem.bindSource(filterField);
                return checkItem;
            }
            if (filterField.inputType == 105) {
                ListStringFilter comboItem = new ListStringFilter();
                comboItem.bindSource(filterField);
                return comboItem;
            }
            if (filterField.inputType == 104) {
                DateItem dateItem = new DateItem();
                dateItem.bindSource(filterField);
                return dateItem;
            }
            if (filterField.inputType == 109) {
                TextFilter textItem = new TextFilter();
                textItem.bindSource(filterField);
                return textItem;
            }
            if (filterField.inputType == 100) {
                DataSelectItem selectItem = new DataSelectItem();
                selectItem.bindSource(filterField);
                return selectItem;
            }
        }
        return null;
    }

    /**
     * Fills the cell for one row according to getItemType, so the holder's itemView must already
     * be the cell class that type expects or the cast fails. Disabled items get -1 in place of the
     * edit icon, and date and text rows also switch to the grey text colour.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, BaseInputAdapter.ItemSelectListener listener) {
        if (isPositionInRange(position)) {
            int viewType = getItemType(position);
            View view = null;
            if (viewType == 103) {
                TextDetailCell textDetailCell = (TextDetailCell) holder.itemView;
                view = textDetailCell;
                BaseFilter2 item = (BaseFilter2) getItemAtPosition(position);
                textDetailCell.setSelectIcon(item.isEnable() ? Drawables.ic_create_grey600_24dp : -1);

                CharSequence name = item.getName();
                CharSequence value = item.getDisplayText();

                textDetailCell.setValue(name,
                        value, item.getDetail(), true);
            } else if (viewType == 102) {
                TextCheckCell textCell = (TextCheckCell) holder.itemView;
                view = textCell;
                CheckItem checkItem = (CheckItem) getItemAtPosition(position);
                textCell.setTextAndCheck(checkItem.getName(),
                        checkItem.getChecked(), true);
            } else if (viewType == 100) {
                TextDetailCell textDetailCell = (TextDetailCell) holder.itemView;
                view = textDetailCell;
                DataSelectItem selectItem = (DataSelectItem) getItemAtPosition(position);
                textDetailCell.setSelectIcon(selectItem.isEnable() ? Drawables.ic_create_grey600_24dp : -1);

                CharSequence name = selectItem.getName();
                CharSequence value = selectItem.getDisplayText();

                textDetailCell.setValue(name, value, selectItem.getDetail(), true);
            } else if (viewType == 104) {
                TextValueCell textValueCell = (TextValueCell) holder.itemView;
                view = textValueCell;
                DateItem dateItem = (DateItem) getItemAtPosition(position);
                textValueCell.setSelectIcon(dateItem.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                textValueCell.setTextColor(dateItem.isEnable() ? 0xff212121 : 0xff757575);
                textValueCell.setTextAndValue(dateItem.getName(),
                        dateItem.getDisplayText(), true);
            } else if (viewType == 109) {
                TextValueCell textValueCell = (TextValueCell) holder.itemView;
                view = textValueCell;
                TextFilter textItem = (TextFilter) getItemAtPosition(position);
                textValueCell.setSelectIcon(textItem.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                textValueCell.setTextColor(textItem.isEnable() ? 0xff212121 : 0xff757575);
                textValueCell.setTextAndValue(textItem.getName(),
                        textItem.getDisplayText(), true);
            } else if (viewType == 105) {
                TextValueCell textValueCell = (TextValueCell) holder.itemView;
                view = textValueCell;
                BaseFilter2 valuePage = (BaseFilter2) getItemAtPosition(position);
                textValueCell.setSelectIcon(valuePage.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                textValueCell.setTextAndValue(valuePage.getName(),
                        valuePage.getDisplayText(), true);
            } else if (viewType == 108) {
                TextValueCell textValueCell = (TextValueCell) holder.itemView;
                view = textValueCell;
                StyledTextFilter numberItem = (StyledTextFilter) getItemAtPosition(position);
                textValueCell.setSelectIcon(numberItem.isEnable() ? Drawables.ic_create_grey600_24dp : -1);
                textValueCell.setTextAndValue(numberItem.getName(),
                        numberItem.getDisplayText(), true);
            } else if (viewType == 101) {
                // The header shows the group summary and returns before bindClick, so it never
                // gets a click handler.
                HeaderCell headerCell = (HeaderCell) holder.itemView;
                headerCell.setTextColor(0xFF757575);
                if (position == headerPosition) {
                    headerCell.setText(getSummary());
                }
                return;
            }
            // view stays null for types without a branch, such as the footer, so those rows are
            // not clickable.
            if (view != null) {
                bindClick(view, position, listener);
            }
        }
    }

    protected void addItem(BaseFilter2 filter) {
        items.addLast(filter);
    }

    protected InputField getItemAt(int index) {
        if ((index >= 0) && (index < items.size())) {
            return items.get(index);
        }
        return null;
    }

    /**
     * Linear scan that returns the first item whose key matches by TextUtils.equals, or null when
     * none matches.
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
     * Reverses the layout offset. The header position maps to index -1 and the footer to
     * items.size(), so both return null.
     */
    protected InputField getItemAtPosition(int position) {
        return getItemAt(position - headerPosition - 1);
    }

    public boolean isEmpty() {
        if (items.size() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Inclusive at both ends, so header and footer count as in range.
     */
    protected boolean isPositionInRange(int position) {
        return position >= headerPosition && position <= footerPosition;
    }

    /**
     * Places the header at start, the items right after it and the footer one past the last item,
     * then returns the first position free for the next group. Example: start 10 with three items
     * puts the header at 10, items at 11 to 13 and the footer at 14, and returns 15.
     */
    public int layoutPositions(int start) {
        headerPosition = start;
        footerPosition = headerPosition + items.size() + 1;
        return footerPosition + 1;
    }
}
