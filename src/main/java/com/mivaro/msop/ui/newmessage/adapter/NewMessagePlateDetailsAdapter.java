/*
 * Shows one plate's messages as RecyclerView cards and handles taps on them. getItemViewType reads
 * each MsgPlateData's template code and its first group field to choose one of five card layouts,
 * and uses a fallback holder that shows the plain content for entries that fail those checks.
 * onCreateViewHolder builds the matching PlateVH, and onBindViewHolder hands the position to that
 * holder's bindData. Every holder reads the adapter's shared dataList, selectionMode and
 * callbacks. In selection mode a tap toggles a checkbox and reports it through
 * OnCheckCallBackListener. Otherwise navigateToDetail opens a page chosen by plateCode and
 * msgTypeId, may post a read-status event, and OnItemClickCallBackListener then receives the plate
 * code and message id.
 */
package com.mivaro.msop.ui.newmessage.adapter;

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
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.ImageLoadUtils;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.widget.StickTextView;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.router.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * The view type chosen for a position must match the holder subclass, because each holder's
 * bindData assumes the data shape that getItemViewType checked for that type.
 */
public class NewMessagePlateDetailsAdapter extends RecyclerView.Adapter<NewMessagePlateDetailsAdapter.PlateVH> {
    /**
     * Used to inflate layouts, resolve colors and start activities. NoteHolder casts it to
     * OpenplatFormBaseActivity, so lists that contain note items need that activity type here.
     */
    private Context context;
    /**
     * Selects the branch in navigateToDetail and is passed back in item-click callbacks and in the
     * read-status event. It must be non-null, because navigateToDetail calls equals on it.
     */
    private String plateCode = "";
    /**
     * Shared by every holder and by navigateToDetail. setData guarantees it is never null, and it
     * is the caller's own list reference, so the caller must notify the adapter after changing it.
     */
    private List<MsgPlateData> dataList;
    /**
     * When true, every card except note cards shows its checkbox and a tap toggles selection
     * instead of navigating. navigateToDetail also checks this flag before posting a read-status
     * event.
     */
    private boolean selectionMode = false;
    /**
     * Receives checkbox changes in selection mode. Holders check it for null before calling it,
     * and the adapter never writes the checked state back into MsgPlateData itself.
     */
    private OnCheckCallBackListener checkCallBackListener;
    /**
     * Told the plate code and message id after a normal tap. notifyItemClick skips the call when
     * this is null.
     */
    private OnItemClickCallBackListener itemClickListener;

    /**
     * @param plateCode 板块编码
     */
    public NewMessagePlateDetailsAdapter(Context context, String plateCode, List<MsgPlateData> dataList, OnCheckCallBackListener checkCallBackListener, OnItemClickCallBackListener itemClickListener) {
        this.context = context;
        this.plateCode = plateCode;
        this.checkCallBackListener = checkCallBackListener;
        this.itemClickListener = itemClickListener;
        // setData runs after the listeners are assigned and turns a null list into an empty one,
        // so getItemCount and the holders can call dataList without null checks.
        setData(dataList);
    }

    /**
     * Turns the view types from getItemViewType into holders. Types 5 and 6 inflate the same
     * item_plate_only_text layout but bind differently: type 5 reads group fields and type 6 reads
     * getContent. Any unexpected type also gets the fallback holder, so inflation never fails on
     * an unknown value.
     */
    @Override
    public PlateVH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        PlateVH vh;

