/*
 * Wraps one RecyclerView row and hands out its child views by id, remembering each lookup so later
 * calls for the same id skip the tree search.
 */
package com.mivaro.cyzt.chatlist.view;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AdapterViewHolder<T extends View> extends RecyclerView.ViewHolder
    implements ViewHolder<T> {

  /** 查询过的 view 缓存起来，避免频繁的 findViewById */
  private SparseArray<View> viewCache = new SparseArray<>();

  public AdapterViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public View getContentView() {
    return itemView;
  }

  @Override
  public T getView(int viewId) {
    // An id that is not found is stored as null, so it is searched again on every call; the cast
    // to T is unchecked, so a wrong type only fails where the caller uses the result.
    View view = viewCache.get(viewId);
    if (view == null) {
      view = itemView.findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return (T) view;
  }

}
