package com.mivaro.msop.module.plug.easydata.cshop.correct.trade.widget;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out horizontally in pages of rows x columns: each item is one column wide
 * (the list width divided by columns) and one row high, so a page fills the list's width.
 */
public class HorizontalPageLayoutManager extends GridLayoutManager {
    private final int rows;
    private final int columns;

    public HorizontalPageLayoutManager(int rows, int columns) {
        super(null, Math.max(1, rows), RecyclerView.HORIZONTAL, false);
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /**
     * Items on one page.
     */
    public int getPageSize() {
        return rows * columns;
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width > 0) {
            lp.width = width / columns;
        }
        return super.checkLayoutParams(lp);
    }
}
