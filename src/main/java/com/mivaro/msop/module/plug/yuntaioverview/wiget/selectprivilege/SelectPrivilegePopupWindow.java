/*
 * Two-column category picker built from a list of QueryPrivilegeCate. The left column lists
 * first-level categories; the right lists an "All" entry plus the second-level categories of the
 * checked first-level one. Callers must call setCates before setSelectedCate, because
 * setSelectedCate runs bindLevelOne, which reads both. Tapping a left row re-checks it and
 * rebuilds the right column; tapping a right row checks it, reports it to OnSelectedListener and
 * dismisses. Both adapters hold levelOneItems and levelTwoItems by reference, so these lists are
 * cleared and refilled in place, never reassigned.
 */
package com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeL2Cate;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPrivilegePopupWindow extends PopupWindow implements PrivilegePopupAdapter.MyOnItemClickListener{


    private View contentView;
    private BaseActivity activity;
    private List<LevelCate> levelOneItems = new ArrayList<>();
    private List<LevelCate> levelTwoItems = new ArrayList<>();
    private OnSelectedListener selectedListener;
    private PrivilegePopupAdapter levelOneAdapter;
    private PrivilegePopupAdapter levelTwoAdapter;
    private List<QueryPrivilegeCate> cates;
    /**
     * Must be non-null once cates is non-empty, since bindLevelOne and bindLevelTwo read its codes
     * without a check.
     */
    private LevelCate selectedCate;


    public SelectPrivilegePopupWindow(Context context,OnSelectedListener selectedListener) {
        super(context);
        // The context must be a BaseActivity or this cast throws; it is used later to load the
        // "All" label.
        activity = (BaseActivity) context;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_privilege_type, null);


        RecyclerView levelOneRecycler = contentView.findViewById(R.id.rv_one);
        levelOneRecycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL, false));
        // 1 and 2 are the levels the adapters report back as type in myOnItemClick.
        levelOneAdapter = new PrivilegePopupAdapter(levelOneItems,1,this);
        levelOneRecycler.setAdapter(levelOneAdapter);

        RecyclerView levelTwoRecycler = contentView.findViewById(R.id.rv_two);
        levelTwoRecycler.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        levelTwoAdapter = new PrivilegePopupAdapter(levelTwoItems,2,this);
        levelTwoRecycler.setAdapter(levelTwoAdapter);

        this.setContentView(contentView);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        this.setFocusable(true);//处理soft input
        this.setOutsideTouchable(false);

        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.selectedListener = selectedListener;
        // Same dismiss rule as the other popups: a release below the bottom of main_address closes
        // the window, and every touch is consumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                try {
                    int height = contentView.findViewById(R.id.main_address).getBottom();
                    int y = (int) event.getY();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > height) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

    }
    
    private void bindLevelOne(){
        if (cates == null || cates.isEmpty())
            return;
        List<LevelCate> items = new ArrayList<>();
        // Stays 0 when no code matches, so the right column then shows the first category's
        // children while no left row is checked.
        int checkedIndex = 0;
        for(int i=0;i<cates.size();i++){
            QueryPrivilegeCate cate = cates.get(i);
            LevelCate levelCate = new LevelCate();
            // String concatenation turns null into "null", so null codes compare without throwing
            // and two null codes count as equal; if several rows match, all are checked and the
            // last index wins.
            if((""+selectedCate.getParentCode()).equals(""+cate.getL1Code())){//判断选中的record是否包含在L1Cate里面
                levelCate.setChecked(true);
                checkedIndex = i;
            }
            levelCate.setLeveCode(cate.getL1Code());
            levelCate.setLeveName(cate.getL1Name());
            items.add(levelCate);
        }
        levelOneItems.clear();
        levelOneItems.addAll(items);
        levelOneAdapter.notifyDataSetChanged();
        bindLevelTwo(checkedIndex);
    }
    
    private void bindLevelTwo(int checkedIndex){
        // Cleared before the guard, so the right column's backing list is emptied even when there
        // are no categories.
        levelTwoItems.clear();
        if (cates == null || cates.isEmpty())
            return;

        // checkedIndex indexes cates directly; a left-column position works here because
        // levelOneItems is built in the same order as cates.
        QueryPrivilegeCate cate = cates.get(checkedIndex);
        // The loop below iterates this without a null check, so each category's second-level list
        // must be non-null.
        List<QueryPrivilegeL2Cate> l2Cates =cate.getL2Cate();
        String code = cate.getL1Code();
        String name = cate.getL1Name();

        List<LevelCate> items = new ArrayList<>();
        // The "All" entry carries only the parent code and name, with no level code of its own.
        LevelCate all = new LevelCate();
        all.setParentCode(code);
        all.setParentName(name);
        all.setLeveName(activity.getResources().getString(R.string.yuntai_all));//全部
        items.add(all);
        for(QueryPrivilegeL2Cate l2Cate:l2Cates){
            LevelCate levelCate = new LevelCate();
            levelCate.setParentCode(code);
            levelCate.setParentName(name);
            levelCate.setLeveCode(l2Cate.getL2Code());
            levelCate.setLeveName(l2Cate.getL2Name());
            items.add(levelCate);
        }
        levelTwoItems.addAll(items);
        boolean hasCheckedItem = false;
        for (LevelCate levelCate:levelTwoItems){
            // Only the left side is concatenated; e.g. a selected code "B2" checks the row coded
            // "B2", while a null selected code matches nothing, since "All" reads as "null", which
            // is not equal to null.
            if((""+levelCate.getLeveCode()).equals(selectedCate.getLeveCode())){
                levelCate.setChecked(true);
                hasCheckedItem = true;
            }
        }
        if(!hasCheckedItem){//选中全部
            // Index 0 is the "All" entry added first above.
            levelTwoItems.get(0).setChecked(true);
        }
        levelTwoAdapter.notifyDataSetChanged();
    }

    public List<QueryPrivilegeCate> getCates() {
        return cates;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Only stores the list; nothing is rebuilt until setSelectedCate is called.
     */
    public void setCates(List<QueryPrivilegeCate> cates) {
        this.cates = cates;
    }

    public void setSelectedCate(LevelCate cate) {
        this.selectedCate = cate;
        bindLevelOne();
    }

    public void show(View view) {
        this.showAsDropDown(view);
    }

    @Override
    public void myOnItemClick(int type, int position, LevelCate cate) {
        if(type==1){
            for(LevelCate levelCate:levelOneItems){
                if(levelCate.getLeveCode().equals(cate.getLeveCode()))
                    levelCate.setChecked(true);
                else
                    levelCate.setChecked(false);
            }
            //修改二级类目选中状态
            bindLevelTwo(position);
            levelOneAdapter.notifyDataSetChanged();
        }else {
            for(LevelCate levelCate:levelTwoItems){
                // Concatenation makes the "All" row, whose code is null, match only itself.
                if((""+levelCate.getLeveCode()).equals(""+cate.getLeveCode()))
                    levelCate.setChecked(true);
                else
                    levelCate.setChecked(false);
            }
            if(selectedListener!=null)
                selectedListener.onSelect(cate);
            levelTwoAdapter.notifyDataSetChanged();
            this.dismiss();
        }
    }



    @Override
    public void showAsDropDown(View anchor) {
        // Only on API level 24 the height becomes screen height minus the anchor's visible bottom;
        // elsewhere it stays MATCH_PARENT.
        if (Build.VERSION.SDK_INT == 24) {// 7.0增加
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Same height cap; the offsets are not subtracted from it.
        if (Build.VERSION.SDK_INT == 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }



    public interface OnSelectedListener {
        void onSelect(LevelCate levelCate);
    }

}
