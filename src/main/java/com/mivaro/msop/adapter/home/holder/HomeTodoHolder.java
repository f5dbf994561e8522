/*
 * Binds the home-page to-do card: a five-column grid of to-do entries, or a clickable empty-state
 * layout when there are none. When there are more than 10 entries, a stretch icon appears. Tapping
 * it flips the expanded flag, swaps the icon drawable and passes the new flag to the adapter's
 * setLimited. The adapter and layout manager are rebuilt on each non-empty bind.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.adapter.home.adapter.NewHomeToDoAdapter;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeTodoBean;
import com.mivaro.msop.entity.newhome.item.HomeTodoItem;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

/**
 * Description  首页待办事宜ViewHolder
 */
public class HomeTodoHolder extends BaseHomeHolder {
    private Context context;
    private LinearLayout emptyLayout;//空数据提示
    private RecyclerView todoRecycler;//待办列表
    private NewHomeToDoAdapter todoAdapter;
    private OnHandleListener listener;
    /**
     * Starts true, and is reset to true on any bind with 10 or fewer entries.
     */
    private boolean expanded = true;
    private ImageView stretchIcon;

    public HomeTodoHolder(Context context, OnHandleListener listener, View inflate) {
        super(inflate);
        this.context = context;
        this.listener = listener;
        emptyLayout = (LinearLayout) inflate.findViewById(R.id.empty_home_todo);
        todoRecycler = (RecyclerView) inflate.findViewById(R.id.rv_home_todo);
        stretchIcon = (ImageView) inflate.findViewById(R.id.iv_stretch);
    }

    private void onStretchClick(View v) {
        expanded = !expanded;
        updateStretchIcon(expanded);
    }

    private void updateStretchIcon(boolean expanded) {
        stretchIcon.setImageDrawable(expanded ? context.getResources().getDrawable(R.drawable.mospp_icon_expansion) : context.getResources().getDrawable(R.drawable.msopp_icon_shringk));
        todoAdapter.setLimited(expanded);
    }

    private void updateStretchVisibility(int size) {
        // For example, 10 entries hide the icon, while 11 show it and attach the click handler.
        if (size <= 10) {
            stretchIcon.setVisibility(View.GONE);
            expanded = true;
        } else {
            stretchIcon.setVisibility(View.VISIBLE);
            stretchIcon.setOnClickListener(this::onStretchClick);
        }
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        // The cast is unchecked. The backlog list may be null; EmptyUtil and the size guard below
        // both treat null as empty.
        List<HomeTodoBean> todos = ((HomeTodoItem)item).getBacklogList();
        if (EmptyUtil.isEmpty(todos)) {
            emptyLayout.setVisibility(View.VISIBLE);
            todoRecycler.setVisibility(View.GONE);
            emptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onTodoMoreOrEmptyClick();
                    }
                }
            });
        } else {
            emptyLayout.setVisibility(View.GONE);
            todoRecycler.setVisibility(View.VISIBLE);
            // A new adapter and a new five-column GridLayoutManager replace the old ones on every
            // non-empty bind.
            todoAdapter = new NewHomeToDoAdapter(todos,listener);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false);
            todoRecycler.setNestedScrollingEnabled(false);
            todoRecycler.setHasFixedSize(true);
            todoRecycler.setItemAnimator(new DefaultItemAnimator());
            todoRecycler.setLayoutManager(gridLayoutManager);
            todoRecycler.setAdapter(todoAdapter);
        }
        // A null list counts as size 0, so the stretch icon is hidden and expanded goes back to
        // true.
        updateStretchVisibility(todos == null ? 0 : todos.size());
    }

    /**
     * Returns null until the first bind with a non-empty list.
     */
    public NewHomeToDoAdapter getTodoAdapter() {
        return todoAdapter;
    }
}
