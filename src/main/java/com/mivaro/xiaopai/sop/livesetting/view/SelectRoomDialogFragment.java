/*
 * A bottom dialog that lists store rooms in a vertical snapping list and hands the chosen room to
 * a listener on save. On start it queries the rooms unless a real room can already be chosen, and
 * the result goes to RoomAdapter, which pads the list with two blank rows at each end. Scrolling
 * reports the first visible row to the adapter as the selected position. The adapter treats the
 * row two below that row as the chosen room, both for styling and for getSelectedRoom. Cancel only
 * dismisses, while save passes the chosen room, which may be null, and then dismisses.
 */
package com.mivaro.xiaopai.sop.livesetting.view;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selterel.tga.res.UnUseResControlOwner;
import com.selterel.utils.android.ScreenUtil;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.livesetting.service.bean.QueryStoreRoomInfoData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.QueryStoreRoomInfoUseCase;
import com.mivaro.xiaopai.sop.view.BottomDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @decrption 店铺选择Dialog
 */
public class SelectRoomDialogFragment extends BottomDialogFragment {
    private RecyclerView roomList;
    private TextView cancelView;
    private TextView saveView;

    private RoomAdapter adapter;
    private OnSelectedListener onSelectedListener;

    static class RoomViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_room_name);
        }
    }

    static class RoomAdapter extends RecyclerView.Adapter<RoomViewHolder> {
        /**
         * The real rooms, wrapped by two blank rows on each side. It is empty until updateRooms
         * runs.
         */
        private List<QueryStoreRoomInfoData.RoomInfo> rooms = new ArrayList<>();
        /**
         * Adapter index of the first visible row, as reported by the scroll listener. The chosen
         * room sits at this index plus two.
         */
        private int selectedPosition = 0;

        /**
         * Builds rows whose name is empty, so padding rows show no text. The two leading blanks
         * put the first room at the chosen index when the list is at its top.
         */
        private List<QueryStoreRoomInfoData.RoomInfo> createPlaceholders(int count) {
            List<QueryStoreRoomInfoData.RoomInfo> placeholders = new ArrayList<>();
            for(int i = 0; i < count; i++) {
                QueryStoreRoomInfoData.RoomInfo placeholder = new QueryStoreRoomInfoData.RoomInfo();
                placeholder.storeName = "";
                placeholders.add(placeholder);
            }
            return placeholders;
        }

        public QueryStoreRoomInfoData.RoomInfo getSelectedRoom() {
            // This returns null while no rooms are loaded, as the trailing placeholders are
            // excluded. Example: with 3 rooms the size is 7. If the first visible row is 1, index 3
            // is returned, which is the second room.
            if(selectedPosition + 2 >= rooms.size() - 2) {
                return null;
            }

            return rooms.get(selectedPosition + 2);
        }

        @Override
        public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sop_item_live_setting_select_room, parent, false);
            return new RoomViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RoomViewHolder holder, int position) {
            QueryStoreRoomInfoData.RoomInfo room = rooms.get(position);
            holder.nameView.setText(room.storeName);
            // For example, with selectedPosition 1, row 3 gets 17sp black, rows 2 and 4 get 15sp
            // black, and every other row gets 15sp grey.
            if(selectedPosition + 2 == position) {
                holder.nameView.setTextColor(Color.parseColor("#FF000000"));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            } else if(selectedPosition + 1 == position || selectedPosition + 3 == position) {
                holder.nameView.setTextColor(Color.parseColor("#FF000000"));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#FF888888"));
                holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            }
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }

        /**
         * Replaces the whole list. selectedPosition is not reset here. An empty input leaves four
         * blank rows, and for those getSelectedRoom returns null.
         */
        public void updateRooms(List<QueryStoreRoomInfoData.RoomInfo> rooms) {
            this.rooms.clear();
            this.rooms.addAll(createPlaceholders(2));
            this.rooms.addAll(rooms);
            this.rooms.addAll(createPlaceholders(2));
            notifyDataSetChanged();
        }

        public void setSelectedPosition(int selectedPosition) {
            // Identical values are skipped because the scroll listener calls this on every scroll
            // callback, and each change rebinds all rows through notifyDataSetChanged.
            if(this.selectedPosition == selectedPosition) {
                return;
            }
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    private void initRecyclerView(RecyclerView recyclerView) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Snaps the list so that, when scrolling stops, the row nearest the list's center settles
        // there.
        final LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The first visible position is taken as the selection index. The room that is
                // styled and returned is two rows below it.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                adapter.setSelectedPosition(firstVisibleItemPosition);
            }
        });
    }

    private void queryRooms() {
        new QueryStoreRoomInfoUseCase(new UnUseResControlOwner())
                .execute(new QueryStoreRoomInfoUseCase.Req(), new QueryStoreRoomInfoUseCase.Callback() {
            @Override
            public void onSuccess(QueryStoreRoomInfoData data) {
                // A null response or a null list leaves the current rows unchanged. onFail also
                // does nothing, so a failed query keeps the list as it was.
                if(data == null || data.list == null) {
                    return;
                }

                adapter.updateRooms(data.list);
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sop_dialog_live_setting_select_room;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getHeight() {
        return ScreenUtil.getScreenWidth(getActivity());
    }

    @Override
    protected float getDimAmount() {
        return 0.5f;
    }

    @Override
    protected void initContent(View root) {
        super.initContent(root);

        cancelView = root.findViewById(R.id.tv_cancel);
        saveView = root.findViewById(R.id.tv_save);
        roomList = root.findViewById(R.id.rv_room);
        initRecyclerView(roomList);
        // The adapter is created here and onStart reads it, so onStart depends on initContent
        // having run first.
        adapter = new RoomAdapter();
        roomList.setAdapter(adapter);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isVisible()) {
                    dismiss();
                }
            }
        });

        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no listener is set, tapping save neither reports a room nor dismisses.
                if(onSelectedListener != null) {
                    if(adapter != null) {
                        // getSelectedRoom returns null when no rooms have loaded or when the
                        // selection index points into the trailing blanks, so the listener can
                        // receive null.
                        onSelectedListener.onSelected(adapter.getSelectedRoom());
                    }

                    if(isVisible()) {
                        dismiss();
                    }
                }
            }
        });
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 如果已经获取到店铺则无必要重新获取
        if(adapter.getSelectedRoom() != null) {
            return;
        }
        queryRooms();
    }


    public interface OnSelectedListener {
        void onSelected(QueryStoreRoomInfoData.RoomInfo room);
    }
}
