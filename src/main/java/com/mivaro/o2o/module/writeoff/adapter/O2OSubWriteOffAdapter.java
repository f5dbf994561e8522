/*
 * Shows one order's write-off screen as a list: a product header row at position 0, followed by
 * one row per stage from stagingLists. The header takes its data from the first verification
 * model, lets the user edit the contract amount and, on focus loss, stores the contract amount
 * minus the expand amount into stagingAmount and into the model. Stage rows write typed amounts
 * straight into their ReqVerificationList entries. When the second-to-last stage is edited, the
 * last stage is set to stagingAmount minus the sum of the other stages, and its row is refreshed
 * after a short delay. The adapter and the caller share both lists, so changes made here show up
 * in the caller's objects.
 */
package com.mivaro.o2o.module.writeoff.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationList;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.o2o.module.writeoff.utis.MoneyInputFilter;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 子订单核销适配器
 */
public class O2OSubWriteOffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for strings, toasts, image loading, the input method service and the isFinishing checks
     * that guard toasts.
     */
    private O2OBaseActivity activity;
    /**
     * Total to be split across the stages: contract amount minus expand amount. It starts at zero
     * and is updated when a contract amount larger than the expand amount is shown or entered.
     * Otherwise it keeps its previous value.
     */
    BigDecimal stagingAmount = new BigDecimal(String.valueOf(0));
    private List<ReqVerificationModel> verificationModels;
    /**
     * One entry per stage row, in display order; the stage watchers write entered amounts into
     * these shared entries, including the computed amount of the last stage.
     */
    List<ReqVerificationList> stagingLists;

    public O2OSubWriteOffAdapter(O2OBaseActivity activity,List<ReqVerificationModel> verificationModels,List<ReqVerificationList> stagingLists) {
        this.activity = activity;
        this.verificationModels = verificationModels;
        this.stagingLists = stagingLists;
    }

    /**
     * Holds the product holder created last by onCreateViewHolder.
     */
    public O2OSubWriteOffAdapter.ProductHolder productHolder;
    //商品信息holder
    public class ProductHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView nameText;
        public TextView buyersText;
        public TextView contactText;
        public TextView payAmountText;
        public TextView expandAmountText;
        public EditText contractAmountInput;
        public TextView stagingCountText;
        public TextView sumMoneyText;

        public ProductHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_product);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            buyersText = (TextView) itemView.findViewById(R.id.tv_buyers);
            contactText = (TextView) itemView.findViewById(R.id.tv_contact);
            payAmountText = (TextView) itemView.findViewById(R.id.tv_pay_amount);
            expandAmountText = (TextView) itemView.findViewById(R.id.tv_expand_amount);
            contractAmountInput = (EditText) itemView.findViewById(R.id.et_contract_amount);
            stagingCountText = (TextView) itemView.findViewById(R.id.tv_staging_count);
            sumMoneyText = (TextView) itemView.findViewById(R.id.tv_sum_money);

        }
    }

    /**
     * 绑定商品信息
     *
     * @param holder
     */
    private void bindProductHolder(final ProductHolder holder) {
        // With no models the header keeps its inflated defaults and gets no listeners.
        if(verificationModels==null||verificationModels.isEmpty()){
            return;
        }
        // Only the first model is shown; any other entries are ignored.
        final ReqVerificationModel model=verificationModels.get(0);
        if(model!=null){
            final String imageUrl = StringUtils.emptyIfNull(model.getCommdityImg());
            final String name = StringUtils.emptyIfNull(model.getCommdityName());
            final String buyerName = StringUtils.emptyIfNull(model.getUserName());
            final String contactTel = StringUtils.emptyIfNull(model.getUserTel());
            String payAmount = StringUtils.emptyIfNull(model.getPayAmount());
            final String expandAmount = StringUtils.emptyIfNull(model.getExpandAmount());
            String contractAmount = StringUtils.emptyIfNull(model.getContractAmount());
            String postPreferentialAmount = StringUtils.emptyIfNull(model.getPostPreferentialAmount());
            // An unparseable expand amount leaves 0, so the full contract amount becomes the
            // staging total.
            BigDecimal parsedExpand = new BigDecimal(String.valueOf(0));
            try{
                parsedExpand = new BigDecimal(String.valueOf(expandAmount));
            }catch (Exception e){e.printStackTrace();}
            // Example: contract "1000" and expand "200" set stagingAmount to 800; a contract of
            // 200 or less, or one that fails to parse, leaves stagingAmount unchanged.
            try{
                BigDecimal parsedContract = new BigDecimal(String.valueOf(contractAmount));
                if(parsedContract.compareTo(parsedExpand)>0){
                    stagingAmount=parsedContract.subtract(parsedExpand);
                }
            }catch (Exception e){e.printStackTrace();}

            holder.nameText.setText(name);
            ImageLoadUtils.getInstance(activity).loadUrlImage(imageUrl, holder.productImage, R.drawable.ic_default_small_o2o);

            holder.buyersText.setText(String.format(activity.getString(R.string.o2o_write_off_buyers), buyerName));
            holder.contactText.setText(String.format(activity.getString(R.string.o2o_write_off_contact), contactTel));

            String price = StringUtils.emptyIfNull(model.getPrice());
            holder.payAmountText.setText(String.format(activity.getString(R.string.o2o_write_off_pay_amount),price));
            holder.expandAmountText.setText(String.format(activity.getString(R.string.o2o_write_off_expand_amount), expandAmount));

            // The contract field shows the model's raw text; stagingAmount was derived from the
            // same text above.
            holder.contractAmountInput.setText(contractAmount);
            holder.sumMoneyText.setText(postPreferentialAmount);

            String countStr = "";
            int countInt = 0;
            // The count comes from the model's own stageNumList, not from stagingLists; a null or
            // empty list shows 0.
            List<ReqVerificationList> stageNumList=model.getStageNumList();
            if (stageNumList != null && !stageNumList.isEmpty()) {
                countInt = stageNumList.size();
            }
            countStr = countInt + "";
            holder.stagingCountText.setText(String.format(activity.getString(R.string.o2o_write_off_staging), countStr));

            //合同金额
            holder.contractAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // setFilters replaces every filter on the field, so MoneyInputFilter is the only one
            // applied to the input.
            InputFilter[] filters = {new MoneyInputFilter()};
            holder.contractAmountInput.setFilters(filters);

            // A final copy of the parsed expand amount is needed so the focus listener can capture
            // it.
            final BigDecimal expandValue = parsedExpand;
            holder.contractAmountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Nothing happens on gaining focus; the amount is checked and stored only when
                    // the field loses focus.
                    if (hasFocus) {
                    } else {
                        String contractAmount =StringUtils.emptyIfNull(holder.contractAmountInput.getText().toString());
                        BigDecimal contractAmountBig = new BigDecimal(String.valueOf(0));
                        BigDecimal value = new BigDecimal(String.valueOf(0));
                        // Empty input shows a toast and leaves both amounts at 0, and those zeros
                        // are written to the model below.
                        if(StringUtils.isNullOrEmpty(contractAmount)){
                            if(!activity.isFinishing()){
                                activity.showGravityToast(activity.getString(R.string.o2o_write_off_please_enter_mony));
                            }
                        }else {
                            // Text that fails to parse leaves contractAmountBig at 0, which then
                            // fails the comparison below unless the expand amount is negative.
                            try {
                                contractAmountBig=new BigDecimal(String.valueOf(contractAmount));
                            }catch (Exception e){e.printStackTrace();}
                            // Example: 1000 entered with expand 200 gives value 800, which becomes
                            // the new staging total; 150 entered with expand 200 shows a toast,
                            // leaves value at 0 and keeps the old total.
                            if(contractAmountBig.compareTo(expandValue)>0){
                                value = contractAmountBig.subtract(expandValue);
                                stagingAmount=value;
                            }else {
                                if(!activity.isFinishing()){
                                    activity.showGravityToast(activity.getString(R.string.o2o_write_off_contract_amount_must_greater_than_ExpandAmount));
                                }
                            }
                        }
                        // The model is written on every focus loss: the contract amount as parsed
                        // (0 if empty or unparseable) and the difference, or 0 if the check
                        // failed.
                        model.setContractAmount(contractAmountBig.toString());
                        model.setPostPreferentialAmount(value.toString());
                        holder.sumMoneyText.setText(String.format(activity.getString(R.string.o2o_write_off_money), value.toString()));
                    }
                }
            });
            // A tap makes the field focusable, focuses it and forces the soft keyboard open, so
            // one tap is enough to start editing.
            holder.contractAmountInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EditText editText=holder.contractAmountInput;
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(holder.contractAmountInput,InputMethodManager.SHOW_FORCED);
            }
            });
        }

    }



    public class StagingHolder extends RecyclerView.ViewHolder {
        public TextView stagingCountText;
        public EditText sumMoneyInput;
        /**
         * The watcher attached at the last bind is kept here so the next bind of this recycled
         * holder can detach it.
         */
        public TextWatcher watcher;

        public StagingHolder(View itemView) {
            super(itemView);
            stagingCountText = (TextView) itemView.findViewById(R.id.tv_staging_count);
            sumMoneyInput = (EditText) itemView.findViewById(R.id.et_sum_money);
        }
    }
    /**
     * position is the index in stagingLists; onBindViewHolder has already subtracted the header
     * row.
     */
    private void bindStagingHolder(final StagingHolder holder,final int position) {
        if(stagingLists==null||stagingLists.isEmpty()){
            return;
        }
        final ReqVerificationList list=stagingLists.get(position);
        String countStr =StringUtils.emptyIfNull(list.getStageNum());
        String moneyStr = StringUtils.emptyIfNull(list.getMoney());

        holder.stagingCountText.setText(String.format(activity.getString(R.string.o2o_write_off_how_many), countStr));
        holder.sumMoneyInput.setHint(String.format(activity.getString(R.string.o2o_write_off_how_ages), countStr));
        // Detaching first means the setText below fires no watcher that still points at an entry
        // from an earlier binding.
        if (holder.watcher != null) {
            holder.sumMoneyInput.removeTextChangedListener(holder.watcher);
        }
        holder.sumMoneyInput.setText(moneyStr);
        // The watcher from the previous binding is removed before a new one is added. The watcher
        // compares this tag with its own index and acts only when they match.
        holder.sumMoneyInput.setTag(position);
        //金额
        holder.sumMoneyInput.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        InputFilter[] filters = {new MoneyInputFilter()};
        holder.sumMoneyInput.setFilters(filters);

        holder.sumMoneyInput.addTextChangedListener(holder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A recycled view can still fire this watcher; the tag holds the index of the
                // latest binding, so only that binding's watcher acts.
                int contentTag=(Integer)holder.sumMoneyInput.getTag();
                if(contentTag == position) {
                    // Only a focused field counts as user input, so text set by code (for example,
                    // when the last row is refreshed) does not write back into the entry.
                    if (holder.sumMoneyInput.hasFocus()) {
                        list.setMoney(s.toString());
                        //合同金额比较,对最后一期金额处理
                        try {
                            int size=stagingLists.size();
                            // Only an edit of the second-to-last stage fills in the last stage;
                            // edits to earlier stages take effect there only when that stage is
                            // next edited. With a single stage, size-2 is -1 and never matches.
                            if(contentTag == size-2) {
                                // An empty second-to-last stage returns here, after its entry has
                                // already been set to "".
                                if (TextUtils.isEmpty(s)) return;
                                BigDecimal money = new BigDecimal(String.valueOf(0));
                                for (int i = 0; i < size - 1; i++) {
                                    ReqVerificationList ver=stagingLists.get(i);
                                    String v=ver.getMoney();
                                    if(!TextUtils.isEmpty(v)) {
                                        // A stored amount that fails to parse throws
                                        // NumberFormatException; the catch below then skips the
                                        // update of the last stage.
                                        money = money.add(new BigDecimal(v));
                                    }
                                }
                                ReqVerificationList ver1=stagingLists.get(size - 1);
                                // Example: stagingAmount 800 and three stages with 300 and 200
                                // entered give the last stage 800 - 500 = 300; if the entered
                                // stages exceed the total, the last stage gets a negative value.
                                ver1.setMoney(stagingAmount.subtract(money) + "");
                                // Stage index i sits at adapter position i+1, so the last stage
                                // (index position+1) is at position+2; the 300 ms delay moves the
                                // refresh out of the text-change callback.
                                holder.sumMoneyInput.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyItemChanged(position + 2);
                                    }
                                }, 300);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        // One header row plus one row per stage.
        return stagingLists.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof O2OSubWriteOffAdapter.ProductHolder){
            bindProductHolder((O2OSubWriteOffAdapter.ProductHolder)holder);
        }else {
            // The header takes adapter position 0, so adapter position p shows stage index p-1.
            bindStagingHolder ((O2OSubWriteOffAdapter.StagingHolder)holder,(position-1));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1) {
            // The new product holder is also stored in the public productHolder field.
            productHolder = new O2OSubWriteOffAdapter.ProductHolder(LayoutInflater.from(activity).inflate(R.layout.item_sub_write_off_product_info_o2o, parent, false));
            return productHolder;
        }if(viewType==2){
            return new O2OSubWriteOffAdapter.StagingHolder(LayoutInflater.from(activity).inflate(R.layout.item_sub_write_off_segmentation_o2o,parent,false));
        }
        // getItemViewType only returns 1 or 2, so this line is reached only for other view types.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the product header (type 1); every other position is a stage row (type 2).
        if(position==0){
            return 1;
        }else {
            return 2;
        }
    }

}
