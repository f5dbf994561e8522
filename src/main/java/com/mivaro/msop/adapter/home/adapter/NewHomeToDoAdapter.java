/*
 * Shows to-do counters in a list, followed by one trailing add cell. Rows 0 to size-1 each bind a
 * HomeTodoBean, and a tap hands that bean to the listener. The row at index size shows the add
 * icon, and a tap on it reports a more-or-empty click. getItemCount adds that extra cell and caps
 * the total at 10 while limited is true. setTodoList and setLimited both rebind the whole list.
 */
package com.mivaro.msop.adapter.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-待办事项
 */
public class NewHomeToDoAdapter extends RecyclerView.Adapter<NewHomeToDoAdapter.ToDoViewHolder> {
    /**
     * Never reassigned to null by setTodoList, which swaps empty input for a fresh ArrayList.
     */
    private List<HomeTodoBean> todoList;
    /**
     * Starts true, so the list shows at most 10 cells until setLimited(false) is called.
     */
    private boolean limited = true;
    private OnHandleListener listener;

    public NewHomeToDoAdapter(List<HomeTodoBean> todoList, OnHandleListener listener) {
        this.todoList = todoList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ToDoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ToDoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_home_todo_son, parent, false));
    }

    private void notifyMoreClicked(View v) {
        if (listener != null) {
            listener.onTodoMoreOrEmptyClick();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ToDoViewHolder holder, int position) {
        // Index size is the extra add cell that getItemCount appends after the real rows.
        if (position == todoList.size()) {
            holder.addView.setVisibility(View.VISIBLE);
            holder.addView.setOnClickListener(v -> notifyMoreClicked(v));
            // Cleared so that a recycled holder that once showed a bean does not report that stale
            // bean when the add cell is tapped.
            holder.itemView.setOnClickListener(null);
            // 重设
            holder.tagView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.GONE);
        } else {
            holder.addView.setVisibility(View.GONE);
            holder.tagView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.VISIBLE);
            HomeTodoBean bean = todoList.get(position);
            // A blank value shows "0" and a blank name shows nothing, so the cell never displays a
            // missing value.
            holder.valueView.setText(EmptyUtil.isEmpty(bean.getDataValue())? "0":bean.getDataValue());
            holder.tagView.setText(EmptyUtil.isEmpty(bean.getDataName())? "":bean.getDataName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemTodoClick(bean);
                    }
                }
            });
        }
    }

    public void setTodoList(List<HomeTodoBean> todoList) {
        if (EmptyUtil.isEmptyList(todoList)) {
            this.todoList = new ArrayList<>();
        } else {
            this.todoList = todoList;
        }
        notifyDataSetChanged();
    }

    public void setLimited(boolean limited) {
        // Returning early avoids a full rebind when the flag does not change.
        if (this.limited == limited) {
            return;
        }
        this.limited = limited;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 cells, so no add cell either. With 5 beans the count is 6 and the
        // add cell sits at index 5. With 12 beans the count is 13, which the limit cuts to 10, so
        // only beans 0 to 9 show and the add cell is never reached.
        int size = EmptyUtil.isEmptyList(todoList) ? 0 : todoList.size() + 1;
        return limited ? Math.min(size, 10) : size;
    }

    class ToDoViewHolder extends RecyclerView.ViewHolder {
        TextView tagView;
        TextView valueView;
        ImageView addView;

        public ToDoViewHolder(@NonNull View itemView) {
            super(itemView);
            valueView = itemView.findViewById(R.id.tv_todo_value);
            tagView = itemView.findViewById(R.id.tv_todo_tag);
            addView = itemView.findViewById(R.id.iv_add);
        }
    }
}
