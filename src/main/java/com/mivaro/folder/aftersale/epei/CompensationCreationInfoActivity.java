/*
 * Shows the order summary carried in the "creationBean" parcel and lists its goods so the user can
 * pick one item to claim compensation for. The data comes only from the intent, so no request is
 * made and the loading view is hidden at once. The adapter, its view holders and the diff callback
 * all work on the same goods list, and each tap flips selection flags in it while keeping at most
 * one item selected. The chosen item's id is held in selectedItemId. The next button, clickable
 * only while an item is selected, opens a web page with the order code and that id as query
 * parameters.
 */
package com.mivaro.folder.aftersale.epei;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationCreationResultBean;
import com.mivaro.folder.aftersale.epei.entity.CompensationGoodsBean;
import com.mivaro.folder.aftersale.epei.util.EpeiConstants;
import com.mivaro.folder.aftersale.epei.util.ListCopyUtil;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.publicmodular.webview.WebViewActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.tools.YTUtility;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:创建赔偿单 （订单信息）
 */
public class CompensationCreationInfoActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private CompensationCreationResultBean resultBean;
    private OpenplatFormLoadingView loadingView;
    private Button nextButton;
    private MyAdapter adapter;
    private String selectedItemId;

    @Override
    protected int getContentView() {
        return R.layout.epei_activity_creation_info;
    }

    @Override
    protected void initData() {
        loadingView.hide();
        resultBean = getIntent().getParcelableExtra("creationBean");
        // With no bean, none of the labels are filled and no adapter is created, so the list stays
        // empty.
        if (resultBean != null) {
            TextView textView = (TextView) findViewById(R.id.tv_creation_order_no);
            textView.setText(String.format(getString(R.string.epei_order_no), resultBean.getOrderCode()));
            textView = (TextView) findViewById(R.id.tv_creation_order_money);
            textView.setText(String.format(getString(R.string.epei_order_money), resultBean.getTotalAmount()));
            textView = (TextView) findViewById(R.id.tv_creation_buyer_name);
            textView.setText(String.format(getString(R.string.epei_buyer_name), resultBean.getCustomerNickName()));
            textView = (TextView) findViewById(R.id.tv_creation_contact);
            textView.setText(String.format(getString(R.string.epei_contact), resultBean.getContact()));
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_creation_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Every row, the first included, gets a 1dp gap above it, converted to pixels
                    // for the screen density.
                    outRect.top = YTUtility.dip2px(getSelfActivity(), 1.0f);
                }
            });
            // The adapter keeps the list returned by getGoodsBeanList, so selection flags set on
            // taps are written into those same item objects.
            adapter = new MyAdapter(resultBean.getGoodsBeanList());
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.epei_create_order));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                defaultFinish();
            }
        });
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_creation_list);
        // Both callbacks are empty because this screen never shows a failure or no-more state; the
        // view is only hidden.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {

            }

            @Override
            public void onNoMoreLister() {

            }
        });
        nextButton = findViewById(R.id.btn_creation_list_next);
        nextButton.setOnClickListener(this);
        // This must follow setOnClickListener, which makes the view clickable; the button then
        // stays disabled until a row is selected.
        nextButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_creation_list_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041010), getString(R.string.ep_block_code_msop041010A), getString(R.string.ep_click_code_msop041010A001));
            Bundle bundle = new Bundle();
            // The base URL is concatenated into the MessageFormat pattern, so braces or single
            // quotes in it would be read as format syntax; {0} gets the order code and {1} the
            // selected item id.
            bundle.putString("url", MessageFormat.format(EpeiConstants.indemnityIndexUrl
                    + "?b2cCode={0}&omsItemCode={1}", resultBean.getOrderCode(), selectedItemId));
            openActivity(WebViewActivity.class, bundle);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.GoodsViewHolder> {
        private List<CompensationGoodsBean> goodsBeans;

        MyAdapter(List<CompensationGoodsBean> goodsBeans) {
            this.goodsBeans = goodsBeans;
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            holder.bind(goodsBeans.get(position));
        }

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.epei_item_creation_list_goods, parent, false));
        }

        @Override
        public int getItemCount() {
            // A null goods list shows no rows instead of throwing.
            return goodsBeans == null ? 0 : goodsBeans.size();
        }

        class GoodsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            private final ImageView selectImage;
            private final TextView titleView;
            private final TextView moneyView;
            private final TextView numView;

            GoodsViewHolder(View itemView) {
                super(itemView);
                // The whole row is the tap target, handled by onClick below.
                itemView.setOnClickListener(this);
                selectImage = itemView.findViewById(R.id.iv_goods_select);
                titleView = itemView.findViewById(R.id.tv_goods_title);
                moneyView = itemView.findViewById(R.id.tv_goods_money);
                numView = itemView.findViewById(R.id.tv_goods_num);
            }

            void bind(CompensationGoodsBean itemBean) {
                selectImage.setImageResource(itemBean.isSelected() ? R.drawable.epei_ic_select : R.drawable.epei_ic_unselect);
                titleView.setText(StringUtils.emptyIfNull(itemBean.getCommodityName()));
                moneyView.setText(String.format(getString(R.string.epei_goods_money), StringUtils.emptyIfNull(itemBean.getPayAmount())));
                numView.setText(String.format(getString(R.string.epei_num), StringUtils.emptyIfNull(itemBean.getSaleCount())));
            }

            @Override
            public void onClick(View v) {
                // Takes a deep snapshot of every item before any flag changes, so the diff can
                // compare old and new selection states; a shallow copy would share the same
                // objects and see no difference. If the copy throws, the snapshot stays empty and
                // the diff reports every row as newly inserted.
                List<CompensationGoodsBean> goodsBeanList = new ArrayList<>();
                try {
                    goodsBeanList.addAll(ListCopyUtil.deepCopy(goodsBeans));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                CompensationGoodsBean goodsBean = goodsBeans.get(getAdapterPosition());
                // Tapping toggles the row, so tapping the selected row again deselects it.
                goodsBean.setSelected(!goodsBean.isSelected());
                if (goodsBean.isSelected()) {
                    // selectedItemId is only written on selection. Deselecting leaves the old id
                    // in place but disables the button, so that id cannot be sent.
                    selectedItemId = goodsBean.getOmsOrderItemId();
                    nextButton.setClickable(true);
                    nextButton.setAlpha(1f);
                    // Clears the first other selected row and stops, which is enough because at
                    // most one row is ever selected. For example, with rows 0 to 2 and row 0
                    // selected, tapping row 2 sets row 2, finds row 0 selected, clears it and
                    // breaks.
                    for (int i = 0; i < goodsBeans.size(); i++) {
                        CompensationGoodsBean bean = goodsBeans.get(i);
                        if (i != getAdapterPosition() && bean.isSelected()) {
                            bean.setSelected(false);
                            break;
                        }
                    }
                } else {
                    nextButton.setClickable(false);
                    nextButton.setAlpha(0.5f);
                }
                // Compares the snapshot with the changed list and dispatches only the resulting
                // change notifications, so only rows whose flag flipped are rebound. In the
                // example above rows 0 and 2 change and row 1 is left alone.
                DiffUtil.calculateDiff(new MyDiffCallBack(goodsBeanList, goodsBeans), true).dispatchUpdatesTo(adapter);
            }
        }

        class MyDiffCallBack extends DiffUtil.Callback {
            private List<CompensationGoodsBean> oldList;
            private List<CompensationGoodsBean> newList;

            MyDiffCallBack(List<CompensationGoodsBean> oldList, List<CompensationGoodsBean> newList) {
                this.oldList = oldList;
                this.newList = newList;
            }

            @Override
            public int getOldListSize() {
                return oldList == null ? 0 : oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList == null ? 0 : newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                String oldId = oldList.get(oldItemPosition).getOmsOrderItemId();
                String newId = newList.get(newItemPosition).getOmsOrderItemId();
                // Rows match only by a non-empty omsOrderItemId. Rows with null or empty ids never
                // match, so they are reported as removed and reinserted rather than changed.
                return !TextUtils.isEmpty(oldId) && !TextUtils.isEmpty(newId) && oldId.equals(newId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Only the selection flag is compared, so a change in any other field would not
                // redraw the row.
                return oldList.get(oldItemPosition).isSelected() == newList.get(newItemPosition).isSelected();
            }
        }
    }

    @Override
    public String getStatisticsPageId() {
        return getString(R.string.ep_page_code_msop041010);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.ep_page_name_compensation_list_create2_activity);
    }
}
