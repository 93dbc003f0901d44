/*
 * Stand-in for me.drakeet.multitype.ItemViewProvider (MultiType 2.x, not served): makes and binds
 * the view holder for the items of one class registered with a MultiTypeAdapter.
 */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class ItemViewProvider<T, VH extends RecyclerView.ViewHolder> {

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T t);
}
