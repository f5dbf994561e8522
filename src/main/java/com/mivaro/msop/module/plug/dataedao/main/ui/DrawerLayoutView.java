/*
 * Builds a filter drawer in which the user picks a first-level category, a second-level category,
 * a terminal and a vendor, then reports the choice to an OnFilterLister. Picking a first-level
 * item records its code on selectedCate and rebuilds the second grid from cateList, with an "all"
 * entry first; picking a second-level item records its code there too. The confirm button turns
 * selectedCate and the two radio groups into codes for OnFilter and then closes the drawer, while
 * reset only closes it.
 */
package com.mivaro.msop.module.plug.dataedao.main.ui;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.Presenter.OnFilterLister;
import com.mivaro.msop.module.plug.easydata.cshop.adapter.EasyProfessionCateAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeCate;
import com.mivaro.msop.module.plug.yuntaioverview.hotgoods.model.QueryPrivilegeL2Cate;
import com.mivaro.msop.module.plug.yuntaioverview.wiget.selectprivilege.model.LevelCate;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.charts.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayoutView extends FrameLayout implements View.OnClickListener {
    private View rootView;
    private List<QueryPrivilegeCate> cateList = new ArrayList<>();
    private OnFilterLister filterListener;
    public LevelCate selectedCate;
    private RadioGroup vendorGroup, terminalGroup;
    private RecyclerView firstCateView, secondCateView;
    private EasyProfessionCateAdapter firstCateAdapter, secondCateAdapter;
    private List<LevelCate> levelCates = new ArrayList<>();

    /**
     * Only the three-argument constructor inflates the layout; with this one and the next,
     * initViews must be called before any list is set or button clicked, as the views stay null
     * until then.
     */
    public DrawerLayoutView(@NonNull Context context) {
        super(context);
    }

    public DrawerLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews();
    }

    /**
     * pos must index cateList in the order the first grid shows it. With an empty cateList,
     * levelCates is cleared and the method returns without rebuilding the second grid. The "all"
     * entry gets the parent code and name but no second-level code.
     */
    private void showSecondCates(int pos) {
        levelCates.clear();
        if (cateList == null || cateList.isEmpty()) {
            return;
        }
        List<QueryPrivilegeCate> reCates = cateList;
        QueryPrivilegeCate cateDatas = reCates.get(pos);
        List<QueryPrivilegeL2Cate> cate2s = cateDatas.getL2Cate();
        String parentCode = cateDatas.getL1Code();
        String parentName = cateDatas.getL1Name();
        List<LevelCate> datas = new ArrayList<>();
        LevelCate har = new LevelCate();
        har.setParentCode(parentCode);
        har.setParentName(parentName);
        har.setLeveName(getResources().getString(R.string.yuntai_all));
        datas.add(har);
        for (QueryPrivilegeL2Cate cateItem : cate2s) {
            LevelCate cate = new LevelCate();
            cate.setParentCode(parentCode);
            cate.setParentName(parentName);
            cate.setLeveCode(cateItem.getL2Code());
            cate.setLeveName(cateItem.getL2Name());
            datas.add(cate);
        }
        levelCates.addAll(datas);
        setSecondCateList(levelCates);
    }

    /**
     * Only the first call, while no adapter exists, checks the first item and seeds selectedCate's
     * parent code from it, so listDatas must then be non-empty; later calls swap the data and
     * re-attach the adapter and listener.
     */
    private void setFirstCateList(final List<LevelCate> listDatas) {
        if (firstCateAdapter == null) {
            firstCateAdapter = new EasyProfessionCateAdapter(getContext());
            listDatas.get(0).setChecked(true);
            if (selectedCate == null) {
                selectedCate = new LevelCate();
            }
            selectedCate.setParentCode(listDatas.get(0).getLeveCode());
        }
        firstCateAdapter.setDatas(listDatas);
        firstCateView.setAdapter(firstCateAdapter);
        firstCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate cate) {
                if (selectedCate == null) {
                    selectedCate = new LevelCate();
                }
                selectedCate.setParentCode(cate.getLeveCode());
                showSecondCates(position);
            }
        });
    }

    /**
     * Every call checks entry 0 and resets the selected second-level code to it; from
     * showSecondCates that is the "all" entry, so a new first-level pick drops an earlier
     * second-level choice. secondCates must be non-empty.
     */
    private void setSecondCateList(final List<LevelCate> secondCates) {
        if (secondCateAdapter == null) {
            secondCateAdapter = new EasyProfessionCateAdapter(getContext());
        }
        secondCates.get(0).setChecked(true);
        if (selectedCate == null) {
            selectedCate = new LevelCate();
        }
        selectedCate.setLeveCode(secondCates.get(0).getLeveCode());
        secondCateAdapter.setDatas(secondCates);
        secondCateView.setAdapter(secondCateAdapter);
        secondCateAdapter.setClickListener(new EasyProfessionCateAdapter.CateItemClickListen() {
            @Override
            public void itemClickListen(int position, LevelCate cate) {
                if (selectedCate == null) {
                    selectedCate = new LevelCate();
                }
                selectedCate.setLeveCode(cate.getLeveCode());
            }
        });
    }

    public void initViews() {
        // The rootView guard keeps repeated calls from inflating twice or adding the decoration
        // again.
        if (rootView == null) {
            rootView = LinearLayout.inflate(getContext(), R.layout.drawer_layout_edao_prefression, this);
            LinearLayout cateLayout = rootView.findViewById(R.id.lin_drawer_filter_cate);
            firstCateView = rootView.findViewById(R.id.rv_drawer_filter_first);
            secondCateView = rootView.findViewById(R.id.rv_drawer_filter_second);
            terminalGroup = rootView.findViewById(R.id.rg_terminal);
            vendorGroup = rootView.findViewById(R.id.rg_vendor);
            //重置
            rootView.findViewById(R.id.tv_edao_profession_filter_reset).setOnClickListener(this);
            //确定
            rootView.findViewById(R.id.tv_edao_profession_filter_confirm).setOnClickListener(this);
            firstCateView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            secondCateView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            final int rightSpacing = DensityUtil.dip2px(getContext(), 09f);
            final int bottomSpacing = DensityUtil.dip2px(getContext(), 12f);
            // One decoration serves both three-column grids: each cell gets 12dp below it and 9dp
            // on its right, except the third column (pos % 3 == 2), where the right gap is 0;
            // position 5 gives 0, position 4 gives 9dp.
            RecyclerView.ItemDecoration cateDecoration = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                           @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    outRect.bottom = bottomSpacing;
                    int pos = parent.getChildAdapterPosition(view);
                    int type = pos % 3;
                    if (type == 2) {
                        outRect.right = 0;
                    } else {
                        outRect.right = rightSpacing;
                    }
                }
            };
            firstCateView.addItemDecoration(cateDecoration);
            secondCateView.addItemDecoration(cateDecoration);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Reset does not clear selectedCate or the radio groups.
        if (id == R.id.tv_edao_profession_filter_reset || id == R.id.tv_edao_search_filter_reset) {
            if (filterListener != null) {
                filterListener.closeDrawerLayout();
            }
        } else if (id == R.id.tv_edao_profession_filter_confirm) {
            if (filterListener != null) {
                // selectedCate is read without a null check, so a list setup must have created it.
                // The second-level code is sent when non-empty, else the parent code, and the
                // level follows the same test: an empty second-level code gives "1", otherwise
                // "2".
                String cateCode = selectedCate.getLeveCode();
                String cateName = selectedCate.getParentCode();
                cateCode = TextUtils.isEmpty(cateCode) ? cateName : cateCode;
                String cateLevel = TextUtils.isEmpty(selectedCate.getLeveCode()) ? "1" : "2";
                String terminalType = "ALL";
                // Each radio group maps its checked button to a fixed code; no checked button, or
                // an unlisted one, yields an empty string rather than "ALL".
                if (R.id.rb_terminal_all == terminalGroup.getCheckedRadioButtonId()) {
                    terminalType = "ALL";
                } else if (R.id.rb_terminal_pc == terminalGroup.getCheckedRadioButtonId()) {
                    terminalType = "PC";
                } else if (R.id.rb_terminal_wlan == terminalGroup.getCheckedRadioButtonId()) {
                    terminalType = "MOBILE";
                } else {
                    terminalType = "";
                }
                String vendor = "ALL";
                if (R.id.rb_vendor_yt == vendorGroup.getCheckedRadioButtonId()) {
                    vendor = "C";
                } else if (R.id.rb_vendor_all == vendorGroup.getCheckedRadioButtonId()) {
                    vendor = "ALL";
                } else {
                    vendor = "";
                }
                filterListener.OnFilter(cateCode, cateLevel, terminalType, vendor);
                filterListener.closeDrawerLayout();
            }
        }
    }
}
