/*
 * Cursor over a list of key/value QueueItem objects, each with an updated flag. The position
 * starts at -1, so next() must be called before get(). hasNext() tells whether another item
 * follows, changeUpdated() marks the item under the cursor, and getUpdatedItems() collects the
 * marked items in list order.
 */
package com.welritor.erp.library.utils.formula;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FormulaQueue {
    private final List<QueueItem> mItems = new ArrayList<>();
    private int mCurrentPosition = -1;

    public FormulaQueue(List<QueueItem> items) {
        mItems.clear();
        if (items != null && items.size() > 0) {
            // The list is copied, so later changes to the caller's list do not affect the queue,
            // but the QueueItem objects themselves are shared.
            mItems.addAll(items);
        }
    }

    public void changeUpdated(boolean isUpdate) {
        // Positions outside the list, including the initial -1, are ignored.
        if (mCurrentPosition >= 0 && mCurrentPosition < mItems.size()) {
            mItems.get(mCurrentPosition).isUpdated = isUpdate;
        }
    }

    public QueueItem get() {
        return mItems.get(mCurrentPosition);
    }

    protected int getCurrPosition() {
        return mCurrentPosition;
    }

    protected List<QueueItem> getItems() {
        return mItems;
    }

    public List<QueueItem> getUpdatedItems() {
        List<QueueItem> res = new ArrayList<>();
        for (QueueItem item : getItems()) {
            if (item.isUpdated) {
                res.add(item);
            }
        }
        return res;
    }

    public boolean hasNext() {
        int size = mItems == null ? 0 : mItems.size();
        return mCurrentPosition + 1 < size;
    }


    public void next() {
        mCurrentPosition++;
    }

    public static class QueueItem {
        public final String Key;
        public final String value;
        public boolean isUpdated = false;

        public QueueItem(String key, String value) {
            this.Key = key;
            this.value = value;
        }

        public QueueItem(String key, BigDecimal value) {
            this.Key = key;
            // A null value is stored as "0".
            this.value = value == null ? "0" : value.toString();
        }

        public BigDecimal getDecimalValue() {
            // Empty or non-numeric text yields 0 instead of an exception.
            if (!TextUtils.isEmpty(value)) {
                try {
                    return new BigDecimal(value);
                } catch (Exception e) {
                }
            }
            return BigDecimal.ZERO;
        }

        public void isUpdated(boolean value) {
            this.isUpdated = value;
        }
    }
}
