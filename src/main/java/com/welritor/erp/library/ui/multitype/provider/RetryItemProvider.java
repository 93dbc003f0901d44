/*
 * Builds and binds the list row for a MessageItem. The row is a vertical layout with a centred
 * grey message and a primary-style button below it. onCreateViewHolder builds the views in code
 * and keeps references to them in MessageHolder. onBindViewHolder fills them for each item.
 * Clicking the button calls the RefreshListener given at construction, so the owner can reload the
 * list.
 */
package com.welritor.erp.library.ui.multitype.provider;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welritor.android.ui.Components.LayoutHelper;
import com.welritor.erp.library.Drawables;
import com.welritor.erp.library.ui.input.adapters.ItemViewHolder;
import com.welritor.erp.library.ui.multitype.item.MessageItem;

import me.drakeet.multitype.ItemViewProvider;

/**
 * Draws a message row; when the item has an action, a button under the message asks the refresh
 * listener to load again.
 */
public class RetryItemProvider extends ItemViewProvider<MessageItem, RetryItemProvider.MessageHolder> {

    /**
     * May be null; the click handler checks it, so a button then does nothing.
     */
    private final RefreshListener refreshListener;

    public RetryItemProvider(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    protected MessageHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView messageView = new TextView(parent.getContext());
        messageView.setTextColor(0xff757575);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        messageView.setGravity(Gravity.CENTER);
        container.addView(messageView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, 16, 24, 16, 8));

        TextView actionView = new TextView(parent.getContext());
        actionView.setTextColor(0xffffffff);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        actionView.setGravity(Gravity.CENTER);
        actionView.setBackgroundResource(Drawables.btn_primary);
        // The button has a fixed 120x36 size and sits centred with a 16 bottom margin.
        container.addView(actionView, LayoutHelper.createLinear(120, 36, Gravity.CENTER_HORIZONTAL, 0, 0, 0, 16));
        return new MessageHolder(container, messageView, actionView);
    }

    @Override
    protected void onBindViewHolder(MessageHolder holder, MessageItem item) {
        holder.messageView.setText(item.message);
        // Holders are reused between rows, so the button must be hidden and its listener dropped
        // here. Otherwise a row without an action would still show the text and click handler from
        // an earlier row.
        if (TextUtils.isEmpty(item.action)) {
            holder.actionView.setVisibility(View.GONE);
            holder.actionView.setOnClickListener(null);
        } else {
            holder.actionView.setVisibility(View.VISIBLE);
            holder.actionView.setText(item.action);
            // A new listener is set on every bind; it reads the provider's listener when clicked,
            // not when bound.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
            });
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * Holds the two text views directly so that binding needs no view lookups.
     */
    static class MessageHolder extends ItemViewHolder {
        final TextView messageView;
        final TextView actionView;

        MessageHolder(View itemView, TextView messageView, TextView actionView) {
            super(itemView);
            this.messageView = messageView;
            this.actionView = actionView;
        }
    }
}
