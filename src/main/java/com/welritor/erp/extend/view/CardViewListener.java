package com.welritor.erp.extend.view;

/**
 * 卡片点击回调, position 为卡片在列表中的位置
 */
public interface CardViewListener {
    void onCardViewClicked(int position);
}
