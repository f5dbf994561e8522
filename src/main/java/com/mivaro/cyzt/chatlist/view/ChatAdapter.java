/*
 * RecyclerView adapter that keeps at most the newest 100 chat items. It hands each row's view
 * type, view creation and binding to the binder that the provider maps to the item's type string.
 * getItemViewType and onCreateViewHolder are linked through the binder's view type number.
 */
package com.mivaro.cyzt.chatlist.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.cyzt.chatlist.model.ChatMsgItem;
import com.mivaro.cyzt.chatlist.viewbinder.base.ChatItemViewBinder;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter<T> extends RecyclerView.Adapter<AdapterViewHolder> {

  private ChatItemProvider provider;
  private List<ChatMsgItem<T>> items = new ArrayList<>();

  public ChatAdapter(ChatItemProvider provider) {
    this.provider = provider;
  }

  private ChatItemViewBinder getBinder(int position) {
    String type = items.get(position).type;
    // The result is dereferenced by callers, so every item's type must be registered;
    // ChatListView.addItem drops unknown types before they get here.
    return provider.getBinderByType(type);
  }

  public void addItem(ChatMsgItem<T> item) {
    items.add(item);
    notifyItemInserted(getItemCount() - 1);

    // The insert is reported before trimming. At 101 items the oldest is removed and row 0 is
    // reported as removed.
    if (getItemCount() > 100) {
      items.remove(0);
      notifyItemRemoved(0);
    }
  }

  public void addAll(List<ChatMsgItem<T>> list) {
    int o = items.size();
    int n = list.size();
    int total = o + n;
    // Example: 90 held plus 20 new gives 110, so rm is 10. Ten old rows are reported removed from
    // the front, and 20 rows are reported inserted at 80, ending at 100.
    if (total > 100) {
      int rm = total - 100;
      items.addAll(list);
      // The kept window is copied into a new list of exactly 100 items.
      items = new ArrayList<>(items.subList(rm, rm + 100));
      // When the new batch alone exceeds 100, every old row goes. For example, 50 old and 120 new
      // remove 50 rows and insert 100 at 0.
      int rmOld = Math.min(rm, o);
      notifyItemRangeRemoved(0, rmOld);
      notifyItemRangeInserted(o - rmOld, 100 - (o - rmOld));
    } else {
      items.addAll(list);
      notifyItemRangeInserted(o, n);
    }
  }

  @Override
  public void onBindViewHolder(AdapterViewHolder holder, int position) {
    getBinder(position).bindView(holder, items.get(position));
  }

  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  @Override
  public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is a value that getItemViewType returned, so the binder registered under that view
    // type builds the row.
    ChatItemViewBinder binder = provider.getBinderByViewType(viewType);
    View view = binder.createView(parent);
    return new AdapterViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // 所有逻辑都放于binder进行处理
    return getBinder(position).getViewType();
  }

}
