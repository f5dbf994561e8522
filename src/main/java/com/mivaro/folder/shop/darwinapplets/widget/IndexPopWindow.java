/*
 * Full-screen popup that lists CoreIndexTrendModel items in a three-column grid and lets the user
 * pick at most five of them. Selection lives on each model's selected flag. The item listener
 * toggles that flag and keeps selectedCount in step, and show() recounts the count from the flags
 * before displaying. Confirm collects the flagged models into selectedModels, hands them to the
 * callback and dismisses. Cancel, or touching the outside view, only dismisses. setModels refills
 * the list given to the adapter in place and then notifies the adapter.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.shop.R;
import com.mivaro.folder.shop.darwinapplets.adapter.IndexPopAdapter;
import com.mivaro.folder.shop.darwinapplets.model.CoreIndexTrendModel;
import com.mivaro.openplatform.component.toast.YunTaiToast;

import java.util.ArrayList;
import java.util.List;

/***
 * 指标筛选弹窗
 */
public class IndexPopWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Same list instance the adapter is built with; setModels clears and refills it rather than
     * reassigning it.
     */
    private List<CoreIndexTrendModel> allModels = new ArrayList<>();
    /**
     * Rebuilt on every confirm and cleared on every show; the same instance goes to the callback
     * each time, so its contents change on the next confirm or show.
     */
    private List<CoreIndexTrendModel> selectedModels = new ArrayList<>();
    private View contentView;
    private Context context;
    private RecyclerView recyclerView;
    private TextView cancelView;
    private TextView confirmView;
    private ConfrimClickCallBack callback;
    private IndexPopAdapter adapter;
    /**
     * Number of models whose selected flag is true, which the item listener checks to enforce the
     * cap.
     */
    private int selectedCount = 0;
    private YunTaiToast toast;

    private IndexPopAdapter.OnItemClickListener itemClickListener = new IndexPopAdapter.OnItemClickListener() {
        @Override
        public void onClick(IndexPopAdapter adapter, int pos, List<CoreIndexTrendModel> models) {
            // The selected state is written on the model object itself, so it survives dismiss and
            // later openings.
            CoreIndexTrendModel model = models.get(pos);
            if(model.selected){
                model.selected = false;
                selectedCount--;
                adapter.notifyItemChanged(pos);
            }else{
                // Refuses a new pick once five are already selected: with 4 selected the pick goes
                // through and the count becomes 5; with 5 selected, 5>4 shows the toast and
                // nothing changes.
                if(selectedCount>4){
                    showMaxSelectionToast();
                    return;
                }

                model.selected = true;
                selectedCount++;
                adapter.notifyItemChanged(pos);
            }
        }
    };

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 5dp at density 2.75 gives
     * 13.75+0.5=14.25, so 14px.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Recounts from the model flags into a local that shadows the field, so the field is left
     * untouched. With more than five selected it returns without calling back or dismissing; with
     * none selected the callback receives an empty list.
     */
    private void submitSelection() {
        // 计算已选中的个数
        int selectedCount = 0;
        selectedModels.clear();
        for(int i = 0; i < allModels.size(); i++){
            if(allModels.get(i).selected){
                selectedCount++;
                selectedModels.add(allModels.get(i));
            }
        }
        if(selectedCount>5){
            return;
        }
        // With no callback the popup still dismisses.
        if(null!=callback){
            callback.onConfrim(selectedModels);
        }
        dismiss();
    }

    /**
     * Leaves every model's flag as it is and only recounts them, so models that arrive already
     * selected count toward the five-item cap. With an empty list it returns after zeroing the
     * count and skips the clear and the refresh.
     */
    private void resetSelection(){
        selectedCount = 0;
        if(null==allModels||allModels.isEmpty()){
            return;
        }
        for(int i=0;i<allModels.size();i++){
            if(allModels.get(i).selected){
                selectedCount++;
            }
        }
        selectedModels.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * The toast is created on first need and reused, so repeated refusals show one instance.
     */
    private void showMaxSelectionToast() {
        if(null==toast){
            toast = YunTaiToast.makeText(context, context.getResources().getString(R.string.darwin_selected_index_max_num), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public IndexPopWindow(Context context,ConfrimClickCallBack callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.darwin_pop_index,
                null);
        recyclerView = contentView.findViewById(R.id.rv_index_list);
        cancelView = (TextView) contentView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        confirmView = (TextView) contentView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        // Three columns, scrolling vertically.
        GridLayoutManager gettingLayoutManager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
        // 使用固定的大小
        recyclerView.setHasFixedSize(true);
        // 设置默认的动画效果
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置item间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // 5dp on every side of every item, so neighbouring items sit 10dp apart and edge
                // items sit 5dp from the grid border.
                outRect.top = dp2px(context,5);
                outRect.bottom = dp2px(context,5);
                outRect.left = dp2px(context,5);
                outRect.right = dp2px(context,5);
            }
        });
        // 设置布局管理器
        recyclerView.setLayoutManager(gettingLayoutManager);
        adapter = new IndexPopAdapter(allModels);
        adapter.setOnItemClickListener(itemClickListener);
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        // 设置弹出窗体的宽
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的背景
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        // 点击外部区域关闭弹窗
        View outside = contentView.findViewById(R.id.outside_view);
        // Any touch event on the outside view, including the first down event, dismisses;
        // returning false leaves the event unconsumed.
        outside.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return false;
            }
        });

    }


    /**
     * models must be non-null because addAll is called on it; selectedCount is not recounted here
     * but on the next show.
     */
    public void setModels(List<CoreIndexTrendModel> models) {
        allModels.clear();
        allModels.addAll(models);
        adapter.notifyDataSetChanged();
    }

    /**
     * Acts only when not already showing, so selectedCount is recounted once per opening before
     * the popup is placed at the bottom.
     */
    public void show(){
        if(!isShowing()){
            resetSelection();
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public interface ConfrimClickCallBack{
        void onConfrim(List<CoreIndexTrendModel> models);
    }


    /**
     * Dispatches by view id; any other id is ignored.
     */
    @Override
    public void onClick(View v) {
        if (R.id.confirm == v.getId()) {
            submitSelection();
        } else if(R.id.cancel == v.getId()){
            dismiss();
        }
    }
}
