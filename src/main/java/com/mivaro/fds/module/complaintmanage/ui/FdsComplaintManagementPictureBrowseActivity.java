/*
 * Full-screen picture viewer. The intent supplies a serializable list of pictures under
 * "pictureBrowse" and a start index under "mImageIndex"; these feed a pager adapter and a row of
 * dot indicators. initView wires the back button and the page listener. initData needs those
 * views: it builds the dots, attaches the adapter and jumps to the start page. When the user
 * pages, currentIndex and the highlighted dot are kept in step.
 */
package com.mivaro.fds.module.complaintmanage.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.complaintmanage.adapter.ComplaintManagementPictureBrowseAdapter;
import com.mivaro.folder.aftersale.replacement.module.model.exchangegoodsdetail.PictureBrowseModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

import java.util.List;

public class FdsComplaintManagementPictureBrowseActivity extends FDSBaseActivity {
    private ImageView backButton;
    private ViewPager viewPager;
    /**
     * One dot per picture, indexed like the pager; it stays null when there are no pictures.
     */
    private ImageView[] pointViews = null;
    private ImageView pointView = null;
    private LinearLayout pointContainer;
    private float density;
    /**
     * Index of the page on screen; it starts at the intent's index, which defaults to 0.
     */
    private int currentIndex;
    private ComplaintManagementPictureBrowseAdapter adapter;
    private List<PictureBrowseModel> pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_picture_browse_pager;
    }

    @Override
    protected void initView() {

        backButton = findViewById(R.id.iv_back);
        viewPager = (ViewPager) this.findViewById(R.id.view_pager);
        pointContainer = (LinearLayout) this.findViewById(R.id.ll_imgs);
        backButton.setOnClickListener(backClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        pictures = (List<PictureBrowseModel>) getIntent().getSerializableExtra("pictureBrowse");
        currentIndex = getIntent().getIntExtra("mImageIndex", 0);
        // Dots are built before the adapter is attached and the page is set, so the highlighted
        // dot matches the start page.
        initPoints(currentIndex);
        adapter = new ComplaintManagementPictureBrowseAdapter(this, pictures);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            defaultFinish();
        }
    };
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int selectedIndex) {
            // Highlights the selected dot and resets every other one, so exactly one dot looks
            // pressed.
            currentIndex = selectedIndex;
            pointViews[selectedIndex].setBackgroundResource(R.drawable.icon_point_pressed);
            for (int i = 0; i < pointViews.length; i++) {
                if (selectedIndex != i) {
                    pointViews[i].setBackgroundResource(R.drawable.icon_point_defult);
                }
            }
        }
    };

    private void initPoints(int selectedIndex) {
        density = getResources().getDisplayMetrics().density;
        // Cleared first so that repeated calls do not stack extra dots.
        pointContainer.removeAllViews();
        if (pictures != null && !pictures.isEmpty()) {
            int size = pictures.size();
            pointViews = new ImageView[size];
            for (int i = 0; i < size; i++) {
                pointView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Two dp of side margin, converted to pixels with rounding: density 3.0 gives 6.5,
                // cast to 6 px; density 1.5 gives 3.5, cast to 3 px.
                params.setMargins((int) (2 * density + 0.5f), 0, (int) (2 * density + 0.5f), 0);
                pointView.setLayoutParams(params);
                pointViews[i] = pointView;
                if (i == selectedIndex) {
                    pointViews[i].setBackgroundResource(R.drawable.icon_point_pressed);
                } else {
                    pointViews[i].setBackgroundResource(R.drawable.icon_point_defult);
                }
                pointContainer.addView(pointViews[i]);
            }
        }
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    protected FDSBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // The return value is ignored; the activity itself is returned.
        getBaseActivity();
        return this;
    }

}
