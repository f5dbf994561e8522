/*
 * Binds a goods ranking row whose metric can be switched through a two-option popup. bind builds a
 * new popup every time, tags both options with the row's ItemEntityGoods, and fills the ranking
 * list. onClick handles two kinds of taps. The filter label opens or closes the popup. An option
 * tap writes showType onto the model (0 or 1), remembers the chosen label and rebuilds the ranking
 * adapter. filterLabel survives rebinds, so the label keeps showing the last choice.
 */
package com.mivaro.msop.module.plug.dataedao.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.dataedao.main.model.DataEdaoData;
import com.mivaro.msop.module.plug.dataedao.main.model.ItemEntityGoods;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;

import java.util.List;

public class DataEdaoItemViewHolderRankList extends BaseVH implements View.OnClickListener {
    private RecyclerView recyclerView;
    private TextView filterView;
    private List<DataEdaoData> dataList;
    private PopupWindow popupWindow;
    private RadioGroup popupView;
    /**
     * Empty until the first option tap; until then bind shows the first option's label.
     */
    private String filterLabel;
    private DataEdaoItemListRankAdapter goodsAdapter;

    public DataEdaoItemViewHolderRankList(View itemView, List<DataEdaoData> dataList) {
        super(itemView);
        // With a null or empty list nothing is looked up and dataList stays null, so bind returns
        // at its guard.
        if (EmptyUtil.isEmptyList(dataList))
            return;
        this.dataList = dataList;
        recyclerView = (RecyclerView) itemView.findViewById(R.id.rv_edao_profession_shop);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                OrientationHelper.VERTICAL, false));
        filterView = (TextView) itemView.findViewById(R.id.iv_trd);
    }

    @Override
    public void bind(int position) {
        if (dataList == null||dataList.size() < position || dataList.get(position) == null)
            return;
        ItemEntityGoods data = (ItemEntityGoods) dataList.get(position);
        // The popup's root view is the RadioGroup holding the two options.
        View contentView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.item_dataedao_goods_popupwindow, null, false);
        popupView = (RadioGroup) contentView;
        popupView.findViewById(R.id.txt_visitor).setOnClickListener(this);
        // Each option carries the row's model as its tag, so onClick can update it without knowing
        // the position.
        popupView.findViewById(R.id.txt_visitor).setTag(data);
        popupView.findViewById(R.id.txt_payamount).setOnClickListener(this);
        popupView.findViewById(R.id.txt_payamount).setTag(data);
        // A popup still open from an earlier bind is closed, and the icon is reset, before its
        // reference is replaced below.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_edao_filter_open, 0);
        }
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Taps on the filter label come back to onClick, where the iv_trd branch toggles the
        // popup.
        filterView.setOnClickListener(this);
        if (EmptyUtil.isEmptyString(filterLabel))
            filterView.setText("访客数");
        else filterView.setText(filterLabel);
        goodsAdapter = new DataEdaoItemListRankAdapter(data);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void onClick(View v) {
        ItemEntityGoods item = null;
        if (v.getId() == R.id.txt_visitor) {
            item = (ItemEntityGoods) v.getTag();
            // showType 0 is written for the first option and 1 for the second, directly onto the
            // shared model, so later binds and the ranking adapter see the choice.
            item.showType = 0;
            filterLabel = "访客数";
        } else if (v.getId() == R.id.txt_payamount) {
            item = (ItemEntityGoods) v.getTag();
            item.showType = 1;
            filterLabel = "支付金额";
        } else if (v.getId() == R.id.iv_trd || v.getId() == R.id.title3) {//触发
            if (popupWindow != null)
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_edao_filter_open, 0);
                } else {
                    // Offsets the popup by 80 dp to the right and 10 dp down. At a density of 2,
                    // tolerance is 20 px, so the offset is 160 px by 20 px.
                    int tolerance = DPIUtil.dpToPx(v.getContext(), 10.0F);
                    popupWindow.showAsDropDown(filterView, tolerance * 8, tolerance);
                    filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_edao_filter_close, 0);
                }
            return;
        }
        // After an option tap, the label is updated, the popup is closed and the list is rebuilt
        // from the updated model.
        if (item != null) {
            filterView.setText(filterLabel);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                filterView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ico_edao_filter_open, 0);
            }
            goodsAdapter = new DataEdaoItemListRankAdapter(item);
            recyclerView.setAdapter(goodsAdapter);
            goodsAdapter.notifyDataSetChanged();
        }
    }
}
