package com.mivaro.offlineplaza.module.goodsorder.tool;

/**
 * Callback for editable rows when the text at a row changes.
 */
public interface EditAbleListAdapterListener {
    /**
     * 监听文本改变
     * @param position item布局索引
     */
    void onEditTextChanged(int position);
}
