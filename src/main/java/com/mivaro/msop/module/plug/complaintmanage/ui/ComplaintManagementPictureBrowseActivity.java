/*
 * Full-screen image pager with a row of dot indicators. initData builds the picture list from the
 * intent, from either a serialized list of PictureBrowseModel or a list of URL strings. It then
 * creates one dot per picture, hands the list to the pager adapter and jumps to the requested
 * start index. The page-change listener keeps the dots in step with the visible page through the
 * shared pointViews array and currentIndex.
 */
package com.mivaro.msop.module.plug.complaintmanage.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.complaintmanage.adapter.ComplaintManagementPictureBrowseAdapter;
import com.mivaro.folder.trade.reviewment.module.model.image.PictureBrowseModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:查看大图
 */
@Route(path = "/msopp/plug/complaintmanage/ComplaintManagementPictureBrowseActivity")
public class ComplaintManagementPictureBrowseActivity extends BaseActivity {
    private ViewPager viewPager;
    private LinearLayout imageContainer;
    private List<PictureBrowseModel> pictures;
    /**
     * Starts at the intent's mImageIndex, or 0 if that extra is absent, and then follows the
     * selected page.
     */
    private int currentIndex;
    /**
     * Holds one dot per picture; it stays null when there are no pictures.
     */
    private ImageView[] pointViews = null;


    @Override
    protected int getContentView() {
        return R.layout.activity_picture_browse_pager;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }



    @Override
    protected void initData() {
        // The serialized list is used when present. Otherwise each URL string becomes a model
        // marked not local. With neither extra, pictures stays null.
        if (getIntent().getSerializableExtra("pictureBrowse") != null) {
            pictures = (List<PictureBrowseModel>) getIntent().getSerializableExtra("pictureBrowse");
        } else {
            ArrayList<String> photos = getIntent().getStringArrayListExtra("PicListBean");
            if (photos != null) {
                pictures = new ArrayList<>();
                for (String url : photos) {
                    PictureBrowseModel model = new PictureBrowseModel();
                    model.setPicUrl(url);
                    model.setLocal(false);
                    pictures.add(model);
                }
            }
        }
        // Relies on initView having already assigned viewPager and imageContainer.
        currentIndex = getIntent().getIntExtra("mImageIndex", 0);
        createIndicators(currentIndex);
        ComplaintManagementPictureBrowseAdapter adapter = new ComplaintManagementPictureBrowseAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    protected void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        imageContainer = (LinearLayout) findViewById(R.id.ll_imgs);
        iv_back.setOnClickListener(backClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }


    //点击
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultFinish();
        }
    };

    //页面滑动
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The selected dot is marked and every other dot is reset, so exactly one dot
                // shows as pressed.
                pointViews[position].setBackgroundResource(R.drawable.icon_point_pressed);
                for (int i = 0; i < pointViews.length; i++) {
                    if (position != i) {
                        pointViews[i].setBackgroundResource(R.drawable.icon_point_defult);
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
    };

    private void createIndicators(int index) {
        float density = getResources().getDisplayMetrics().density;
        // Existing dots are removed first, so a repeat call does not add a second row.
        imageContainer.removeAllViews();
        if (pictures != null && !pictures.isEmpty()) {
            pointViews = new ImageView[pictures.size()];
            for (int i = 0; i < pictures.size(); i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 2 dp converted to pixels with rounding: at density 3.0, 2 * 3.0 + 0.5 = 6.5
                // truncates to 6 px on each side.
                int p = (int) (2 * density + 0.5f);  //设置每个小圆点左右的间距
                params.setMargins(p, 0, p, 0);
                imageView.setLayoutParams(params);   //保存布局物体的间距
                pointViews[i] = imageView;      //将布局放入数组当中
                if (i == index) {    //当前图片被选中
                    pointViews[i].setBackgroundResource(R.drawable.icon_point_pressed);
                } else {
                    pointViews[i].setBackgroundResource(R.drawable.icon_point_defult);  //没有被选中
                }
                imageContainer.addView(pointViews[i]);   //将这个布局放在线性布局里面
            }
        }
    }

}
