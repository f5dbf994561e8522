/*
 * Shows the messages of one category, picked by a plate code, as a RecyclerView list and routes
 * each tap to the page that fits the message. getItemViewType reads each item's template code and
 * its first field group to pick one of five holder kinds. Items whose data cannot fill a template
 * fall back to a plain text card. Each holder's bind colours the card as unread or read (state "1"
 * means read), shows a selection checkbox in edit mode and shows a warning icon. A tap in edit
 * mode toggles selection through OnCheckCallBackListener; otherwise handleItemClick logs
 * statistics, navigates, and posts a read-status event, and the tapped card is then greyed in
 * place. setRecyclerView must be called before cards are tapped, because the in-place refresh
 * finds the visible holder through that view.
 */
package com.mivaro.msop.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.mivaro.event.EventBus;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.entity.msg.MessageStatusAction;
import com.mivaro.msop.entity.msg.MsgPlateData;
import com.mivaro.msop.entity.msg.MsgPlateGroupInfo;
import com.mivaro.msop.module.plug.complaintmanage.ui.ComplaintManagementDetailsActivity;
import com.mivaro.msop.module.plug.returnedgoodsmanage.returnlist.ui.RefundMainActivity;
import com.mivaro.msop.module.plug.trademanage.orderdetail.ui.OrderDetailActivity;
import com.mivaro.msop.module.plug.trademanage.refund.ui.RefundActivity;
import com.mivaro.msop.module.plug.unsalable.ui.UnSaleableWarnActivity;
import com.mivaro.msop.ui.MessageDetailsActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.widget.StickTextView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.router.Router;

import java.util.ArrayList;
import java.util.List;

public class MessagePlateDetailsAdapter extends RecyclerView.Adapter<MessagePlateDetailsAdapter.PlateVH> {
    /**
     * Used to inflate layouts, resolve strings and colours, and start activities; a tapped
     * NoteHolder casts it to MessageDetailsActivity, so that holder type needs this to be that
     * activity.
     */
    private Context context;
    /**
     * Never null after construction. The caller's list reference is stored as is, and items in it
     * are changed in place (setState, setChecked) when cards are read or selected.
     */
    private List<MsgPlateData> dataList;
    /**
     * Chooses the branch in handleItemClick and becomes the first element of the read-status event
     * payload; it is dereferenced with equals, so it must be non-null.
     */
    private String plateCode = "";
    /**
     * When true, checkboxes are shown, card taps toggle selection instead of navigating, and
     * handleItemClick posts no read-status event.
     */
    private boolean editMode = false;
    /**
     * Set through setRecyclerView and used only to look up the on-screen holder of a tapped
     * position so it can be greyed without a full rebind.
     */
    private RecyclerView recyclerView;
    /**
     * May be null; the card listeners then take the navigation branch even while editMode is true.
     */
    private OnCheckCallBackListener checkCallback;

    /**
     * A null list is replaced by an empty one in setDataList, so getItemCount and setAllChecked
     * can use dataList without null checks.
     */
    public MessagePlateDetailsAdapter(Context context, String plateCode, List<MsgPlateData> dataList, OnCheckCallBackListener checkCallback) {
        this.context = context;
        this.plateCode = plateCode;
        this.checkCallback = checkCallback;
        setDataList(dataList);
    }
    
