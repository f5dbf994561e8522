package com.mivaro.openplatform.framework.publicmodular.webview;

import com.mivaro.openplatform.framework.publicmodular.webview.bean.ContactBuyer;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Menu;
import com.mivaro.openplatform.framework.publicmodular.webview.bean.Share;
import com.mivaro.service.msop.model.product.ProductArr;

import java.util.List;

/**
 * desc :webview 回调接口
 */
public interface BaseJSInterfaceCallback {

    /*
     * 功能描述: 跳转至退款售后列表
     */
    void goRefundList();

    /*
     * 功能描述: 自定义菜单
     *
     * @param menu
     */
    void toWebView(List<Menu> menu);
    /*
     * 功能描述：上传视频
     */
    void uploadVedio(String vediopath, String videoName);

    /**
     * In the shown bridge, isShared is true only with a parsed Share. Every failure passes null
     * with false.
     */
    void shareShop(Share shareObj, boolean isShared);

    /*
     * 功能描述: 三方IM客服
     *
     * @param contactBuyer json对象
     *                     ordercode：订单ID（可空）<br />
     *                     orderlinenum：子订单Id（可空）<br />
     *                     memNo：用户Id（可空）<br />
     *                     ordertime：订单下订单时间（可空）<br />
     */
    void contactBuyer(ContactBuyer contactBuyer);
    /*
    * 功能描述: 多个商品分享
    *
    * @param product
    */
    void shareProduct(List<ProductArr> product);
}