        switch (viewType) {
            case 1:
                vh = new NewMessagePlateDetailsAdapter.NoteHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_note, viewGroup, false));
                break;
            case 2:
                vh = new NewMessagePlateDetailsAdapter.SingleOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_single_order, viewGroup, false));
                break;
            case 3:
                vh = new NewMessagePlateDetailsAdapter.BatchOrderHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_batch_order, viewGroup, false));
                break;
            case 4:
                vh = new NewMessagePlateDetailsAdapter.BranchHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_branch, viewGroup, false));
                break;
            case 5:
                vh = new NewMessagePlateDetailsAdapter.OnlyTextHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_only_text, viewGroup, false));
                break;
            case 6:
                vh = new ErrorOnlyTextHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_only_text, viewGroup, false));
                break;
            default:
                vh = new ErrorOnlyTextHolder(LayoutInflater.from(context).inflate(R.layout.item_plate_only_text, viewGroup, false));
                break;
        }
        return vh;
    }


    /**
     * Picks a card type from the template code, but only after checking that the data can be shown
     * that way. For example, template "MOBILEmessageCentre04" with groups [["Order A"]] gives 3
     * (BatchOrderHolder). The same template with groups [[""]] gives 6, and an unknown template
     * with valid fields also gives 6.
     */
    @Override
    public int getItemViewType(int position) {
        MsgPlateData msgPlateData = dataList.get(position);
        // A null entry or an empty template code goes straight to the fallback type, whose
        // bindData does not touch groups.
        if (msgPlateData == null) {
            return 6;
        }
        String templateCode = msgPlateData.getTemplateCode();
        if (TextUtils.isEmpty(templateCode)) {
            return 6;
        }
        int itemType;
        // Entries without groups use the fallback type. This check is what lets holders of types 1
        // to 5 call getGroups().get(0) without a size check.
        if (EmptyUtil.isEmptyList(msgPlateData.getGroups())) {
            itemType = 6;
        } else {
            // The first field of the first group must exist and be non-empty. The template switch
            // below is reached only after this check, so a known template whose first field is
            // blank still falls back to 6.
            List<String> fields = msgPlateData.getGroups().get(0).getFields();
            if (EmptyUtil.isEmptyList(fields)) {
                return 6;
            } else if (EmptyUtil.isEmptyString(fields.get(0))) {
                return 6;
            }
            //纯通知
            if ("MOBILEmessageCentre05".equals(templateCode)) {
                itemType = 1;
            }
            //单订单
            else if ("MOBILEmessageCentre01".equals(templateCode)) {
                itemType = 2;
            }
            //批量订单
            else if ("MOBILEmessageCentre04".equals(templateCode)) {
                itemType = 3;
            }
            //分公司
            else if ("MOBILEmessageCentre03".equals(templateCode)) {
                itemType = 4;
            }
            //仅文字
            else if ("MOBILEmessageCentre02".equals(templateCode)) {
                itemType = 5;
            } else {
                itemType = 6;
            }
        }
        return itemType;
    }

    /**
     * The id is the adapter position, not the message id, so it changes whenever items are
     * inserted or removed before this one.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Card for notice-only messages (type 1): a date, a title that may be styled as pinned, and a
     * tap that opens a web page. It has no checkbox and ignores selectionMode.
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

        @Override
        public void bindData(int position) {
            // Holders are recycled, so each bind resets text and color from the entry at this
            // position. A null entry returns early and leaves the previous content in place.
            MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            String msgTypeName = data.getMsgTypeName();
            String sendTime = data.getSendTime();
            String state = data.getState();
            String isTop = data.getIsTop();

            dateView.setText(sendTime);
            // Only isTop "1" adds the pinned prefix, drawn by StickTextView in color
            // app_color_ff6f00. A null, empty, literal "null" or any other value shows the plain
            // type name.
            if (!TextUtils.isEmpty(isTop) && !isTop.equals("null")) {
                if (isTop.equals("1")) {
                    nameView.setText(StickTextView.createStyledText("  置顶    " + msgTypeName, -1, context.getResources().getColor(R.color.app_color_ff6f00)));
                } else {
                    nameView.setText(msgTypeName);
                }
            } else {
                nameView.setText(msgTypeName);
            }
            // State "1" draws the title grey (999999). Any other state, including null, draws it
            // dark (333333). The other holders follow the same rule.
            if (!EmptyUtil.isEmptyString(state) && state.equals("1")) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }

            // The listener captures the entry from bind time, and a new one replaces it on each
            // bind. A tap opens AppWebViewActivity for a result with request code 4352, passing
            // the link and the message id as noteId. It then reports the click. It does not go
            // through navigateToDetail, so no read-status event is posted from note cards.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is NO_POSITION while the holder is being removed or
                    // waiting for layout. Returning here keeps notifyItemClick from indexing
                    // dataList with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("url", data.getLinkUrl());
                    bundle.putString("noteId", data.getId());
                    ((OpenplatFormBaseActivity) context).openForResultActivity(AppWebViewActivity.class, bundle, 4352);
                    notifyItemClick(getAdapterPosition());
                }
            };
            cardView.setOnClickListener(clickListener);

        }
    }

    /**
     * Card for a single-order message (type 2): a picture, the first-group text, attribute rows
     * from group 1, an extra line from group 2, an optional refund tip and a warning icon.
     */
    private class SingleOrderHolder extends PlateVH {
        private CheckBox checkBox;
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private ImageView picView;
        private TextView contentView;
        private LinearLayout attrsLayout;
        private TextView otherText;
        private TextView refundTip;
        private ImageView warningIcon;

        public SingleOrderHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            picView = itemView.findViewById(R.id.msg_pic);
            contentView = itemView.findViewById(R.id.txt_contentView);
            attrsLayout = itemView.findViewById(R.id.layout_attrs);
            otherText = itemView.findViewById(R.id.txt_other_msg_text);
            refundTip = itemView.findViewById(R.id.txt_refund_tip);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        @Override
        public void bindData(int position) {
            MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            // The checkbox state is re-read from the entry on every bind, so a recycled holder
            // never shows the selection of a different message.
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            dateView.setText(data.getSendTime());

            nameView.setText(TextUtils.isEmpty(data.getMsgTypeName()) ? "" : data.getMsgTypeName());
            String state = data.getState();

            // State "1" greys the title, the content and the extra line together. Any other value
            // uses the dark color for all three.
            if (!EmptyUtil.isEmptyString(state) && state.equals("1")) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                otherText.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                otherText.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }

            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            // default_icon_trade is passed as the placeholder for a missing or failed picture URL.
            ImageLoadUtils.getInstance(application).loadUrlImage(data.getPictureUrl(), picView, R.drawable.default_icon_trade);
            if (data.getGroups() != null) {
                // Reading group 0 directly is safe here because getItemViewType returns type 2
                // only when group 0 exists and its first field is non-empty.
                List<String> fields = data.getGroups().get(0).getFields();
                if (EmptyUtil.isEmptyList(fields)) {
                    contentView.setText("");
                } else {
                    String s = fields.get(0);
                    if (!TextUtils.isEmpty(s)) {
                        contentView.setText(s);
                    } else {
                        contentView.setText("");
                    }
                }

                // Groups 1 and 2 are read only when present. A missing group is treated as an
                // empty one.
                List<String> arrsTexts = data.getGroups().size() > 1 ? data.getGroups().get(1).getFields() : null;
                // Old attribute rows are cleared on every bind.
                attrsLayout.removeAllViews();
                if (!EmptyUtil.isEmptyList(arrsTexts)) {
                    // One single-line, end-ellipsized row is added per field, and an empty field
                    // shows the placeholder "空".

                    for (int i = 0; i < arrsTexts.size(); i++) {

                        TextView textView = new TextView(context);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        // Attribute rows use the same read rule as the title: grey when state is
                        // "1", otherwise orange (ff6f00).
                        textView.setTextColor(ContextCompat.getColor(context, (!EmptyUtil.isEmptyString(state) && state.equals("1")) ? R.color.app_color_999999 : R.color.app_color_ff6f00));

                        // Text size 13 is in sp, because of the single-argument setTextSize. The 4
                        // of top padding is in raw pixels.
                        textView.setTextSize(13);
                        textView.setPadding(0, 4, 0, 0);
                        textView.setText(TextUtils.isEmpty(arrsTexts.get(i)) ? "空" : arrsTexts.get(i));
                        attrsLayout.addView(textView);
                    }
                }
                // Only the first field of group 2 is shown. The line is cleared when the group or
                // field is missing, so a recycled card does not keep an earlier message's text.
                List<String> fields1 = data.getGroups().size() > 2 ? data.getGroups().get(2).getFields() : null;
                if (!EmptyUtil.isEmptyList(fields1)) {
                    String s = fields1.get(0);
                    if (!TextUtils.isEmpty(s)) {
                        otherText.setText(s);
                    } else {
                        otherText.setText("");
                    }
                } else {
                    otherText.setText("");
                }
                // The refund tip appears only when msgTypeId is exactly "MF01F08F13". It is hidden
                // for every other id, including an empty one.
                if (TextUtils.isEmpty(data.getMsgTypeId()) || !data.getMsgTypeId().equals("MF01F08F13")) {
                    refundTip.setVisibility(View.GONE);
                } else {
                    refundTip.setVisibility(View.VISIBLE);
                }
            }


            // Listeners are replaced on every bind and read getAdapterPosition only when clicked,
            // so they act on the item the holder shows at that moment.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The CheckBox has already toggled itself before onClick runs, so the value
                    // sent is the new state. Outside selection mode the click is ignored.
                    if (selectionMode && checkCallBackListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // In selection mode the card toggles the box itself and reports the result, so
                    // a tap anywhere on the card works like a tap on the box. Otherwise the detail
                    // page opens first and the item-click callback runs after it.
                    if (selectionMode && checkCallBackListener != null) {
                        checkBox.setChecked(!checkBox.isChecked());

                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        navigateToDetail(getAdapterPosition());
                        notifyItemClick(getAdapterPosition());
                    }
                }
            });
            // The warning icon shows only when seqNum is "1". Every other value, including null,
            // hides it.
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Card for a batch-order message (type 3). It shows only the first field of group 0 next to a
     * picture, and it has no attribute rows.
     */
    private class BatchOrderHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private TextView contentView;
        private ImageView picView;
        private CheckBox checkBox;
        private ImageView warningIcon;

        public BatchOrderHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            contentView = itemView.findViewById(R.id.txt_contentView);
            picView = itemView.findViewById(R.id.msg_pic);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        @Override
        public void bindData(int position) {
            MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            dateView.setText(data.getSendTime());

            nameView.setText(TextUtils.isEmpty(data.getMsgTypeName()) ? "" : data.getMsgTypeName());
            String state = data.getState();

            if (!EmptyUtil.isEmptyString(state) && state.equals("1")) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }
            String orderCode = data.getB2corderno();
            String complaintCode = data.getComplaincode();
            int defaultPic;
            // The complaint icon is used only when both the order number and the complaint code
            // are non-empty. For example, order "A" with an empty complaint code falls back to the
            // trade icon.
            if (TextUtils.isEmpty(orderCode) || TextUtils.isEmpty(complaintCode)) {
                defaultPic = R.drawable.default_icon_trade;
            } else {
                defaultPic = R.drawable.default_icon_complain;
            }
            MyApplication application = MyApplication.getInstance2();
            application.getAppContext();
            ImageLoadUtils.getInstance(application).loadUrlImage(data.getPictureUrl(), picView, defaultPic);
            // Only the first field of group 0 is used, so later groups are ignored for this card
            // type.
            if (data.getGroups() != null) {
                List<String> fields = data.getGroups().get(0).getFields();
                if (EmptyUtil.isEmptyList(fields)) {
                    contentView.setText("");
                } else {
                    String s = fields.get(0);
                    if (!TextUtils.isEmpty(s)) {
                        contentView.setText(s);
                    } else {
                        contentView.setText("");
                    }
                }
            }

            // These listeners work the same way as in SingleOrderHolder: the box reports its own
            // new state, and the card toggles in selection mode or navigates and reports the click
            // otherwise.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode && checkCallBackListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectionMode && checkCallBackListener != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        navigateToDetail(getAdapterPosition());
                        notifyItemClick(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Card for a branch message (type 4). Every field of group 0 becomes its own text row. It has
     * no picture and no content view.
     */
    private class BranchHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private LinearLayout attrsLayout;
        private CheckBox checkBox;
        private ImageView warningIcon;

        public BranchHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            attrsLayout = itemView.findViewById(R.id.layout_attrs);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        @Override
        public void bindData(int position) {
            MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            dateView.setText(data.getSendTime());

            nameView.setText(TextUtils.isEmpty(data.getMsgTypeName()) ? "" : data.getMsgTypeName());
            String state = data.getState();
            if (!EmptyUtil.isEmptyString(state) && state.equals("1")) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }
            if (data.getGroups() != null) {
                List<String> fields = data.getGroups().get(0).getFields();
                // getItemViewType guarantees at least one field for type 4, so this branch runs on
                // every bind and clears the previous rows before adding new ones.
                if (!EmptyUtil.isEmptyList(fields)) {
                    attrsLayout.removeAllViews();
                    for (int i = 0; i < fields.size(); i++) {
                        TextView textView = new TextView(context);
                        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        textView.setSingleLine(true);
                        textView.setEllipsize(TextUtils.TruncateAt.END);
                        // The rows stay grey (666666) whatever the read state is; only the title
                        // follows the state.
                        textView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        textView.setTextSize(13);
                        // The 8 pixels of padding are at the bottom of each row, not the top as in
                        // the single-order rows.
                        textView.setPadding(0, 0, 0, 8);
                        textView.setText(TextUtils.isEmpty(fields.get(i)) ? "空" : fields.get(i));
                        attrsLayout.addView(textView);
                    }

                }
            }

            // This checkbox listener checks the position first. In selection mode it reports the
            // new state; otherwise it only navigates and does not call notifyItemClick.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectionMode && checkCallBackListener != null) {
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        navigateToDetail(getAdapterPosition());
                    }
                }
            });
            // The card tap works the same way as on the other order cards: toggle and report in
            // selection mode, otherwise navigate and then report the click.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectionMode && checkCallBackListener != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        navigateToDetail(getAdapterPosition());
                        notifyItemClick(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Card for text-only messages (type 5): the title, the date and the first field of group 0 as
     * content.
     */
    private class OnlyTextHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private TextView contentView;
        private CheckBox checkBox;
        private ImageView warningIcon;

        public OnlyTextHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            contentView = itemView.findViewById(R.id.txt_contentView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        @Override
        public void bindData(int position) {
            MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            dateView.setText(data.getSendTime());

            nameView.setText(TextUtils.isEmpty(data.getMsgTypeName()) ? "" : data.getMsgTypeName());
            String state = data.getState();
            if (!EmptyUtil.isEmptyString(state) && state.equals("1")) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }
            if (data.getGroups() != null) {
                // Type 5 is chosen only when this first field is non-empty, so the empty-text
                // branches are reached only if the data changes after the type was picked.
                List<String> fields = data.getGroups().get(0).getFields();
                if (EmptyUtil.isEmptyList(fields)) {
                    contentView.setText("");
                } else {
                    String s = fields.get(0);
                    if (!TextUtils.isEmpty(s)) {
                        contentView.setText(s);
                    } else {
                        contentView.setText("");
                    }
                }
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode && checkCallBackListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectionMode && checkCallBackListener != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        navigateToDetail(getAdapterPosition());
                        notifyItemClick(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);

        }
    }

    /**
     * Fallback card for type 6 and for any unknown type. Entries land here when the template,
     * groups or first field is unusable, so it shows getContent and never reads groups.
     */
    private class ErrorOnlyTextHolder extends PlateVH {
        private CardView cardView;
        private TextView dateView;
        private TextView nameView;
        private TextView contentView;
        private CheckBox checkBox;
        private ImageView warningIcon;

        public ErrorOnlyTextHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            dateView = itemView.findViewById(R.id.tv_checkup_date);
            nameView = itemView.findViewById(R.id.tv_checkup_name);
            contentView = itemView.findViewById(R.id.txt_contentView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            warningIcon = itemView.findViewById(R.id.im_messageWarningIcon);
        }

        @Override
        public void bindData(int position) {
            MsgPlateData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(data.isChecked());
            } else {
                checkBox.setVisibility(View.GONE);
            }
            dateView.setText(data.getSendTime());

            nameView.setText(TextUtils.isEmpty(data.getMsgTypeName()) ? "" : data.getMsgTypeName());
            String state = data.getState();
            String content = data.getContent();
            if (!EmptyUtil.isEmptyString(state) && state.equals("1")) {
                nameView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
                contentView.setTextColor(ContextCompat.getColor(context, R.color.app_color_999999));
            } else {
                nameView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
                contentView.setTextColor(context.getResources().getColor(R.color.app_color_333333));
            }
            // An empty or missing content clears the view, so a recycled holder does not keep an
            // earlier message's text.
            if (!EmptyUtil.isEmptyString(content)) {
                contentView.setText(content);
            } else {
                contentView.setText("");
            }

            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode && checkCallBackListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    }
                }
            });
            // Fallback cards still navigate through navigateToDetail, which chooses a page by
            // plateCode and msgTypeId and does not depend on the view type.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (selectionMode && checkCallBackListener != null) {
                        checkBox.setChecked(!checkBox.isChecked());
                        checkCallBackListener.onChecked(v, getAdapterPosition(), checkBox.isChecked());
                    } else {
                        navigateToDetail(getAdapterPosition());
                        notifyItemClick(getAdapterPosition());
                    }
                }
            });
            warningIcon.setVisibility("1".equals(data.getSeqNum()) ? View.VISIBLE : View.GONE);

        }
    }

    @Override
    public int getItemCount() {
        // dataList is never null after the constructor, so an empty or null input list gives 0
        // here.
        return dataList.size();
    }

    /**
     * Keeps the caller's list reference instead of copying it, and uses an empty ArrayList when
     * given null.
     */
    private void setData(List<MsgPlateData> dataList) {
        if (dataList != null) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(PlateVH vh, int position) {
        // All binding logic lives in the holder subclasses; this only passes the position on.
        vh.bindData(position);
    }

    /**
     * Non-static, so each holder can read the enclosing adapter's dataList, context, selectionMode
     * and listeners.
     */
    public abstract class PlateVH extends RecyclerView.ViewHolder {
        public PlateVH(View itemView) {
            super(itemView);
        }

        /**
         * Implementations must set every view they own from the entry at this position, because
         * holders are reused across positions.
         */
        public abstract void bindData(int position);

    }

    /**
     * 跳转【明细】页
     *
     * @param position
     */
    private void navigateToDetail(int position) {
        // Reads the entry's fields once, picks a destination from plateCode and then from
        // msgTypeId or jumpType, and finally may post a read-status event. Callers check for
        // NO_POSITION first, because dataList.get would throw on -1.
        MsgPlateData msgPlateData = dataList.get(position);
        String msgTypeName = msgPlateData.getMsgTypeName();
        String linkUrl = msgPlateData.getLinkUrl();
        String jumpType = msgPlateData.getJumpType();
        String state = msgPlateData.getState();
        String orderCode = msgPlateData.getB2corderno();
        String complaincode = msgPlateData.getComplaincode();
        String msgTypeId = msgPlateData.getMsgTypeId();
        //【订单通知】
        if (plateCode.equals("MF01F03")) {
            // Three known type names each log a tracking event under the same category and action
            // keys with a different label. Any other name logs nothing but still navigates.
            if ("交易完成".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP015001), context.getString(R.string.click_code_MSOP015001A), context.getString(R.string.click_code_MSOP015001A001));
            } else if ("买家已付款".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP015001), context.getString(R.string.click_code_MSOP015001A), context.getString(R.string.click_code_MSOP015001A002));
            } else if ("超期未发货".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP015001), context.getString(R.string.click_code_MSOP015001A), context.getString(R.string.click_code_MSOP015001A003));
            }
            Bundle bundle = new Bundle();
            Intent intent;
            // jumpType "0" with a link opens the web view. jumpType "1" with no link opens a
            // native page. Any other combination, such as jumpType "1" with a non-empty link,
            // opens nothing.
            if (!TextUtils.isEmpty(jumpType) && "0".equals(jumpType) && !TextUtils.isEmpty(linkUrl)) {
                intent = new Intent(context, AppWebViewActivity.class);
                bundle.putString("url", linkUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else if (!TextUtils.isEmpty(jumpType) && "1".equals(jumpType) && TextUtils.isEmpty(linkUrl)) {
                // Type "MF01F03S16" (compared ignoring case) goes through the router to the
                // evaluation page with subTabIndex 3. Otherwise the order detail opens only when
                // an order number exists.
                if ("MF01F03S16".equalsIgnoreCase(msgTypeId)) {
                    bundle.putInt("subTabIndex", 3);
                    Router.getInstance().navigation(context, "/trade/reviewment/CEvaluationManagementMainActivity",
                        bundle, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {

                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                        }

                        // When the router reports the route as interrupted, this fallback starts
                        // the destination activity directly and copies the postcard's extras into
                        // the intent. FLAG_ACTIVITY_NEW_TASK lets startActivity work even when
                        // context is not an Activity.
                        @Override
                        public void onInterrupt(Postcard postcard) {

                            Bundle data = postcard.getExtras();
                            Intent intent = new Intent(context,
                                postcard.getDestination());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtras(data);
                            context.startActivity(intent);
                        }
                    });

                } else if (!TextUtils.isEmpty(orderCode)) {
                    // The order number is read again from the entry; it holds the same value as
                    // orderCode above.
                    intent = new Intent(context, OrderDetailActivity.class);
                    bundle.putString("orderCode", msgPlateData.getB2corderno());
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            }
        } else if (plateCode.equals("MF01F04")) {
            //【售后通知】
            if ("退款申请".equals(msgTypeName)) {
                // Four known type names each log a tracking event with its own label. Any other
                // name logs nothing.
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A001));
            } else if ("买家已退货".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A002));
            } else if ("余额不足".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A003));
            } else if ("退款成功".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP016001), context.getString(R.string.click_code_MSOP016001A), context.getString(R.string.click_code_MSOP016001A004));
            }
            //跳转补换货管理页
            if ("MF01F04F43".equalsIgnoreCase(msgTypeId)) {
                // Two type ids open the same exchange-goods page through the router and differ
                // only in tabIndex: "MF01F04F43" gives 2 and "MF01F04F44" gives 5.
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 2);
                Router.getInstance().navigation(context, "/aftersale/replacement/CExchangeGoodsManageTableActivity",
                    bundle, new NavigationCallback() {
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
                        // Same interrupt fallback as above: start the destination directly, with
                        // its extras and NEW_TASK.
                        Bundle data = postcard.getExtras();
                        Intent intent = new Intent(context,
                            postcard.getDestination());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(data);
                        context.startActivity(intent);
                    }
                });

            } else if ("MF01F04F44".equalsIgnoreCase(msgTypeId)) {
                Bundle bundle = new Bundle();
                bundle.putInt("tabIndex", 5);
                Router.getInstance().navigation(context, "/aftersale/replacement/CExchangeGoodsManageTableActivity",
                    bundle, new NavigationCallback() {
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
                        // Same interrupt fallback as above: start the destination directly, with
                        // its extras and NEW_TASK.
                        Bundle data = postcard.getExtras();
                        Intent intent = new Intent(context,
                            postcard.getDestination());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtras(data);
                        context.startActivity(intent);
                    }
                });

            } else if ("MF01F04F01".equalsIgnoreCase(msgTypeId)) {
                // This type id skips the router and starts RefundMainActivity directly on tab 1.
                Intent intent = new Intent(context, RefundMainActivity.class);
                intent.putExtra("tabIndex", 1);
                context.startActivity(intent);

            } else if ("MF01F04S33".equalsIgnoreCase(msgTypeId)) {
                // The tab index for these two paths is added inside navigateWithTab's interrupt
                // fallback, not in a bundle given to the router.
                navigateWithTab(context, "/fsd/FdsOrderManageActivity", "MF01F04S33");
            } else if ("MF01F04S32".equalsIgnoreCase(msgTypeId)) {
                navigateWithTab(context, "/msopp/order/OrderMainActivity", "MF01F04S32");
            } else if ("MF01F04S36".equalsIgnoreCase(msgTypeId)) {
                Bundle bundle = new Bundle();
                // Each id is added only when it is non-empty, so the detail page may receive an
                // empty bundle.
                String omsorderitemno = msgPlateData.getOmsorderitemno();
                if (!TextUtils.isEmpty(omsorderitemno)) {
                    bundle.putString("omsorderitemno", omsorderitemno);
                }
                String workordernum = msgPlateData.getWorkordernum();
                if (!TextUtils.isEmpty(workordernum)) {
                    bundle.putString("workordernum", workordernum);
                }
                navigateWithBundle(context, "/fsd/refund/RefundDetailActivity", bundle);
            } else {
                // Any other after-sale type is handled by reading query parameters from the link.
                // For example, a link with orderCode and productCode but no applyTime opens
                // nothing, because all three must be non-empty before RefundActivity starts.
                if (!TextUtils.isEmpty(linkUrl)) {
                    Uri uri = Uri.parse(linkUrl);
                    Intent intent = new Intent(context, RefundActivity.class);
                    Bundle bundle = new Bundle();
                    if (!TextUtils.isEmpty(uri.getQueryParameter("orderCode"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("productCode"))
                        && !TextUtils.isEmpty(uri.getQueryParameter("applyTime"))) {
                        bundle.putString("orderCode", uri.getQueryParameter("orderCode"));
                        bundle.putString("productCode", uri.getQueryParameter("productCode"));
                        bundle.putString("applyTime", uri.getQueryParameter("applyTime"));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                }
            }
            //【投诉通知】
        } else if (plateCode.equals("MF01F07")) {
            // Four complaint type names each log a tracking event. Unlisted names log nothing.
            if ("收到投诉".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001),
                    context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A001));
            } else if ("投诉升级".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001),
                    context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A002));
            } else if ("客服介入".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001),
                    context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A003));
            } else if ("投诉成功".equals(msgTypeName)) {
                StatisticsUtil.trackEvent(context.getString(R.string.click_code_MSOP017001),
                    context.getString(R.string.click_code_MSOP017001A), context.getString(R.string.click_code_MSOP017001A004));
            }
            Bundle bundle = new Bundle();
            Intent intent;
            // The same jumpType rules as for order notices apply. The native complaint detail
            // opens only when both the complaint code and the order number are non-empty.
            if (!TextUtils.isEmpty(jumpType) && "0".equals(jumpType) && !TextUtils.isEmpty(linkUrl)) {
                intent = new Intent(context, AppWebViewActivity.class);
                bundle.putString("url", linkUrl);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else if (!TextUtils.isEmpty(jumpType) && "1".equals(jumpType) && TextUtils.isEmpty(linkUrl)) {
                if (!TextUtils.isEmpty(orderCode) && !TextUtils.isEmpty(complaincode)) {
                    intent = new Intent(context, ComplaintManagementDetailsActivity.class);
                    bundle.putString("complaintCode", complaincode);
                    bundle.putString("orderCode", orderCode);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            }
        } else if (plateCode.equalsIgnoreCase("MF01F06")) {
            //【营销通知】点击跳转至营销模块入口页
            Router.getInstance().navigation(context, "/marketing/promotion/PromotionMainActivity", null,
                new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {

                    }

                    @Override
                    public void onLost(Postcard postcard) {

                    }

                    @Override
                    public void onArrival(Postcard postcard) {

                    }

                    // Here the router got a null bundle, so this fallback starts the destination
                    // with no extras and no NEW_TASK flag.
                    @Override
                    public void onInterrupt(Postcard postcard) {
                        context.startActivity(new Intent(context, postcard.getDestination()));
                    }

                });
        } else if (plateCode.equalsIgnoreCase("MF01F05")) {
            //【滞销预警】
            if ("MF01F05S16".equalsIgnoreCase(msgTypeId)) {
                // For this plate only msgTypeId "MF01F05S16" opens a page; other types do nothing
                // but can still post the read-status event below.
                Intent intent = new Intent(context, UnSaleableWarnActivity.class);
                context.startActivity(intent);
            }

        } else {
            // Any other plate opens only the web view, and only for jumpType "0" with a non-empty
            // link. The message id is passed as noteId, as note cards do.
            Bundle bundle = new Bundle();
            Intent intent = new Intent(context, AppWebViewActivity.class);
            if (!TextUtils.isEmpty(jumpType) && "0".equals(jumpType) && !TextUtils.isEmpty(linkUrl)) {
                bundle.putString("url", msgPlateData.getLinkUrl());
                bundle.putString("noteId", msgPlateData.getId());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
        // Runs after every branch, whether or not a page was opened, and only outside selection
        // mode. It is posted only when state is exactly "0": state "1" or null posts nothing. The
        // event carries action 0 and the array [plateCode, message id, state].
        if (!selectionMode && !EmptyUtil.isEmptyString(state) && "0".equals(state)) {
            MessageStatusAction messageStatusAction = new MessageStatusAction(0, new String[]{plateCode, msgPlateData.getId(), msgPlateData.getState()});
            EventBus.getDefault().post(messageStatusAction);
        }

    }

    /**
     * Navigates with no bundle, so the tab choice reaches the page only through the interrupt
     * fallback below. For example, "MF01F04S33" adds tabIndex 1, "MF01F04S32" adds tabIndex 2, and
     * any other code adds none.
     */
    private void navigateWithTab(Context context, String path, final String tabCode) {
        Router.getInstance().navigation(context, path, null,
            new NavigationCallback() {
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
                    Intent intent;
                    intent = new Intent(context,
                        postcard.getDestination());
                    // NEW_TASK lets startActivity work when context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    if (TextUtils.equals("MF01F04S33", tabCode)) {
                        intent.putExtra("tabIndex", 1);
                    } else if (TextUtils.equals("MF01F04S32", tabCode)) {
                        intent.putExtra("tabIndex", 2);
                    }
                    context.startActivity(intent);
                }
            });
    }

    /**
     * Passes the caller's bundle to the router. The interrupt fallback copies the postcard's
     * extras into the direct intent when they exist.
     */
    private void navigateWithBundle(Context context, String path, Bundle bundle) {
        Router.getInstance().navigation(context, path, bundle,
            new NavigationCallback() {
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
                    Bundle data = postcard.getExtras();
                    Intent intent;
                    intent = new Intent(context,
                        postcard.getDestination());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Extras are copied only when non-null, so the intent is built and started
                    // either way.
                    if (data != null) {
                        intent.putExtras(data);
                    }
                    context.startActivity(intent);
                }
            });
    }


    /**
     * Called with the tapped view, the adapter position and the checkbox's new state. Storing the
     * selection is left to the implementer.
     */
    public interface OnCheckCallBackListener {
        void onChecked(View v, int position, boolean checked);
    }

    /**
     * Receives the adapter's plateCode and the tapped message's id.
     */
    public interface OnItemClickCallBackListener {
        void onClick(String plateCode, String id);
    }

    /**
     * 点击条目回调
     */
    private void notifyItemClick(int position) {
        // The position must be valid, since dataList.get runs before the callback. The holders
        // call this only after checking for NO_POSITION. The call is skipped when no listener was
        // given.
        if (null != itemClickListener) {
            itemClickListener.onClick(plateCode, dataList.get(position).getId());
        }


    }

}
