/*
 * Base for list adapters that the contents screen fills by replacing or appending pages of
 * AuthContent, and that report row taps to the stored listener.
 */
package com.mivaro.folder.marketing.duriancreation.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.duriancreation.model.AuthContextsResult;
import com.mivaro.folder.marketing.duriancreation.present.ItemClickListen;

import java.util.List;

public abstract class AuthAdapter extends RecyclerView.Adapter{

    public abstract void setDatas(List<AuthContextsResult.AuthContent> newDatas);
    public abstract void appendDatas(List<AuthContextsResult.AuthContent> addDatas);
    protected ItemClickListen itemClickListener;
    public void setItemClickListener(ItemClickListen itemClickListener){
        this.itemClickListener = itemClickListener;
    }
}
