/*
 * Draws the placeholder row shown while a page of data loads. onCreateViewHolder builds a
 * full-width frame with a 36x36 progress wheel centred in it. The 14 top and 14 bottom margins
 * bring the row to 64. The item carries no data, so binding does nothing.
 */
package com.welritor.erp.library.ui.recycler.provider;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.ui.input.adapters.ItemViewHolder;
import com.welritor.erp.library.ui.recycler.item.LoadingItem;

import me.drakeet.multitype.ItemViewProvider;

/**
 * Draws a loading row: a progress wheel centred in a 64dp row.
 */
public class LoadingItemProvider extends ItemViewProvider<LoadingItem, ItemViewHolder> {

    @Override
    protected ItemViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(parent.getContext());
        container.addView(progressBar, LayoutHelper.createFrame(36, 36, Gravity.CENTER, 0, 14, 0, 14));
        // The plain ItemViewHolder is enough, because nothing in the row changes per item.
        return new ItemViewHolder(container);
    }

    @Override
    protected void onBindViewHolder(ItemViewHolder holder, LoadingItem item) {
    }
}
