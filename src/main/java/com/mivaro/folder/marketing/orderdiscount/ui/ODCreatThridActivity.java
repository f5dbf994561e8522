/*
 * Third step of creating an order discount: the user picks one reward rule from six rows, each
 * setting a pair of codes, baseQuantifierType for the threshold kind and rewardType for the
 * reward. Row clicks go through selectRewardRule, which behaves like a radio group. Next refuses
 * to go on until a pair is set, then openNextActivity adds both codes to the incoming bundle and
 * opens the screen matching the pair. For one supplier type the two free-shipping rows are hidden,
 * which leaves four choices.
 */
package com.mivaro.folder.marketing.orderdiscount.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.orderdiscount.ODConst;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.YTLoginInfoUtils;

/**
 * 选择活动规则
 */
public class ODCreatThridActivity extends OpenplatFormBaseActivity implements View.OnClickListener {
    private ImageView backView;
    private LinearLayout yuanReduceLayout, yuanFreeShippingLayout, pieceDiscountLayout,
            pieceReducePieceLayout, pieceFreeShippingLayout, pieceSetPriceLayout;
    private CheckBox yuanReduceCheckBox, yuanFreeShippingCheckBox, pieceDiscountCheckBox,
            pieceReducePieceCheckBox, pieceFreeShippingCheckBox, pieceSetPriceCheckBox;
    private TextView nextView;

    private String baseQuantifierType = "";//划分类型,1：满元，2：满件
    /**
     * Reward code set together with baseQuantifierType. "3" is used by both free-shipping rows, so
     * it is the pair, not rewardType alone, that identifies the rule.
     */
    private String rewardType = "";

    @Override
    protected int getContentView() {
        return R.layout.od_activity_creat_thrid;
    }

    @Override
    protected void initView() {
        ODConst.addActivity(this);
        backView = findViewById(R.id.iv_back);
        yuanReduceCheckBox = findViewById(R.id.cb_yuan_reduce);
        yuanFreeShippingCheckBox = findViewById(R.id.cb_yuan_free_shipping);
        pieceDiscountCheckBox = findViewById(R.id.cb_piece_discount);
        pieceReducePieceCheckBox = findViewById(R.id.cb_piece_reduce_piece);
        pieceFreeShippingCheckBox = findViewById(R.id.cb_piece_free_shipping);
        pieceSetPriceCheckBox = findViewById(R.id.cb_piece_set_price);
        nextView = findViewById(R.id.tv_activity_thrid_next);
        yuanReduceLayout = findViewById(R.id.ll_yuan_reduce);
        yuanFreeShippingLayout = findViewById(R.id.ll_yuan_free_shipping);
        pieceDiscountLayout = findViewById(R.id.ll_piece_discount);
        pieceReducePieceLayout = findViewById(R.id.ll_piece_reduce_piece);
        pieceFreeShippingLayout = findViewById(R.id.ll_piece_free_shipping);
        pieceSetPriceLayout = findViewById(R.id.ll_piece_set_price);
        backView.setOnClickListener(this);
        yuanReduceLayout.setOnClickListener(this);
        yuanFreeShippingLayout.setOnClickListener(this);
        pieceDiscountLayout.setOnClickListener(this);
        pieceReducePieceLayout.setOnClickListener(this);
        pieceFreeShippingLayout.setOnClickListener(this);
        pieceSetPriceLayout.setOnClickListener(this);
        nextView.setOnClickListener(this);

        String supplierType = YTLoginInfoUtils.getMsopSupplierType(this);
        // For "ssl" suppliers the whole yuan free-shipping row and the whole piece free-shipping
        // row are hidden.
        if ("ssl".equals(supplierType)) {
            yuanFreeShippingLayout.setVisibility(View.GONE);
            pieceFreeShippingLayout.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {

    }

    private void openNextActivity() {
        // Nothing opens when the starting intent had no extras, because the values from earlier
        // steps travel in this bundle.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bundle.putString("baseQuantifierType", baseQuantifierType);
            bundle.putString("rewardType", rewardType);

            // Six pairs are routed, the same six that selectRewardRule can set: 1/1, 1/3, 2/3,
            // 2/4, 2/5 and 2/8. For example, the piece free-shipping row gives 2/3 and opens
            // ODFreePostByNumActivity.
            if ("1".equals(baseQuantifierType)) {  //满元
                if ("1".equals(rewardType)) {
                    openActivity(ODYuanReduceActivitiy.class, bundle);
                } else if ("3".equals(rewardType)) {
                    openActivity(ODFreePostByAmountActivity.class, bundle);
                }
            } else if ("2".equals(baseQuantifierType)) {  //满件
                if ("3".equals(rewardType)) {
                    openActivity(ODFreePostByNumActivity.class, bundle);
                } else if ("4".equals(rewardType)) {
                    openActivity(ODFullNumDiscountActivitiy.class, bundle);
                } else if ("5".equals(rewardType)) {
                    openActivity(ODFullReduceByNumNumActivitiy.class, bundle);
                } else if ("8".equals(rewardType)) {
                    openActivity(ODFullNumConfirmAmountActivitiy.class, bundle);
                }
            }

        }
    }

    /**
     * 选中具体项内容
     */
    private void selectRewardRule(int id) {
        // All six boxes are cleared first so that at most one stays checked after the matching
        // branch runs.
        yuanReduceCheckBox.setChecked(false);
        yuanFreeShippingCheckBox.setChecked(false);
        pieceDiscountCheckBox.setChecked(false);
        pieceReducePieceCheckBox.setChecked(false);
        pieceFreeShippingCheckBox.setChecked(false);
        pieceSetPriceCheckBox.setChecked(false);

        // An id that matches no branch leaves every box unchecked while the previous codes stay
        // set; onClick only sends the six row ids here.
        if (R.id.ll_yuan_reduce == id) {
            baseQuantifierType = "1";
            rewardType = "1";
            yuanReduceCheckBox.setChecked(true);
        } else if (R.id.ll_yuan_free_shipping == id) {
            baseQuantifierType = "1";
            rewardType = "3";
            yuanFreeShippingCheckBox.setChecked(true);
        } else if (R.id.ll_piece_discount == id) {
            baseQuantifierType = "2";
            rewardType = "4";
            pieceDiscountCheckBox.setChecked(true);
        } else if (R.id.ll_piece_reduce_piece == id) {
            baseQuantifierType = "2";
            rewardType = "5";
            pieceReducePieceCheckBox.setChecked(true);
        } else if (R.id.ll_piece_free_shipping == id) {
            baseQuantifierType = "2";
            rewardType = "3";
            pieceFreeShippingCheckBox.setChecked(true);
        } else if (R.id.ll_piece_set_price == id) {
            baseQuantifierType = "2";
            rewardType = "8";
            pieceSetPriceCheckBox.setChecked(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_back == view.getId()) {
            defaultFinish();
        } else if (R.id.tv_activity_thrid_next == view.getId()) {   //点击下一步

            // selectRewardRule sets both codes together, so either one being empty means no row
            // has been chosen yet.
            if (TextUtils.isEmpty(baseQuantifierType) ||
                    TextUtils.isEmpty(rewardType)) {
                showGravityToast("请选择活动规则");
                return;
            }

            openNextActivity();

        } else {
            // Every remaining click comes from one of the six rule rows, since back and next are
            // handled above.
            selectRewardRule(view.getId());
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
