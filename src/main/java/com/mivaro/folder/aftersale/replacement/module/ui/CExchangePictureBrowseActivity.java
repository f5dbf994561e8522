/*
 * Full-screen picture viewer that shows pictures from the Intent one per page in a ViewPager, with
 * a row of dots marking the current page. initData converts the Intent list, builds the dots, and
 * then sets the adapter and the starting page. pageChangeListener, registered in initView, keeps
 * the highlighted dot in step with the page. The dot array and the pictures list have the same
 * size and order, so a page index can be used directly as a dot index.
 */
package com.mivaro.folder.aftersale.replacement.module.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.module.adapter.CExchangePictureBrowseAdapter;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/aftersale/cexchangegoodsmanage/CExchangePictureBrowseActivity")
public class CExchangePictureBrowseActivity extends CExchangeGoodsManageBaseActivity {
    private int currentPosition;//当前位置
    /**
     * Holds one dot per picture and is filled by createPointIndicators; it stays null when there
     * are no pictures.
     */
    private ImageView[] pointViews = null; //指示点视图
    private List<PictureBrowseModel> pictures = new ArrayList<>();//图片数据
    private LinearLayout pointContainer;
    private ViewPager pictureViewPager;

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            defaultFinish();
        }
    };
    //页面滑动监听
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Highlights the new page's dot and resets every other one, so only one dot is
            // highlighted at a time.
            pointViews[position].setBackgroundResource(R.drawable.cegm_icon_point_pressed);
            for (int i = 0; i < pointViews.length; i++) {
                if (position != i) {
                    pointViews[i].setBackgroundResource(R.drawable.cegm_icon_point_defult);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.cesm_activity_picture_browse_pager;
    }

    @Override
    protected void initView() {
        ImageView backImageView = (ImageView) findViewById(R.id.iv_back);
        pictureViewPager = (ViewPager) findViewById(R.id.view_pager);
        pointContainer = (LinearLayout) findViewById(R.id.ll_imgs);
        backImageView.setOnClickListener(backClickListener);
        pictureViewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // The extra is a list whose elements are either PictureBrowseModel objects or JSON strings
        // of one. Elements of any other type are skipped, which shifts later pictures to lower
        // indexes.
        List objectList = (List) getIntent().getSerializableExtra("pictureBrowse");
        for (Object object : objectList) {
            if (object instanceof PictureBrowseModel) {
                pictures.add((PictureBrowseModel) object);
            } else if (object instanceof String) {
                Gson gson = new Gson();
                PictureBrowseModel browseModel = gson.fromJson((String) object, PictureBrowseModel.class);
                pictures.add(browseModel);
            }
        }
        // mImageIndex selects the starting picture and falls back to the first one.
        currentPosition = getIntent().getIntExtra("mImageIndex", 0);
        // The dots are built before setCurrentItem because moving to another page fires
        // onPageSelected, which reads pointViews. The starting dot is also highlighted here, since
        // no callback fires when the start is page 0.
        createPointIndicators(currentPosition);
        CExchangePictureBrowseAdapter mAdapter = new CExchangePictureBrowseAdapter(this, pictures);
        pictureViewPager.setAdapter(mAdapter);
        //当前位置
        pictureViewPager.setCurrentItem(currentPosition);

    }

    //创建指示点
    private void createPointIndicators(int index) {
        // 获取密度
        final float scale = getResources().getDisplayMetrics().density;
        // Old dots are removed first, so calling this again does not duplicate them.
        pointContainer.removeAllViews();
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        int count = pictures.size();
        pointViews = new ImageView[count];
        ImageView imageView;
        LinearLayout.LayoutParams params;
        int paddingParams;
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(this);
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Converts 2 dp to pixels with rounding; at density 3.0 this gives (int)(6 + 0.5) = 6
            // px on each side.
            paddingParams = (int) (2 * scale + 0.5f);
            params.setMargins(paddingParams, 0, paddingParams, 0);
            imageView.setLayoutParams(params);
            pointViews[i] = imageView;
            if (i == index) {
                pointViews[i].setBackgroundResource(R.drawable.cegm_icon_point_pressed);
            } else {
                pointViews[i].setBackgroundResource(R.drawable.cegm_icon_point_defult);
            }
            pointContainer.addView(pointViews[i]);
        }

    }
}
