/*
 * Shows a bottom sheet with a vertically snapping list of store rooms and reports the highlighted
 * room to an OnSelectedListener on save. When the fragment starts with nothing selectable,
 * loadRooms fetches rooms through QueryRoomListUseCase and hands them to RoomAdapter, which pads
 * them with two blank rows at each end. Scrolling feeds the first visible position into the
 * adapter, which highlights the row two below it, and getSelectedRoom reads that same row when
 * save is tapped.
 */
package com.mivaro.xiaopai.deptstore.livesetting.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.view.BottomDialogFragment;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.QueryRoomListUseCase;
import com.mivaro.xiaopai.despstore.R;

import java.util.ArrayList;
import java.util.List;

public class SelectRoomDialogFragment extends BottomDialogFragment {


    public interface OnSelectedListener {
        void onSelected(QueryStoreRoomInfoData.RoomInfo room);
    }

    private TextView cancelView;
    private TextView saveView;

    private RecyclerView roomList;

    private RoomAdapter roomAdapter;

    private OnSelectedListener selectedListener;

    /**
     * Treats selectedPosition as the first visible row and the row at selectedPosition + 2 as the
     * selected one; two empty-name placeholders at each end let the first and last real rooms
     * reach that slot.
     */
    static class RoomAdapter extends RecyclerView.Adapter<RoomViewHolder> {

        private List<QueryStoreRoomInfoData.RoomInfo> rooms = new ArrayList<>();

        private int selectedPosition = 0;

        private List<QueryStoreRoomInfoData.RoomInfo> createPlaceholders(int size) {
            List<QueryStoreRoomInfoData.RoomInfo> list = new ArrayList<>();
            QueryStoreRoomInfoData.RoomInfo room;
            for (int i = 0; i < size; i++) {
                room = new QueryStoreRoomInfoData.RoomInfo();
                room.storeName = "";
                list.add(room);
            }
            return list;
        }

        public QueryStoreRoomInfoData.RoomInfo getSelectedRoom() {
            // Returns null while no rooms are loaded, because the trailing placeholders are
            // excluded. onStart relies on this null to decide whether to load.
            if (selectedPosition + 2 >= rooms.size() - 2) {
                // Worked example: three rooms give 7 entries, so positions 0 to 2 pass (2, 3 and 4
                // are each below 5) and return rooms one to three, while position 3 gives 5 >= 5
                // and null; empty data gives 4 entries and 2 >= 2.
                return null;
            }
            return rooms.get(selectedPosition + 2);
        }

        @Override
        public void onBindViewHolder(RoomViewHolder holder, int position) {
            QueryStoreRoomInfoData.RoomInfo room = rooms.get(position);
            holder.nameView.setText(room.storeName);
            // The selected row is black at 17sp, its neighbours above and below black at 15sp, all
            // others grey at 15sp; every branch sets both colour and size because recycled holders
            // keep styles from earlier binds.
            if (selectedPosition + 2 == position) {
                holder.nameView.setTextColor(Color.parseColor("#FF000000"));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else if (selectedPosition + 1 == position || selectedPosition + 3 == position) {
                holder.nameView.setTextColor(Color.parseColor("#FF000000"));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#FF888888"));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }

        @Override
        public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_setting_select_room, parent, false);
            return new RoomViewHolder(view);
        }

        public void setRooms(List<QueryStoreRoomInfoData.RoomInfo> rooms) {
            // The previous list is cleared and the caller's rooms are added between fresh
            // placeholders, so later adds or removals on the argument list do not reach the
            // adapter.
            this.rooms.clear();
            this.rooms.addAll(createPlaceholders(2));
            this.rooms.addAll(rooms);
            this.rooms.addAll(createPlaceholders(2));
            notifyDataSetChanged();
        }

        public void setSelectedPosition(int selectedPosition) {
            // Returns early when the position is unchanged, because onScrolled fires on every
            // scroll step and each change rebinds the whole list.
            if (this.selectedPosition == selectedPosition) {
                return;
            }
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }

    static class RoomViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_room_name);
        }
    }

    @Override
    protected int getDialogHeight() {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_live_setting_select_room;
    }

    private void initRecyclerView(RecyclerView roomList) {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        roomList.setLayoutManager(linearLayoutManager);
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(roomList);
        // The first visible position drives the selection, so the highlighted row is the one two
        // below the top visible row; the snap helper settles scrolling on an item.
        roomList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                roomAdapter.setSelectedPosition(position);
            }
        });
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.getScreenWidth(getActivity());
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        cancelView = rootView.findViewById(R.id.tv_cancel);
        saveView = rootView.findViewById(R.id.tv_save);
        roomList = rootView.findViewById(R.id.rv_room);
        initRecyclerView(roomList);
        // initRecyclerView runs before the adapter exists, but its scroll listener reads the
        // roomAdapter field only when a scroll happens, by which time it is set.
        roomAdapter = new RoomAdapter();
        roomList.setAdapter(roomAdapter);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVisible()) {
                    dismiss();
                }
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener registered, tapping save neither reports nor dismisses; with
                // one, onSelected can receive null when getSelectedRoom finds no real room at the
                // selected slot.
                if (selectedListener != null) {
                    if (roomAdapter != null) {
                        selectedListener.onSelected(roomAdapter.getSelectedRoom());
                    }
                    if (isVisible()) {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        selectedListener = listener;
    }

    private void loadRooms() {
        QueryRoomListUseCase useCase = new QueryRoomListUseCase(new UnUseResControlOwner());
        QueryRoomListUseCase.Req req = new QueryRoomListUseCase.Req(CommonConstant.defaultFlag);
        useCase.execute(req, new QueryRoomListUseCase.Callback() {
            @Override
            public void onSuccess(QueryStoreRoomInfoData resp) {
                // A null response or list, like onFail, leaves the adapter untouched, so
                // getSelectedRoom stays null and the next onStart requests again.
                if (resp != null && resp.list != null) {
                    roomAdapter.setRooms(resp.list);
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // roomAdapter is dereferenced here, so initView must have run first; a non-null selection
        // means rooms are already loaded and no request is made.
        if (roomAdapter.getSelectedRoom() == null) {
            loadRooms();
        }
    }
}
