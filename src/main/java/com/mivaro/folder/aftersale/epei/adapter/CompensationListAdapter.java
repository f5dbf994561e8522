/*
 * Shows a list of compensation records and reports row taps to a listener supplied by the caller.
 * Each row shows the record's number, time, picture, title, order number, status, accounts,
 * reason, and an amount with its payment style. onCreateViewHolder stores the parent's Context in
 * a shared field and inflates a Vh, which caches its views and registers itself as the row's click
 * handler. onBindViewHolder passes the item at the given position to Vh.bindItem, which fills the
 * views using that stored context. Binding therefore relies on at least one holder having been
 * created first.
 */
package com.mivaro.folder.aftersale.epei.adapter;

import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.epei.entity.CompensationItemBean;
import com.mivaro.folder.aftersale.epei.util.CompensationStatus;
import com.mivaro.folder.aftersale.epei.util.SpannerStringUtil;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.util.List;

public class CompensationListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<CompensationItemBean> items;

    private OnHolderClickListener listener;

    /**
     * Callback for a tapped row. It receives the row's picture view, which is the view given a
     * transition name in bindItem, and the row's current adapter position.
     */
    public interface OnHolderClickListener{
        void onHolderClick(ImageView pic, int position);
    }

    public CompensationListAdapter(List<CompensationItemBean> list,OnHolderClickListener listener) {
        this.items = list;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // bindItem and onClick use this context for resources, string formatting and image
        // loading. It is overwritten with the parent context each time a new holder is created.
        context = parent.getContext();
        return new Vh(LayoutInflater.from(parent.getContext()).inflate(R.layout.epei_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Vh vh = (Vh) holder;
        // Positions passed here are always below getItemCount, which is zero for a null list, so
        // items is non-null whenever this runs.
        CompensationItemBean item = items.get(position);
        vh.bindItem(item);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class Vh extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView noView;
        private final TextView timeView;
        private final ImageView picView;
        private final TextView titleView;
        private final TextView orderNoView;
        private final TextView statusView;
        private final TextView accountView;
        private final TextView optAccountView;
        private final TextView reasonView;
        private final TextView moneyView;

        Vh(View view) {
            super(view);
            noView = (TextView) view.findViewById(R.id.tv_epei_list_no);
            timeView = (TextView) view.findViewById(R.id.tv_epei_list_time);
            picView = (ImageView) view.findViewById(R.id.iv_epei_list_pic);
            titleView = (TextView) view.findViewById(R.id.tv_epei_list_title);
            orderNoView = (TextView) view.findViewById(R.id.tv_epei_list_order_no);
            statusView = (TextView) view.findViewById(R.id.tv_epei_list_status);
            accountView = (TextView) view.findViewById(R.id.tv_epei_account);
            optAccountView = (TextView) view.findViewById(R.id.tv_epei_opt_account);
            reasonView = (TextView) view.findViewById(R.id.tv_epei_reason);
            moneyView = (TextView) view.findViewById(R.id.tv_epei_list_money);
            // The holder itself handles clicks anywhere on the row view.
            view.setOnClickListener(this);
        }

        final void bindItem(CompensationItemBean item) {

            noView.setText(StringUtils.emptyIfNull(item.getCompensationNo()));
            timeView.setText(StringUtils.emptyIfNull(item.getTime()));
            // setTransitionName exists only from API 21 (Lollipop), so older devices skip this
            // step. Using the compensation number as the name gives each row's picture its own
            // name for a shared-element transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                picView.setTransitionName(item.getCompensationNo());
            }
            ImageLoadUtils.loadImage(context, picView, item.getPic());
            titleView.setText(StringUtils.emptyIfNull(item.getTitle()));
            orderNoView.setText(String.format(context.getString(R.string.epei_order_no), StringUtils.emptyIfNull(item.getOrderNo())));
            // CompensationStatus maps the status code to a string resource id, and getString
            // resolves that id to display text.
            statusView.setText(context.getString(CompensationStatus.getStatusResId(item.getStatus())));
            accountView.setText(String.format(context.getString(R.string.epei_account), StringUtils.emptyIfNull(item.getAccount())));
            reasonView.setText(String.format(context.getString(R.string.epei_reason), StringUtils.emptyIfNull(item.getReason())));
            optAccountView.setText(String.format(context.getString(R.string.epei_opt_account), StringUtils.emptyIfNull(item.getSuppCustAccount())));
            // The money format takes two arguments: the amount, then the payment style name
            // returned by getPayStyleName.
            String moneyStr = String.format(context.getString(R.string.epei_money2), StringUtils.emptyIfNull(item.getMoney()), StringUtils.emptyIfNull(getPayStyleName(item.getPayStyle())));
            // The color span runs from offset 5 to 5 plus the length of the amount. For an amount
            // of "12.50" (length 5), it covers offsets 5 through 9. The length is taken after
            // emptyIfNull, so it matches the amount text that went into moneyStr.
            CharSequence styledMoney = SpannerStringUtil.applyColorSpan(context, moneyStr, 5, StringUtils.emptyIfNull(item.getMoney()).length() + 5, R.color.epei_color_ff6f00);
            moneyView.setText(styledMoney);

        }

        @Override
        public void onClick(View v) {
            // A click statistics event is sent first, using page, block and click codes read from
            // string resources, before the listener is notified.
            StatisticsUtil.sendClickEvent(context.getString(R.string.ep_page_code_msop041002), context.getString(R.string.ep_block_code_msop041002A), context.getString(R.string.ep_click_code_msop041002A002));
            // getAdapterPosition returns the row's current position in the adapter. This can
            // differ from the position it was bound at if the data has changed since.
            listener.onHolderClick(picView,getAdapterPosition());
        }
    }

    /**
     * Maps a payment style code to a display name. "10" and "11" each map to a fixed name, and any
     * other value, including null, yields an empty string. Calling equals on the literal keeps a
     * null code from throwing.
     */
    private static String getPayStyleName(String payStyle) {
        if ("10".equals(payStyle)) {
            return "\u6613\u4ed8\u5b9d";
        } else if ("11".equals(payStyle)) {
            return "\u5e97\u94fa\u5238";
        }
        return "";
    }
}
