/*
 * Base RecyclerView adapter that keeps its rows in one private list, drops null entries when
 * adding, and refreshes the whole view after every change. Subclasses only bind and create view
 * holders.
 */
package com.mivaro.folder.shop.youhuo.base;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentListAdapter<D,H extends  RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> implements Serializable {
    private final List<D> datas = new ArrayList<>();

    /**
     * A null list adds nothing but still triggers a refresh.
     */
    public void addAllData(List<D> intemdatas) {
        if (intemdatas != null) {
            for (D bean : intemdatas) {
                if (bean != null)
                datas.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     *  添加单条数据
     */

    public void addData(D bean) {
        if (bean != null) {
            datas.add(bean);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the live list, so a caller that changes it must call notifyDataSetChanged itself, as
     * BaseFragmentList does.
     */
    public List<D> getDatas() {
        return datas;
    }



    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     *
     * 重新设置列表数据
     */
    public void setDatas(List<D> intemdatas) {

        // Clearing first and then adding means a null argument leaves the adapter empty.
        datas.clear();
        addAllData(intemdatas);
    }

}
