/*
 * Shows the order summary from the "creationBean" parcelable and lists its goods so the user can
 * pick at most one. It then hands WebViewActivity and a bundle holding a URL under "url" to a();
 * the URL is built from EpeiConstants.indemnityIndexUrl with the order code and the picked item's
 * id as query parameters. Each tap on a row flips that bean's selected flag in the shared list,
 * clears any other selected bean, and updates selectedOrderItemId and the next button. It then
 * diffs a snapshot taken before the tap against the mutated list, so only changed rows are
 * rebound.
 */
package com.mivaro.msop.epei;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.epei.entity.CompensationCreationResultBean;
import com.mivaro.msop.epei.entity.CompensationGoodsBean;
import com.mivaro.msop.epei.util.EpeiConstants;
import com.mivaro.msop.epei.util.ListCopyUtil;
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
 * 功能: 创建赔偿单
 * <p/>
 */
public class CompensationCreationInfoActivity extends OpenplatFormBaseActivity implements View.OnClickListener {

    private OpenplatFormLoadingView loadingView;
    private Button nextButton;
    /**
     * Null when the extra is missing: d() then fills no views and leaves adapter null, and since
     * there are no rows to select, the next button never becomes clickable and onClick never reads
     * this field.
     */
    private CompensationCreationResultBean creationResult;

    //选择的订单子ID
    private String selectedOrderItemId;

    /**
     * Created in d() only when creationResult is present; rows pass it to dispatchUpdatesTo, so it
     * is the same adapter they belong to.
     */
    private MyAdapter adapter;

    @Override
    protected OpenplatFormBaseActivity a() {
        return this;
    }

    @Override
    protected int b() {
        return R.layout.epei_activity_creation_info;
    }