    /**
     * Runs the three stages of a tap. First it logs a statistics event chosen by plateCode and the
     * message type name. Then it opens a page chosen by plateCode, msgTypeId, jumpType and
     * linkUrl. Last, it reports an unread message as read. Each branch starts at most one page,
     * and combinations that match no case open nothing, but the read report at the end still runs.
     */
    private void handleItemClick(int position) {
        MsgPlateData data = dataList.get(position);
        String msgTypeName = data.getMsgTypeName();
        String linkUrl = data.getLinkUrl();
        String jumpType = data.getJumpType();
        String state = data.getState();
        String b2corderno = data.getB2corderno();
        String complaincode = data.getComplaincode();
        String msgTypeId = data.getMsgTypeId();
        // Trade plate. A jumpType of "0" means open linkUrl in the web view; "1" means open a
        // native page, and that branch applies only when linkUrl is empty.
        if (plateCode.equals("MF01F03")) {
            if ("交易完成".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP015001), context.getString(R.string.click_code_MSOP015001A), context.getString(R.string.click_code_MSOP015001A001));
            } else if ("买家已付款".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP015001), context.getString(R.string.click_code_MSOP015001A), context.getString(R.string.click_code_MSOP015001A002));
            } else if ("超期未发货".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP015001), context.getString(R.string.click_code_MSOP015001A), context.getString(R.string.click_code_MSOP015001A003));
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(jumpType) && "0".equals(jumpType) && !TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent(context, AppWebViewActivity.class);
                bundle.putString("url", linkUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(jumpType) && "1".equals(jumpType) && TextUtils.isEmpty(linkUrl)) {
                // This message type goes to the evaluation management page at sub tab 3 instead of
                // to an order; the id is compared ignoring case.
                if ("MF01F03S16".equalsIgnoreCase(msgTypeId)) {
                    bundle.putInt("subTabIndex", 3);
                    // Only onInterrupt does anything. It builds an explicit Intent to the
                    // postcard's destination and copies the postcard's extras into it.
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not
                    // an Activity.
                    Router.getInstance().navigation(context, "/trade/reviewment/CEvaluationManagementMainActivity", bundle, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {
                            // This local bundle shadows the outer one; the extras come from the
                            // postcard, not from the bundle built above.
                            Bundle bundle = postcard.getExtras();
                            Intent intent = new Intent(context, postcard.getDestination());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                } else if (!TextUtils.isEmpty(b2corderno)) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    bundle.putString("orderCode", data.getB2corderno());
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        } else if (plateCode.equals("MF01F04")) {
            if ("退款申请".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A001));
            } else if ("买家已退货".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A002));
            } else if ("余额不足".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A003));
            } else if ("退款成功".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A004));
            }
            // These two ids open the same exchange-goods page and differ only in the tab passed: 2
            // here and 5 for the next id.
            if("MF01F04F43".equalsIgnoreCase(msgTypeId)){
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 2);
                Router.getInstance().navigation(context, "/aftersale/replacement/CExchangeGoodsManageTableActivity", bundle,  new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        Bundle bundle = postcard.getExtras();
                        Intent intent = new Intent(context, postcard.getDestination());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }else if("MF01F04F44".equalsIgnoreCase(msgTypeId)){
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 5);
                Router.getInstance().navigation(context, "/aftersale/replacement/CExchangeGoodsManageTableActivity", bundle, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        Bundle bundle = postcard.getExtras();
                        Intent intent = new Intent(context, postcard.getDestination());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }else if ("MF01F04F01".equalsIgnoreCase(msgTypeId)) {
                Intent intent = new Intent(context, RefundMainActivity.class);
                intent.putExtra("tabIndex", 1);
                context.startActivity(intent);
            } else if ("MF01F04S33".equalsIgnoreCase(msgTypeId)) {
                navigateToTabPage(context, "/fsd/FdsOrderManageActivity", "MF01F04S33");
            } else if ("MF01F04S32".equalsIgnoreCase(msgTypeId)) {
                navigateToTabPage(context, "/msopp/order/OrderMainActivity", "MF01F04S32");
            } else if ("MF01F04S36".equalsIgnoreCase(msgTypeId)) {
                // Only non-empty identifiers are put in the bundle, so the detail page may get
                // one, both or neither key.
                Bundle bundle = new Bundle();
                String omsorderitemno = data.getOmsorderitemno();
                if (!TextUtils.isEmpty(omsorderitemno)) {
                    bundle.putString("omsorderitemno", omsorderitemno);
                }
                String workordernum = data.getWorkordernum();
                if (!TextUtils.isEmpty(workordernum)) {
                    bundle.putString("workordernum", workordernum);
                }
                navigateToPage(context, "/fsd/refund/RefundDetailActivity", bundle);
            } else if (!TextUtils.isEmpty(linkUrl)) {
                Uri uri = Uri.parse(linkUrl);
                Intent intent = new Intent(context, RefundActivity.class);
                Bundle bundle = new Bundle();
                String orderCode = uri.getQueryParameter("orderCode");
                String productCode = uri.getQueryParameter("productCode");
                String applyTime = uri.getQueryParameter("applyTime");
                if (!TextUtils.isEmpty(orderCode) && !TextUtils.isEmpty(productCode) && !TextUtils.isEmpty(applyTime)) {
                    bundle.putString("orderCode", orderCode);
                    bundle.putString("productCode", productCode);
                    bundle.putString("applyTime", applyTime);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        } else if (plateCode.equals("MF01F07")) {
            if ("收到投诉".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001), context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A001));
            } else if ("投诉升级".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001), context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A002));
            } else if ("客服介入".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001), context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A003));
            } else if ("投诉成功".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001), context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A004));
            }
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(jumpType) && "0".equals(jumpType) && !TextUtils.isEmpty(linkUrl)) {
                Intent intent = new Intent(context, AppWebViewActivity.class);
                bundle.putString("url", linkUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(jumpType) && "1".equals(jumpType) && TextUtils.isEmpty(linkUrl)) {
                if (!TextUtils.isEmpty(b2corderno) && !TextUtils.isEmpty(complaincode)) {
                    // The extra keys differ from the data field names: complaincode goes under
                    // "complaintCode" and b2corderno under "orderCode".
                    Intent intent = new Intent(context, ComplaintManagementDetailsActivity.class);
                    bundle.putString("complaintCode", complaincode);
                    bundle.putString("orderCode", b2corderno);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        } else if (plateCode.equalsIgnoreCase("MF01F06")) {
            // Every message of this plate opens the promotion page, whatever its type or link;
            // this plate code and the next are matched ignoring case, unlike the three above.
            Router.getInstance().navigation(context, "/marketing/promotion/PromotionMainActivity");
        } else if (plateCode.equalsIgnoreCase("MF01F05")) {
            // msgTypeId is dereferenced directly here, so messages of this plate must carry one.
            // Only the one listed type opens the warning page; other types of this plate open
            // nothing.
            if (msgTypeId.equalsIgnoreCase("MF01F05S16")) {
                Intent intent = new Intent(context, UnSaleableWarnActivity.class);
                context.startActivity(intent);
            }
        } else {
            // Every other plate opens only a web view, and only when jumpType is "0" and a link
            // exists. Unlike the trade and complaint plates, it also passes the message id as
            // "noteId".
            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, AppWebViewActivity.class);
            if (!TextUtils.isEmpty(jumpType) && "0".equals(jumpType) && !TextUtils.isEmpty(linkUrl)) {
                bundle.putString("url", data.getLinkUrl());
                bundle.putString("noteId", data.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
        // Only in browse mode and only for state "0" is a read report posted: action code 0 with
        // {plateCode, id, state}. Other states, including null, post nothing. The state sent is
        // still "0", because the card listeners set it to "1" only after this method returns.
        if (!editMode && !EmptyUtil.isEmptyString(state) && "0".equals(state)) {
            MessageStatusAction event = new MessageStatusAction(0, new String[]{plateCode, data.getId(), data.getState()});
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Stores the given list itself rather than a copy, so later changes the caller makes to it are
     * seen here once the adapter is notified.
     */
    private void setDataList(List<MsgPlateData> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }
    }
    /**
     * Routes with no bundle. If the router interrupts, it starts the destination itself with a tab
     * chosen from the id: "MF01F04S33" gives tabIndex 1 and "MF01F04S32" gives 2. Any other id
     * starts the page with no tab extra.
     */
    private void navigateToTabPage(final Context context, String path, final String msgTypeId) {
        Router.getInstance().navigation(context, path, null, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                Intent intent = new Intent(context, postcard.getDestination());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (TextUtils.equals("MF01F04S33", msgTypeId)) {
                    intent.putExtra("tabIndex", 1);
                } else if (TextUtils.equals("MF01F04S32", msgTypeId)) {
                    intent.putExtra("tabIndex", 2);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Routes with the given bundle. On interrupt it starts the destination directly, copying the
     * postcard's extras when there are any; the null check avoids passing a null bundle to
     * putExtras.
     */
    private void navigateToPage(final Context context, String path, Bundle bundle) {
        Router.getInstance().navigation(context, path, bundle, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {
            }

            @Override
            public void onArrival(Postcard postcard) {
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                Bundle bundle = postcard.getExtras();
                Intent intent = new Intent(context, postcard.getDestination());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * Greys the tapped card in place without rebinding. It depends on recyclerView having been set
     * through setRecyclerView.
     */
    private void refreshItemState(int position) {
        refreshHolderState(recyclerView, position, dataList.get(position));
    }

    /**
     * Used only for single-order cards. It marks the item read ("1") and rebuilds its attribute
     * rows in grey. If the holder at that position is not on screen, the item's state is left
     * unchanged.
     */
    private void refreshOrderItem(LinearLayout layout, List<String> fields, RecyclerView recyclerView, int position, MsgPlateData data) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null && viewHolder instanceof SingleOrderHolder) {
            SingleOrderHolder holder = (SingleOrderHolder) viewHolder;
            data.setState("1");
            holder.updateOrderFields(layout, fields, data.getState());
        }
    }

    /**
     * Marks the item read and recolours the holder, for every holder kind except
     * SingleOrderHolder, which refreshOrderItem handles. As in refreshOrderItem,
     * data.setState("1") runs only when a visible holder is found, so an off-screen item stays
     * unread in the list.
     */
    private void refreshHolderState(RecyclerView recyclerView, int position, MsgPlateData data) {
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
        if (viewHolder != null) {
            if (viewHolder instanceof NoteHolder) {
                NoteHolder holder = (NoteHolder) viewHolder;
                data.setState("1");
                holder.updateState(data.getState());
            }
            if (viewHolder instanceof BatchOrderHolder) {
                BatchOrderHolder holder = (BatchOrderHolder) viewHolder;
                data.setState("1");
                holder.updateState(data.getState());
            }
            if (viewHolder instanceof BranchHolder) {
                BranchHolder holder = (BranchHolder) viewHolder;
                data.setState("1");
                holder.updateState(data.getState());
            }
            if (viewHolder instanceof OnlyTextHolder) {
                OnlyTextHolder holder = (OnlyTextHolder) viewHolder;
                data.setState("1");
                holder.updateState(data.getState());
            }
            if (viewHolder instanceof ErrorOnlyTextHolder) {
                ErrorOnlyTextHolder holder = (ErrorOnlyTextHolder) viewHolder;
                data.setState("1");
                holder.updateState(data.getState());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Safe without a null check because setDataList always leaves dataList non-null.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        final MsgPlateData data = dataList.get(position);
        if (data == null) {
            return ViewType.Type_Error;
        }
        String templateCode = data.getTemplateCode();
        if (TextUtils.isEmpty(templateCode)) {
            return ViewType.Type_Error;
        }
        if (!EmptyUtil.isEmptyList(data.getGroups())) {
            List<String> contents = data.getGroups().get(0).getFields();
            // A null or empty field list is treated the same way, so the holders'
            // getGroups().get(0).getFields() always has at least one entry for the non-error
            // types.
            if (EmptyUtil.isEmptyList(contents)) {
                return ViewType.Type_Error;
            } else if (EmptyUtil.isEmptyString(contents.get(0))) {
                return ViewType.Type_Error;
            }
            if ("MOBILEmessageCentre05".equals(templateCode)) {
                return ViewType.Type_Note;
            }
            if ("MOBILEmessageCentre01".equals(templateCode)) {
                return ViewType.Type_Single_Order;
            }
            if ("MOBILEmessageCentre04".equals(templateCode)) {
                return ViewType.Type_Multiple_Order;
            }
            if ("MOBILEmessageCentre03".equals(templateCode)) {
                return ViewType.Type_Notes;
            }
            if ("MOBILEmessageCentre02".equals(templateCode)) {
                return ViewType.Type_Only_Text;
            }
        }
        // An unknown template code with valid groups also ends here and is shown as a plain text
        // card.
        return ViewType.Type_Error;
    }

    @Override
    public void onBindViewHolder(@NonNull PlateVH holder, int position) {
        // The position is passed on, and each holder reads its own item from dataList, since the
        // holder classes are inner classes sharing the adapter's state.
        holder.bind(position);
    }

    @NonNull
    @Override
    public PlateVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every case assigns a holder, so the method never returns null.
        PlateVH holder = null;
        switch (viewType) {
            case ViewType.Type_Note: {
                holder = new NoteHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_note, parent, false));
                break;
            }
            case ViewType.Type_Single_Order: {
                holder = new SingleOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_single_order, parent, false));
                break;
            }
            case ViewType.Type_Multiple_Order: {
                holder = new BatchOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_batch_order, parent, false));
                break;
            }
            case ViewType.Type_Notes: {
                holder = new BranchHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_branch, parent, false));
                break;
            }
            case ViewType.Type_Only_Text: {
                holder = new OnlyTextHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_only_text, parent, false));
                break;
            }
            // The error and unknown types use the same only-text layout as OnlyTextHolder, but
            // their holder takes the body text from the item's content field instead of from the
            // groups.
            case ViewType.Type_Error: {
                holder = new ErrorOnlyTextHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_only_text, parent, false));
                break;
            }
            default: {
                holder = new ErrorOnlyTextHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_only_text, parent, false));
                break;
            }
        }
        return holder;
    }

    /**
     * Sets the same selection flag on every item and rebinds all rows. Checkboxes reflect the flag
     * only while editMode is true, since bind hides them otherwise.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setChecked(checked);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so an item's id changes whenever items before it are added
        // or removed.
        return position;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * Leaving edit mode clears every selection, and setAllChecked then rebinds. Entering edit mode
     * only rebinds, so earlier selection flags on items are shown as they are.
     */
    public synchronized void setEditMode(boolean working) {
        editMode = working;
        if (!working) {
            setAllChecked(false);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Values returned by getItemViewType and switched on in onCreateViewHolder; both places must
     * change together.
     */
    private class ViewType {
        public static final int Type_Note = 1;
        public static final int Type_Single_Order = 2;
        public static final int Type_Multiple_Order = 3;
        public static final int Type_Notes = 4;
        public static final int Type_Only_Text = 5;
        public static final int Type_Error = 6;
    }

    /**
     * Receives the tapped view, its adapter position and the checkbox state after the toggle; the
     * listener is expected to keep the item's checked flag in step, since the holders do not write
     * it.
     */
    public interface OnCheckCallBackListener {
        void onChecked(View checkBox, int position, boolean checked);
    }

    /**
     * Each subclass binds from dataList by position and installs its own click listeners on every
     * bind.
     */
    public abstract class PlateVH extends RecyclerView.ViewHolder {
        public PlateVH(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    /**
     * Card for a single note. It has no checkbox, so edit mode does not change it, and tapping it
     * always opens the linked page.
     */
    private class NoteHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;

        public NoteHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
        }

        /**
         * Same colour rule as bind: only state "1" gives the grey read colour; null, empty or any
         * other value gives the dark unread colour.
         */
        private void updateState(String state) {
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));

            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void bind(int position) {
            final MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            String title = data.getMsgTypeName();
            String time = data.getSendTime();
            String state = data.getState();
            String isTop = data.getIsTop();
            dateView.setText(time);
            // The literal text "null" is treated as if no flag were sent; only "1" adds the styled
            // prefix label to the title.
            if (!TextUtils.isEmpty(isTop) && !isTop.equals("null")) {
                if (isTop.equals("1")) {
                    nameView.setText(StickTextView.createStyledText("  置顶    " + title, -1, context.getResources().getColor(R.color.app_color_ff6f00)));
                } else {
                    nameView.setText(title);
                }
            } else {
                nameView.setText(title);
            }
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
            // The listener uses the item captured at this bind. It bypasses handleItemClick, so a
            // note tap logs no statistics and posts no read event. It only opens the page and
            // greys the card.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getLinkUrl());
                    bundle.putString("noteId", data.getId());
                    // The cast requires the adapter to be built with a MessageDetailsActivity
                    // context, so the result of the opened page comes back to that activity with
                    // this request code.
                    MessageDetailsActivity mContext = (MessageDetailsActivity) context;
                    mContext.openForResultActivity(AppWebViewActivity.class, bundle, 4352);
                    getOuterAdapter().refreshItemState(getAdapterPosition());
                }
            });
        }

        /**
         * Gives listener code in the anonymous classes a plain reference to the enclosing adapter.
         */
        final MessagePlateDetailsAdapter getOuterAdapter() {
            return MessagePlateDetailsAdapter.this;
        }
    }

    /**
     * Card for one order: picture, content line, attribute rows, an extra line and a refund tip.
     * After a browse tap it is refreshed through refreshOrderItem, not refreshHolderState.
     */
    private class SingleOrderHolder extends PlateVH {
        private CheckBox checkBox;
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private ImageView picView;
        private TextView contentView;
        private LinearLayout attrsLayout;
        private TextView otherMsgView;
        private TextView refundTipView;
        private ImageView warningIcon;       // 消息警示标识

        public SingleOrderHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_select);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            picView = itemView.findViewById(R.id.msg_pic);
            contentView = itemView.findViewById(R.id.txt_contentView);
            attrsLayout = itemView.findViewById(R.id.layout_attrs);
            otherMsgView = itemView.findViewById(R.id.txt_other_msg_text);
            refundTipView = itemView.findViewById(R.id.txt_refund_tip);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }


        /**
         * Rebuilds the attribute rows with the same style as bind but coloured by the given state,
         * then recolours the text lines. An empty or null list leaves the current rows in place
         * and only changes the text colours.
         */
        private void updateOrderFields(LinearLayout layout, List<String> list, String state) {
            if (!EmptyUtil.isEmptyList(list)) {
                layout.removeAllViews();
                for (int j = 0; j < list.size(); j++) {
                    TextView view = new TextView(context);
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    view.setLayoutParams(lp);
                    view.setSingleLine(true);
                    view.setEllipsize(TextUtils.TruncateAt.END);
                    view.setTextColor(ContextCompat.getColor(context, (!EmptyUtil.isEmptyString(state) && state.equals("1") ? R.color.app_color_999999 : R.color.app_color_ff6f00)));
                    view.setTextSize(13);
                    view.setPadding(0, 4, 0, 0);
                    // An empty field is shown as the placeholder text instead of an empty row, so
                    // every field keeps a visible line.
                    final String attr = TextUtils.isEmpty(list.get(j)) ? "空" : list.get(j);
                    view.setText(attr);
                    layout.addView(view);
                }
            }
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                otherMsgView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                otherMsgView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void bind(int position) {
            final MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            // The checkbox shows the item's stored flag, so selections survive scrolling and
            // rebinding while edit mode lasts.
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            String title = data.getMsgTypeName();
            String time = data.getSendTime();
            String state = data.getState();
            dateView.setText(time);
            nameView.setText(TextUtils.isEmpty(title) ? "" : title);
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                otherMsgView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                otherMsgView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            final ImageLoadUtils loadUtils = ImageLoadUtils.getInstance(application);
            loadUtils.loadUrl(data.getPictureUrl(), picView, R.drawable.default_icon_trade);
            // Group 0's first field fills the content line, group 1's fields become attribute
            // rows, and group 2's first field fills the extra line. Only group 0 is guaranteed to
            // exist by getItemViewType; the other two are read only when present.
            if (data.getGroups() != null) {
                List<String> contents = data.getGroups().get(0).getFields();
                if (!EmptyUtil.isEmptyList(contents)) {
                    final String content = contents.get(0);
                    if (!TextUtils.isEmpty(content)) {
                        contentView.setText(content);
                    } else {
                        contentView.setText("");
                    }
                } else {
                    contentView.setText("");
                }
                // Example: with two groups, group 1's fields ["Size M", ""] become two rows, "Size
                // M" and the placeholder. With one group, fields is null and no rows are rebuilt.
                List<String> fields = data.getGroups().size() > 1 ? data.getGroups().get(1).getFields() : null;
                if (!EmptyUtil.isEmptyList(fields)) {
                    attrsLayout.removeAllViews();
                    for (int j = 0; j < fields.size(); j++) {
                        TextView view = new TextView(context);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                        view.setSingleLine(true);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        // Attribute rows use orange while unread and grey once state is "1".
                        view.setTextColor(ContextCompat.getColor(context, (!EmptyUtil.isEmptyString(state) && state.equals("1") ? R.color.app_color_999999 : R.color.app_color_ff6f00)));
                        view.setTextSize(13);
                        view.setPadding(0, 4, 0, 0);
                        final String attr = TextUtils.isEmpty(fields.get(j)) ? "空" : fields.get(j);
                        view.setText(attr);
                        attrsLayout.addView(view);
                    }
                }
                List<String> subFields = data.getGroups().size() > 2 ? data.getGroups().get(2).getFields() : null;
                if (EmptyUtil.isEmptyList(subFields)) {
                    otherMsgView.setText("");
                } else {
                    final String last = subFields.get(0);
                    if (!TextUtils.isEmpty(last)) {
                        otherMsgView.setText(last);
                    } else {
                        otherMsgView.setText("");
                    }
                }
                // The refund tip is shown only for the one message type listed; a missing type id
                // hides it.
                if (TextUtils.isEmpty(data.getMsgTypeId())) {
                    refundTipView.setVisibility(View.GONE);
                } else {
                    if (data.getMsgTypeId().equals("MF01F08F13")) {
                        refundTipView.setVisibility(View.VISIBLE);
                    } else {
                        refundTipView.setVisibility(View.GONE);
                    }
                }
            }
            // By the time onClick runs the CheckBox has already toggled itself, so isChecked() is
            // the new state; in browse mode this listener does nothing.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode && checkCallback != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            // In edit mode the card tap flips the checkbox by hand, because it is not a CheckBox
            // click, and reports the new state. In browse mode it navigates and then greys the
            // attribute rows of group 1, or passes null when there is no such group.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (editMode && checkCallback != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        getOuterAdapter().handleItemClick(getAdapterPosition());
                        getOuterAdapter().refreshOrderItem(attrsLayout, data.getGroups().size() > 1 ? data.getGroups().get(1).getFields() : null, recyclerView, position, dataList.get(position));
                    }
                }
            });
            // The warning icon is shown only when seqNum is exactly "1"; null or any other value
            // hides it.
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);
        }

        final MessagePlateDetailsAdapter getOuterAdapter() {
            return MessagePlateDetailsAdapter.this;
        }
    }

    /**
     * Card for an order message without attribute rows: picture, title and one content line.
     */
    private class BatchOrderHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private TextView contentView;
        private ImageView picView;
        private CheckBox checkBox;
        private ImageView warningIcon;       // 消息警示标识

        public BatchOrderHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            contentView = itemView.findViewById(R.id.txt_contentView);
            picView = itemView.findViewById(R.id.msg_pic);
            checkBox = itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        private void updateState(String state) {
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void bind(int position) {
            final MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            String title = data.getMsgTypeName();
            String time = data.getSendTime();
            String state = data.getState();
            dateView.setText(time);
            nameView.setText(TextUtils.isEmpty(title) ? "" : title);
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
            String b2corderno = data.getB2corderno();
            String complaincode = data.getComplaincode();
            int errorId;
            // The fallback picture is the complaint icon only when both the order number and the
            // complaint code are present. Example: an order number with an empty complaint code
            // gives the trade icon.
            if (TextUtils.isEmpty(b2corderno) || TextUtils.isEmpty(complaincode)) {
                errorId = R.drawable.default_icon_trade;
            } else {
                errorId = R.drawable.default_icon_complain;
            }
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            final ImageLoadUtils loadUtils = ImageLoadUtils.getInstance(application);
            loadUtils.loadUrl(data.getPictureUrl(), picView, errorId);
            // Group 0 always exists for this type, so only its first field is read for the content
            // line.
            if (data.getGroups() != null) {
                List<String> contents = data.getGroups().get(0).getFields();
                if (!EmptyUtil.isEmptyList(contents)) {
                    final String content = contents.get(0);
                    if (!TextUtils.isEmpty(content)) {
                        contentView.setText(content);
                    } else {
                        contentView.setText("");
                    }
                } else {
                    contentView.setText("");
                }
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode && checkCallback != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            // In browse mode the tap first navigates and then greys the card through
            // refreshHolderState.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (editMode && checkCallback != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        getOuterAdapter().handleItemClick(getAdapterPosition());
                        getOuterAdapter().refreshItemState(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);
        }

        final MessagePlateDetailsAdapter getOuterAdapter() {
            return MessagePlateDetailsAdapter.this;
        }
    }

    /**
     * Card listing all of group 0's fields as rows. The rows are always drawn in one fixed grey,
     * so only the title changes colour between read and unread.
     */
    private class BranchHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private LinearLayout attrsLayout;
        private CheckBox checkBox;
        private ImageView warningIcon;       // 消息警示标识

        public BranchHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            attrsLayout = itemView.findViewById(R.id.layout_attrs);
            checkBox = itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        private void updateState(String state) {
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void bind(int position) {
            final MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            String title = data.getMsgTypeName();
            String time = data.getSendTime();
            String state = data.getState();
            dateView.setText(time);
            nameView.setText(TextUtils.isEmpty(title) ? "" : title);
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));

            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
            // Rows are rebuilt only when group 0 has fields, which getItemViewType already
            // guarantees for this type.
            if (data.getGroups() != null) {
                List<String> fields = data.getGroups().get(0).getFields();
                if (!EmptyUtil.isEmptyList(fields)) {
                    attrsLayout.removeAllViews();
                    for (int j = 0; j < fields.size(); j++) {
                        TextView view = new TextView(context);
                        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        view.setLayoutParams(lp);
                        view.setSingleLine(true);
                        view.setEllipsize(TextUtils.TruncateAt.END);
                        view.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        view.setTextSize(13);
                        view.setPadding(0, 0, 0, 8);
                        final String attr = TextUtils.isEmpty(fields.get(j)) ? "空" : fields.get(j);
                        view.setText(attr);
                        attrsLayout.addView(view);
                    }
                }
            }
            // Unlike the other holders, this checkbox navigates when the edit-mode condition
            // fails. That happens when the checkbox is visible in edit mode but checkCallback is
            // null. The card is not greyed here, and because editMode is true, handleItemClick
            // posts no read event.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (editMode && checkCallback != null) {
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        getOuterAdapter().handleItemClick(getAdapterPosition());
                    }
                }
            });
            // Same tap rule as the other selectable cards: toggle and report in edit mode,
            // otherwise navigate and grey.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (editMode && checkCallback != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        getOuterAdapter().handleItemClick(getAdapterPosition());
                        getOuterAdapter().refreshItemState(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ?  View.VISIBLE : View.GONE);
        }

        final MessagePlateDetailsAdapter getOuterAdapter() {
            return MessagePlateDetailsAdapter.this;
        }
    }

    /**
     * Plain text card whose body is group 0's first field.
     */
    private class OnlyTextHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private TextView contentView;
        private CheckBox checkBox;
        private ImageView warningIcon;       // 消息警示标识

        public OnlyTextHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            contentView = itemView.findViewById(R.id.txt_contentView);
            checkBox = itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        private void updateState(String state) {
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void bind(int position) {
            final MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            String title = data.getMsgTypeName();
            String time = data.getSendTime();
            String state = data.getState();
            dateView.setText(time);
            nameView.setText(TextUtils.isEmpty(title) ? "" : title);
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
            // getItemViewType guarantees a non-empty first field here, so the empty branches only
            // matter if the data changes between the type check and this bind.
            if (data.getGroups() != null) {
                List<String> contents = data.getGroups().get(0).getFields();
                if (!EmptyUtil.isEmptyList(contents)) {
                    final String content = contents.get(0);
                    if (!TextUtils.isEmpty(content)) {
                        contentView.setText(content);
                    } else {
                        contentView.setText("");
                    }
                } else {
                    contentView.setText("");
                }
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode && checkCallback != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            // Browse-mode taps go through handleItemClick, so the plate code decides where a text
            // message leads.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (editMode && checkCallback != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        getOuterAdapter().handleItemClick(getAdapterPosition());
                        getOuterAdapter().refreshItemState(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ?  View.VISIBLE : View.GONE);
        }

        final MessagePlateDetailsAdapter getOuterAdapter() {
            return MessagePlateDetailsAdapter.this;
        }
    }

    /**
     * Used for Type_Error and unknown view types. The body comes from the item's content field,
     * because groups may be missing or empty for these items.
     */
    private class ErrorOnlyTextHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private TextView contentView;
        private CheckBox checkBox;
        private ImageView warningIcon;       // 消息警示标识

        public ErrorOnlyTextHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            contentView = itemView.findViewById(R.id.txt_contentView);
            checkBox = itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        private void updateState(String state) {
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
        }

        @Override
        public void bind(int position) {
            final MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (editMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            String title = data.getMsgTypeName();
            String time = data.getSendTime();
            String state = data.getState();
            dateView.setText(time);
            nameView.setText(TextUtils.isEmpty(title) ? "" : title);
            if (EmptyUtil.isEmptyString(state) || !state.equals("1")) {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            } else {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            }
            // Null or empty content gives an empty body, so a recycled view never keeps text from
            // a previous item.
            String content = data.getContent();
            if (EmptyUtil.isEmptyString(content)) {
                contentView.setText("");
            } else {
                contentView.setText(content);
            }
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editMode && checkCallback != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                            return;
                        }
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            // Error cards are still tappable: browse mode still routes them through
            // handleItemClick and marks them read.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }

                    if (editMode && checkCallback != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallback.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        getOuterAdapter().handleItemClick(getAdapterPosition());
                        getOuterAdapter().refreshItemState(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ?  View.VISIBLE : View.GONE);
        }

        final MessagePlateDetailsAdapter getOuterAdapter() {
            return MessagePlateDetailsAdapter.this;
        }
    }
}
