/*
 * Callbacks that let a collection view build and fill its views: the new methods create a group
 * header or a row of a group, and the bind methods put data into a view that already exists.
 */
package com.welritor.erp.extend.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * CollectionView 的数据源: 创建/绑定分组标题与分组中的单元格
 */
public interface CollectionViewCallbacks {

    View newCollectionHeaderView(Context context, ViewGroup parent);

    void bindCollectionHeaderView(Context context, View view, int groupId, String headerLabel);

    View newCollectionItemView(Context context, int groupId, ViewGroup parent);

    void bindCollectionItemView(Context context, View view, int groupId, int indexInGroup, int dataIndex, Object tag);
}
