/*
 * Shows the one product being explained during a live push: its image, name, price and sort
 * number. The view hides itself when that product is cancelled or its explanation stops. Chat
 * messages arrive through the callback from getGoodsRecommendMsgCallback, which posts showGoods or
 * removeGoods onto the UI thread. The control button asks the presenter, created in
 * registryObserver, to end the explanation, and the presenter answers through onStopGoodsExplain.
 */
package com.mivaro.xiaopai.sop.livepush.shop;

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
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.GoodsBean;

public class GoodsRecommendView extends BaseLayout  implements GoodsRecommendPresenter.MView{
    private GoodsRecommendPresenter presenter;
    private TextView goodsNameView;
    private TextView goodsPriceView;
    private TextView sortNumView;
    private SimpleImageView goodsImage;

    /**
     * Holds the product currently shown, or null while the view is hidden; incoming products are
     * compared against it to skip repeats and match cancellations.
     */
    private GoodsBean goods;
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
     * Matches by providerCode and productCode rather than equals, so a cancel message whose other
     * fields differ still hides the current product. A cancel for any other product is ignored.
     */
    public void removeGoods(GoodsBean goods){
        if (goods == null) return;
        if (this.goods == null) return;
        if (TextUtils.equals(goods.providerCode, this.goods.providerCode)
                && TextUtils.equals(goods.productCode, this.goods.productCode)){
            this.goods = null;
            setVisibility(View.GONE);
        }
    }

    public void showGoods(GoodsBean goods){
        if(goods == null)
            return;

        // A repeated push message for the product already shown changes nothing.
        if(goods.equals(this.goods))
            return;

        if(!TextUtils.isEmpty(goods.sortnum)){
            // Pads a one-character sort number with a leading zero: "7" becomes "07", while "12"
            // stays as it is.
            sortNumView.setText(goods.sortnum.length() > 1 ? goods.sortnum : "0"+goods.sortnum);
        }

        if(goodsImage != null && !TextUtils.isEmpty(goods.imgUrl)){
            // The image reloads only when its URL differs from the one shown; this.goods still
            // holds the previous product at this point.
            if(this.goods == null || !TextUtils.equals(goods.imgUrl, this.goods.imgUrl)) {
                ImageLoadUtils.showImage(goods.imgUrl.startsWith("http") ? goods.imgUrl : goods.imgUrl.startsWith("//") ? "http:" + goods.imgUrl : "http://" + goods.imgUrl, goodsImage);
            }
        }

        if(goodsNameView != null){
            goodsNameView.setText(goods.productName);
        }

        if(goodsPriceView != null){
            if(TextUtils.isEmpty(goods.salePrice)){
                // INVISIBLE rather than GONE keeps the price's space in the layout.
                goodsPriceView.setVisibility(INVISIBLE);
            }else {
                goodsPriceView.setVisibility(VISIBLE);
                // A sale price of "19.9" is shown as "￥19.9".
                goodsPriceView.setText(String.format("￥%s", goods.salePrice));
            }

        }

        setVisibility(VISIBLE);
        // Stored last, so the comparisons above see the previously shown product.
        this.goods = goods;
    }

    public MsgCallBack getGoodsRecommendMsgCallback(){
        return new MsgCallBack() {
            @Override
            public void getMsg(final Result result) {
                if(result == null)
                    return;

                final String type = result.getType();

                if("PushExplainGoods".equals(type)){
                    // View changes must run on the UI thread, so the update is posted to this
                    // view's queue.
                    GoodsRecommendView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getData() instanceof GoodsBean){
                                showGoods((GoodsBean) result.getData());
                            }
                        }
                    });
                }else if("CancelPushExplainGoods".equals(type)){
                    // The payload type is checked before posting, so unrelated data never queues
                    // any work.
                    if(!(result.getData() instanceof GoodsBean))
                        return;

                    GoodsRecommendView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            removeGoods((GoodsBean) result.getData());
                        }
                    });
                }
            }
        };
    }

    @Override
    protected int getLayout() {
        return R.layout.sop_view_goods_recommend;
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
               if(presenter != null && goods != null){
                   // Arguments map in order to cpId, cid, productCode, providerCode,
                   // explainStatus, lineId and tenantId, so bizId is passed as lineId and
                   // channelId as tenantId. A click does nothing until registryObserver has
                   // created the presenter and a product is shown.
                   presenter.explainGoods(1014,
                           cid, goods.productCode, goods.providerCode, "0", SopConstant.bizId, SopConstant.channelId);
               }
            }
        });
    }

    @Override
    protected boolean initView() {
        super.initView();
        goodsImage = findViewById(R.id.goodsImg);
        goodsNameView = findViewById(R.id.goodsName);
        goodsPriceView = findViewById(R.id.goodsPrice);
        sortNumView = findViewById(R.id.sort_num_tv);
        return true;
    }

    @Override
    public void onStopGoodsExplain() {
        goods = null;
        setVisibility(View.GONE);
    }

    @Override
    public void registryObserver(@NonNull Lifecycle lifecycle) {
        super.registryObserver(lifecycle);
        // Until this runs, presenter stays null and the control button does nothing.
        presenter = new GoodsRecommendPresenter(lifecycle, this);
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
