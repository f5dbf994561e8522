/*
 * Shows a list of card number and password pairs that the starting intent passes in as a
 * serialized list. initView sets up the header, reads the list from the "listDetail" extra and
 * hands it to the inner adapter, which binds each entry's card to the left text and its password
 * to the right text of one row. The list is read once and never reloaded, so the screen shows only
 * what the caller sent.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.model.CardJsonBean;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.List;

/**
 * 卡密详情界面
 */

public class CardInfoDetailActivity extends BaseActivity {

    /**
     * Looked up in initView and configured in setupRecyclerView, so the lookup has to come first.
     */
    private RecyclerView recyclerView;

    /**
     * Shared by reference with the adapter rather than copied.
     */
    private List<CardJsonBean> cardList;

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_card_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setupHeader();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The cast is unchecked, so the extra must hold a list of CardJsonBean; the adapter calls
        // size() on it directly.
        cardList = (List<CardJsonBean>) getIntent().getSerializableExtra("listDetail");
        // Must follow the two lines above, because the adapter is built from cardList and attached
        // to recyclerView.
        setupRecyclerView();
    }

    /**
     * 初始化Header
     */
    private void setupHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.card_info);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupRecyclerView() {
        CardInfoDetailAdapter adapter = new CardInfoDetailAdapter(cardList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Turns off nested scrolling so the list does not coordinate scrolling with a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 详单RecyclerView适配器
     */
    class CardInfoDetailAdapter extends RecyclerView.Adapter<CardInfoDetailAdapter.ItemHolder> {

        private List<CardJsonBean> cards;

        public CardInfoDetailAdapter(List<CardJsonBean> list) {
            this.cards = list;
        }

        @Override
        public CardInfoDetailAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_info_item_layout, parent, false);
            return new ItemHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {

            // Positions run from 0 to getItemCount() minus 1, which is the list size, so this
            // index always stays in range.
            String key = cards.get(position).getCard();
            String value = cards.get(position).getPassword();

            holder.keyView.setText(key);
            holder.valueView.setText(value);
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        /**
         * viewholder
         */
        public class ItemHolder extends RecyclerView.ViewHolder {

            /**
             * keyView gets the entry's card and valueView its password.
             */
            private TextView keyView;
            private TextView valueView;

            public ItemHolder(View itemView) {
                super(itemView);

                keyView = (TextView) itemView.findViewById(R.id.tv_key);
                valueView = (TextView) itemView.findViewById(R.id.tv_value);
            }
        }
    }
}