    @Override
    protected void c() {
        // 绑定Header
        HeaderBuilder builder = new HeaderBuilder(this);
        builder.a(getString(R.string.epei_create_order));
        builder.a(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                r();
            }
        });

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_creation_list);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
            }

        });

        nextButton = (Button) findViewById(R.id.btn_creation_list_next);
        nextButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling has to come after it; the button
        // stays disabled until a row is selected.
        nextButton.setClickable(false);
    }

    @Override
    protected void d() {
        loadingView.d();
        creationResult = getIntent().getParcelableExtra("creationBean");
        if (creationResult != null) {
            ((TextView) findViewById(R.id.tv_creation_order_no)).setText(String.format(getString(R.string.epei_order_no), creationResult.getOrderCode()));
            ((TextView) findViewById(R.id.tv_creation_order_money)).setText(String.format(getString(R.string.epei_order_money), creationResult.getTotalAmount()));
            ((TextView) findViewById(R.id.tv_creation_buyer_name)).setText(String.format(getString(R.string.epei_buyer_name), creationResult.getCustomerNickName()));
            ((TextView) findViewById(R.id.tv_creation_contact)).setText(String.format(getString(R.string.epei_contact), creationResult.getContact()));

            RecyclerView rvCreationList = (RecyclerView) findViewById(R.id.rv_creation_list);
            rvCreationList.setLayoutManager(new LinearLayoutManager(this));
            rvCreationList.setHasFixedSize(true);
            rvCreationList.setNestedScrollingEnabled(false);
            rvCreationList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = YTUtility.a(CompensationCreationInfoActivity.this, 1.0f);
                }
            });
            // The adapter stores whatever list getGoodsBeanList returns, and rows mutate those
            // beans in place; a null list gives zero rows.
            adapter = new MyAdapter(creationResult.getGoodsBeanList());
            rvCreationList.setAdapter(adapter);
        }


    }

    @Override
    public String e() {
        return getString(R.string.ep_page_name_compensation_list_create2_activity);
    }


    @Override
    public String f_() {
        return getString(R.string.ep_page_code_msop041010);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_creation_list_next) {
            StatisticsUtil.sendClickEvent(getString(R.string.ep_page_code_msop041010),getString(R.string.ep_block_code_msop041010A), getString(R.string.ep_click_code_msop041010A001));
            Bundle bundle = new Bundle();
            // The button is clickable only while a row is selected, and selecting a row stores its
            // id, so the id used here belongs to the current selection. Example: order code "A1"
            // and id "7" give indemnityIndexUrl + "?b2cCode=A1&omsItemCode=7"; a null argument
            // would appear as the text "null".
            String url = MessageFormat.format(EpeiConstants.indemnityIndexUrl + "?b2cCode={0}&omsItemCode={1}", creationResult.getOrderCode(), selectedOrderItemId);
            bundle.putString("url", url);
            a(WebViewActivity.class, bundle);
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.Vh> {

        private List<CompensationGoodsBean> goodsList;

        MyAdapter(List<CompensationGoodsBean> goodsList) {
            this.goodsList = goodsList;
        }

        @Override
        public int getItemCount() {
            return goodsList == null ? 0 : goodsList.size();
        }

        @Override
        public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(parent.getContext()).inflate(R.layout.epei_item_creation_list_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(Vh holder, int position) {
            holder.bindData(goodsList.get(position));
        }

        /**
         * Compares the pre-tap snapshot with the mutated list. Rows count as the same item only
         * when both ids are non-empty and equal, so beans with a null or empty id are reported as
         * removed and reinserted rather than changed.
         */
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
                return !TextUtils.isEmpty(oldId) && !TextUtils.isEmpty(newId) && oldId.equals(newId);
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Only the selected flag is compared, since a tap changes nothing else. Example:
                // with A selected and B tapped, A and B differ and are rebound while every other
                // row is left alone.
                return oldList.get(oldItemPosition).isSelected() == newList.get(newItemPosition).isSelected();
            }
        }


        class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

            private final ImageView selectImage;
            private final TextView titleText;
            private final TextView moneyText;
            private final TextView numText;


            Vh(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
                selectImage = (ImageView) itemView.findViewById(R.id.iv_goods_select);
                titleText = (TextView) itemView.findViewById(R.id.tv_goods_title);
                moneyText = (TextView) itemView.findViewById(R.id.tv_goods_money);
                numText = (TextView) itemView.findViewById(R.id.tv_goods_num);
            }

            void bindData(CompensationGoodsBean goodsBean) {

                selectImage.setImageResource(goodsBean.isSelected() ? R.drawable.epei_ic_select : R.drawable.epei_ic_unselect);
                titleText.setText(StringUtils.a(goodsBean.getCommodityName()));
                moneyText.setText(String.format(getString(R.string.epei_goods_money), StringUtils.a(goodsBean.getPayAmount())));
                numText.setText(String.format(getString(R.string.epei_num), StringUtils.a(goodsBean.getSaleCount())));
            }


            @Override
            public void onClick(View v) {

                // The snapshot must be taken before the toggle below. Because the beans are
                // changed in place, the old list needs objects that share no state with goodsList;
                // otherwise areContentsTheSame would see equal flags and redraw nothing. If the
                // copy throws, the exception is printed and the diff runs against an empty old
                // list.
                List<CompensationGoodsBean> oldList = new ArrayList<>();
                try {
                    oldList.addAll(ListCopyUtil.deepCopy(goodsList));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

                CompensationGoodsBean goodsBean = goodsList.get(getAdapterPosition());
                // Toggle first, then branch on the new state: a tap on the selected row deselects
                // it, and a tap on any other row selects it.
                goodsBean.setSelected(!goodsBean.isSelected());

                if (goodsBean.isSelected()) {
                    selectedOrderItemId = goodsBean.getOmsOrderItemId();
                    nextButton.setClickable(true);
                    nextButton.setAlpha(1.0f);


                    // At most one other bean can already be selected, because every selection
                    // passes through this loop, so it stops after clearing the first one it finds.
                    // Example: A selected, tap C; C becomes selected, A is cleared, and
                    // selectedOrderItemId becomes C's id.
                    for (int i = 0; i < goodsList.size(); i++) {
                        CompensationGoodsBean bean = goodsList.get(i);
                        if (i != getAdapterPosition() && bean.isSelected()) {
                            bean.setSelected(false);
                            break;
                        }

                    }

                } else {
                    // Deselecting leaves selectedOrderItemId holding the old id; it is not read
                    // while the button is unclickable.
                    nextButton.setClickable(false);
                    nextButton.setAlpha(0.5f);
                }

                // A tap never reorders the list, so with non-empty ids the diff reduces to change
                // events for the rows whose flag flipped, sent to the shared adapter.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyDiffCallBack(oldList, goodsList), true);
                diffResult.dispatchUpdatesTo(adapter);

            }
        }


    }

}
