/*
 * Shows the ad carousel. Its height is set once from the screen width, and bindItem configures it
 * from the item's ad list. With zero or one ad, paging, looping and dots are turned off. With more
 * ads they are turned on, and a touch on the banner blocks the main drawer from sliding. A tap on
 * an ad with a link opens it in the web view screen, and auto-turning starts if it is not already
 * running.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.mivaro.msop.adapter.BannerNewImageHolderView;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeBannerBean;
import com.mivaro.msop.entity.newhome.item.HomeBannerItem;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.NewHomeActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.SNUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.banner.ConvenientBanner;
import com.mivaro.openplatform.component.banner.holder.CBViewHolderCreator;
import com.mivaro.openplatform.component.banner.listener.CallbackTouchState;
import com.mivaro.openplatform.component.banner.listener.OnItemClickListener;

import java.util.List;

public class HomeBannerHolder extends BaseHomeHolder {
    private ConvenientBanner banner;
    private Context context;

    public HomeBannerHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        banner = itemView.findViewById(R.id.convenientBanner);
        setBannerHeight();
    }

    private void setBannerHeight() {
        // The cast assumes the banner's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        int marginFunctionPop = DPIUtil.dpToPx(context, 12);
        // The height is the screen width minus 12 dp of margin on each side, divided by 4.38. For
        // example, on a 1080 px screen where 12 dp is 36 px, this gives 1008 / 4.38 ≈ 230 px.
        params.height = (int) ((SNUtil.getScreenWidth(context) - marginFunctionPop * 2) / 4.38f);
        banner.setLayoutParams(params);
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        List<HomeBannerBean> adList = ((HomeBannerItem) item).getAdList();

        // A null list, an empty list or a single ad all count as static.
        if (EmptyUtil.isEmptyList(adList) || 1 >= adList.size()) {
            banner.setManualPageable(false);
            banner.setCanLoop(false);
            banner.setPointViewVisible(false);
        } else {// 如果多于1条,开启手动翻页和循环
            banner.setManualPageable(true);
            banner.setPointViewVisible(true);
            banner.setCanLoop(true);
        }

        banner.setPages(new CBViewHolderCreator<BannerNewImageHolderView>() {

            @Override
            public BannerNewImageHolderView createHolder() {
                return new BannerNewImageHolderView();
            }
        }, adList);
        banner.setCallbackTouchState(new CallbackTouchState() {

            @Override
            public void onTouchStateChanged(boolean isTouch) {
                // The check runs on each touch change. It reads the static
                // MainActivity.drawerLayout, so that field must be set before the banner is
                // touched.
                if (adList != null && 1 < adList.size()) {// 如果大于1条,手指按下,左右抽屉不滑动
                    MainActivity.drawerLayout.setCanSlide(!isTouch);
                } else {// 只有1条不屏蔽滑动
                    MainActivity.drawerLayout.setCanSlide(true);
                }
            }
        });
        banner.setPageIndicator(new int[]{
            // 两个资源照片 默认与选中
            R.drawable.app_ic_dot_grey, R.drawable.app_ic_dot_blue
        });
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT); // 指示器
        banner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
                // item is an index into adList. An ad with an empty link does nothing when tapped.
                String linkAddress = adList.get(item).getLinkAddress();
                if (!EmptyUtil.isEmpty(linkAddress)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",linkAddress);
                    ((NewHomeActivity)context).openActivity(AppWebViewActivity.class, bundle);
                }
            }
        });
        // The check keeps a rebind from restarting a timer that is already running at the 2000 ms
        // interval.
        if (!banner.isTurning()) {
            banner.startTurning(2000);// 轮播时间
        }
        banner.getViewPager().setCanScroll(true);
    }

    /** Starts turning the ads every intervalMs, unless they turn already. */
    public void startAutoPlay(long intervalMs) {
        if (!banner.isTurning()) {
            banner.startTurning(intervalMs);
        }
    }

    public ConvenientBanner getBanner() {
        return banner;
    }
}
