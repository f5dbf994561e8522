/*
 * Shows the goods currently being explained in a live room and hides it again. Push messages
 * arrive through the MsgCallBack from getGoodsRecommendMsgCallback and are posted to the UI
 * thread. There, showGoods fills the views, and clearGoods hides them when the cancelled goods
 * matches. The control button sends an end-explain request through the presenter, and
 * onStopGoodsExplain hides the view once that succeeds. The field goods holds what is shown, or
 * null while hidden.
 */
package com.mivaro.xiaopai.deptstore.livepush.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.image.ImageLoadUtils;
import com.selterel.image.SimpleImageView;
import com.mivaro.snlive.chat.parse.MsgCallBack;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;
import com.mivaro.xiaopai.despstore.R;

/**
 * 讲解商品推荐
 */
public class GoodsRecommendView extends BaseLayout implements GoodsRecommendPresenter.MView {

    private GoodsBean goods;
    private TextView goodsPriceText, goodsNameText, sortNumText;
    private SimpleImageView goodsImage;
    private GoodsRecommendPresenter presenter;

    /**
     * Set through setCid and sent as the cid of the end-explain request.
     */
    private String cid;

    public GoodsRecommendView(Context context) {
        super(context);
    }

    public GoodsRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 清除推荐：如果正在讲解的商品和通知的商品一致就隐藏
     *
     * @param goods 通知商品
     */
    public void clearGoods(GoodsBean goods) {
        // Only a notice with the same providerCode and productCode hides the view, so a cancel for
        // other goods leaves the current one showing. TextUtils.equals counts two nulls as equal.
        if (goods != null && this.goods != null
                && TextUtils.equals(goods.providerCode, this.goods.providerCode)
                && TextUtils.equals(goods.productCode, this.goods.productCode)) {
            this.goods = null;
            setVisibility(GONE);
        }
    }

    /**
     * 展示商品
     */
    public void showGoods(GoodsBean goods) {
        if (goods == null) {
            return;
        }
        // Showing goods equal to the current one is skipped, as judged by GoodsBean.equals.
        if (goods.equals(this.goods)) {
            return;
        }
        if (!TextUtils.isEmpty(goods.sortnum)) {
            // Pads a single character with a leading zero: "5" shows as "05", while "12" stays
            // "12".
            sortNumText.setText(goods.sortnum.length() > 1 ? goods.sortnum : "0" + goods.sortnum);
        }
        if (goodsImage != null && !TextUtils.isEmpty(goods.imgUrl)) {
            // The image is reloaded only when its URL differs from the goods already shown, which
            // is why this.goods is updated only at the end.
            if (this.goods == null || !TextUtils.equals(goods.imgUrl, this.goods.imgUrl)) {
                String url = goods.imgUrl.startsWith("http") ? goods.imgUrl : (goods.imgUrl.startsWith("//") ? "http:" + goods.imgUrl : "http://" + goods.imgUrl);
                ImageLoadUtils.showImage(url, goodsImage);
            }
        }
        if (goodsNameText != null) {
            goodsNameText.setText(goods.productName);
        }
        if (goodsPriceText != null) {
            if (TextUtils.isEmpty(goods.salePrice)) {
                // INVISIBLE rather than GONE keeps the price's space in the layout.
                goodsPriceText.setVisibility(INVISIBLE);
            } else {
                goodsPriceText.setVisibility(VISIBLE);
                goodsPriceText.setText(String.format("￥%s", goods.salePrice));
            }
        }

        setVisibility(VISIBLE);
        this.goods = goods;
    }

    public MsgCallBack getGoodsRecommendMsgCallback() {
        return new MsgCallBack() {
            @Override
            public void getMsg(final Result result) {
                if (result == null) {
                    return;
                }
                String type = result.getType();
                // Both branches hand the view work to post, which runs it on the view's UI thread.
                if ("PushExplainGoods".equals(type)) {
                    //通知讲解
                    GoodsRecommendView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            // Here the payload is type-checked inside the runnable, while the
                            // cancel branch checks before posting; either way a payload that is
                            // not a GoodsBean is ignored.
                            if (result.getData() instanceof GoodsBean) {
                                showGoods((GoodsBean) result.getData());
                            }
                        }
                    });

                } else if ("CancelPushExplainGoods".equals(type)) {
                    if (!(result.getData() instanceof GoodsBean)) {
                        return;
                    }
                    GoodsRecommendView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            clearGoods((GoodsBean) result.getData());
                        }
                    });
                }
            }
        };

    }


    @Override
    protected int getLayout() {
        return R.layout.ds_view_goods_recommend;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.controlBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter exists only after registryObserver, and there is nothing to end
                // while no goods is shown.
                if (presenter == null || goods == null) {
                    return;
                }
                //结束商品讲解
                presenter.requestExplainGoods(cid, goods.productCode, goods.providerCode, "0", CommonConstant.extraInfo, CommonConstant.extraData);
            }
        });
    }

    @Override
    protected boolean initView() {
        super.initView();
        goodsImage = (SimpleImageView) findViewById(R.id.goodsImg);
        goodsNameText = (TextView) findViewById(R.id.goodsName);
        goodsPriceText = (TextView) findViewById(R.id.goodsPrice);
        sortNumText = (TextView) findViewById(R.id.sort_num_tv);
        return true;
    }

    @Override
    public void onStopGoodsExplain() {
        // Clearing goods lets the same goods be shown again later, since showGoods skips goods
        // equal to the current one.
        goods = null;
        setVisibility(GONE);
    }

    @Override
    public void registryObserver(@NonNull Lifecycle lifecycle) {
        super.registryObserver(lifecycle);
        // The presenter is bound to the lifecycle passed in here, and the button does nothing
        // until this call has run.
        presenter = new GoodsRecommendPresenter(lifecycle, this);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
