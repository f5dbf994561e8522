/*
 * Pages a list. The adapter holds the rows plus one trailing footer row, and a scroll listener
 * added in the constructor asks the adapter for more when the last position becomes visible. The
 * adapter's hasMore and loading flags gate that request. refreshList, addList and setLastedStatus
 * clear loading and redraw the list, and a subclass fetching a page can mark one in flight with
 * setLoading. Subclasses supply the page request, the row holders and their binding, while the
 * footer holder and its text are built here.
 */
package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that asks for the next page when scrolled to its end: its adapter (BaseLoadAdapter) ends
 * with a footer row ("loading" / "no more"), and LoadMoreScrollListener calls the adapter's
 * LoadingMore once the footer comes into view while more pages exist and none is loading.
 */
public class LoadMoreRecycleView extends RecyclerView {

    public LoadMoreRecycleView(Context context) {
        this(context, null);
    }

    public LoadMoreRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because the listener is attached here, any BaseLoadAdapter under a LinearLayoutManager
        // pages without further setup.
        addOnScrollListener(new LoadMoreScrollListener());
    }

    public abstract static class BaseLoadAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public static final int ITEM_TYPE_FOOTER = -1;
        public static final int ITEM_TYPE_NORMAL = 0;

        /**
         * Holds the rows without the footer, and a row's adapter position equals its index here.
         */
        protected List<T> list = new ArrayList<>();
        /**
         * Starts true so that the first scroll to the end may ask for a page. refreshList sets it
         * back to true.
         */
        private boolean hasMore = true;
        private boolean loading;

        protected abstract void LoadingMore();

        protected abstract RecyclerView.ViewHolder setItemViewHolder(ViewGroup parent, int viewType);

        protected abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

        public List<T> getList() {
            return list;
        }

        /**
         * Replaces the rows (a first page): more pages may follow again.
         */
        public void refreshList(List<T> newList) {
            // A null page becomes an empty list, which also hides the footer because getItemCount
            // is then 0.
            list = newList == null ? new ArrayList<T>() : newList;
            hasMore = true;
            loading = false;
            notifyDataSetChanged();
        }

        /**
         * Appends a next page.
         */
        public void addList(List<T> more) {
            // Passing the adapter's own list appends nothing. loading is cleared either way, so an
            // empty page still ends the request.
            if (more != null && more != list) {
                list.addAll(more);
            }
            loading = false;
            notifyDataSetChanged();
        }

        /**
         * The last page has come: the footer says so and no further page is asked for.
         */
        public void setLastedStatus() {
            hasMore = false;
            loading = false;
            notifyDataSetChanged();
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public boolean isLoading() {
            return loading;
        }

        public void setLoading(boolean loading) {
            this.loading = loading;
        }

        /**
         * Asks only while more pages exist, no request is marked as loading, and at least one row
         * is shown. An empty list has no footer to scroll to.
         */
        void loadMore() {
            if (hasMore && !loading && !list.isEmpty()) {
                LoadingMore();
            }
        }

        @Override
        public int getItemCount() {
            // Adds one position for the footer, but only when rows exist: 10 rows give 11
            // positions, and no rows give 0.
            return list == null || list.isEmpty() ? 0 : list.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // With 10 rows, positions 0 to 9 are rows and position 10 is the footer.
            return position >= list.size() ? ITEM_TYPE_FOOTER : ITEM_TYPE_NORMAL;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_FOOTER) {
                TextView footer = new TextView(parent.getContext());
                footer.setGravity(Gravity.CENTER);
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                footer.setPadding(pad, pad, pad, pad);
                footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(footer);
            }
            // Any other view type goes to the subclass, which receives the same viewType that
            // getItemViewType returned.
            return setItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer's text follows hasMore, showing one text while pages may still come and
            // the other after setLastedStatus.
            if (holder instanceof FooterHolder) {
                ((TextView) holder.itemView).setText(hasMore ? "加载中..." : "没有更多了");
                return;
            }
            onBindItemViewHolder(holder, position);
        }

        static class FooterHolder extends RecyclerView.ViewHolder {
            FooterHolder(TextView itemView) {
                super(itemView);
            }
        }
    }

    public static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (!(adapter instanceof BaseLoadAdapter) || !(manager instanceof LinearLayoutManager)) {
                return;
            }
            int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            // findLastVisibleItemPosition gives -1 when nothing is shown, so the first check keeps
            // an empty list from asking. With 11 positions, a last visible position of 10 (the
            // footer) calls loadMore.
            if (last >= 0 && last >= adapter.getItemCount() - 1) {
                ((BaseLoadAdapter) adapter).loadMore();
            }
        }
    }
}
