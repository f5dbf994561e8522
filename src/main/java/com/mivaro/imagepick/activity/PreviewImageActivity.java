/*
 * Full-screen pager that previews images from the shared ImageSelectObservable and lets the user
 * toggle each one's selection. loadPreviewList fills allImages, and initViews sets the counter
 * title and check state for the start page. initPager attaches the adapter and a listener that
 * updates both on each page change. Toggling edits the observable's selected list and each bean's
 * 1-based selectPosition. On back the observable's notifyChanged is called, so the selector screen
 * can refresh.
 */
package com.mivaro.imagepick.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.mivaro.imagepick.R;
import com.mivaro.imagepick.bean.ImageFolderBean;
import com.mivaro.imagepick.core.ImageSelectObservable;

import java.util.ArrayList;
import java.util.List;

public class PreviewImageActivity extends Activity implements View.OnClickListener {

    /**
     * A separate list to page through, so deselecting an image leaves its page in place.
     */
    private List<ImageFolderBean> allImages;
    /**
     * The list returned by getSelectedBeans; adds and removes here act on that list.
     */
    private List<ImageFolderBean> selectedImages;

    private View bottomBar;
    private TextView titleText, checkText;
    private ViewPager pager;

    /**
     * Tracks whether the title and bottom bars are showing; a tap on the image flips it.
     */
    private boolean titleVisible = true;

    class PreviewAdapter extends PagerAdapter {

        private List<ImageFolderBean> images;

        public PreviewAdapter(List<ImageFolderBean> images) {
            this.images = images;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, then added by hand. The returned view is the page key
            // that isViewFromObject compares by identity and destroyItem removes.
            View item = LayoutInflater.from(PreviewImageActivity.this).inflate(
                    R.layout.preview_image_item, container, false);
            ImageView view = (ImageView) item.findViewById(R.id.iv_image_item);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View clicked) {
                    if (titleVisible)
                        hideBars();
                    else
                        showBars();
                }
            });
            // Wraps the path as a file URI so Universal Image Loader reads it from local storage.
            ImageLoader.getInstance().displayImage(
                    ImageDownloader.Scheme.FILE.wrap(images.get(position).path),
                    view);
            container.addView(item);
            return item;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    private void initPager() {
        pager = (ViewPager) findViewById(R.id.vp_preview);
        PreviewAdapter adapter = new PreviewAdapter(allImages);
        pager.setAdapter(adapter);
        pager.setPageMargin(5);
        // startPreview passes no position extra, so paging starts at 0.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shows a 1-based counter, e.g. page index 2 of 5 gives "3/5". The check view is
                // enabled only when the page is in the selected list.
                String tips = "" + (position + 1) + "/" + allImages.size();
                titleText.setText(tips);
                checkText.setEnabled(selectedImages.contains(allImages
                        .get(position)));
            }
        });
    }

    private void loadPreviewList() {
        allImages = new ArrayList<ImageFolderBean>();
        selectedImages = ImageSelectObservable.getInstance().getSelectedBeans();
        // startPreview always sets this, so the pager shows only the selected images; otherwise it
        // shows the current folder's images.
        boolean isPreview = getIntent().getBooleanExtra("preview", false);
        if (isPreview) {
            allImages.addAll(ImageSelectObservable.getInstance()
                    .getSelectedBeans());
        } else {
            allImages.addAll(ImageSelectObservable.getInstance().getFolders());
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        String tips = ""
                + (getIntent().getIntExtra("position", 0) + 1)
                + "/" + allImages.size();
        titleText.setText(tips);
        bottomBar = findViewById(R.id.rl_check);
        checkText = (TextView) findViewById(R.id.ctv_check);
        // A selectPosition above 0 marks a picked image; 0 means not picked.
        checkText
                .setEnabled(allImages
                        .get(getIntent().getIntExtra("position", 0)).selectPosition > 0);
        bottomBar.setOnClickListener(this);
        pager = (ViewPager) findViewById(R.id.vp_preview);
    }

    private void hideBars() {
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setFillAfter(true);
        // Fill-after keeps the faded alpha after the 500 ms run; GONE then removes the views from
        // layout.
        animation.setDuration(500);
        titleVisible = false;
        findViewById(R.id.tv_photo_title).startAnimation(animation);
        findViewById(R.id.tv_photo_title).setVisibility(View.GONE);
        bottomBar.startAnimation(animation);
        bottomBar.setVisibility(View.GONE);
    }

    private void showBars() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setFillAfter(true);
        animation.setDuration(500);
        titleVisible = true;
        findViewById(R.id.tv_photo_title).startAnimation(animation);
        findViewById(R.id.tv_photo_title).setVisibility(View.VISIBLE);
        bottomBar.startAnimation(animation);
        bottomBar.setVisibility(View.VISIBLE);
    }

    public static void startPreview(Activity context, int requestCode) {
        Intent intent = new Intent(context, PreviewImageActivity.class);
        intent.putExtra("preview", true);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(
                R.anim.common_scale_small_to_large, 0);
    }

    private void toggleSelect() {
        ImageFolderBean selected = allImages.get(pager.getCurrentItem());
        if (selectedImages.contains(selected)) {
            selectedImages.remove(selected);
            // Removal clears the bean's number and renumbers the rest so the order stays 1..n with
            // no gaps.
            selected.selectPosition = 0;
            refreshSelectPositions();
            checkText.setEnabled(false);
        } else {
            selectedImages.add(selected);
            // A new pick gets the next number, e.g. the third pick gets 3.
            selected.selectPosition = selectedImages.size();
            checkText.setEnabled(true);
        }
    }

    private void refreshSelectPositions() {
        int i = 0;
        for (ImageFolderBean temp : selectedImages) {
            // Numbers follow list order: with A, B and C picked and B removed, A stays 1 and C
            // becomes 2.
            temp.selectPosition = ++i;
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity. Then the observable's notifyChanged is called for the
        // selector, and the exit animation is set.
        super.onBackPressed();
        ImageSelectObservable.getInstance().notifyChanged();
        overridePendingTransition(0, R.anim.common_scale_large_to_small);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both the right text and the left image act as back.
        if (id == R.id.tv_right_text) {
            onBackPressed();
        } else if (id == R.id.rl_check) {
            toggleSelect();
        } else if (id == R.id.iv_left_image) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_image_activity);
        // Lists must be loaded before initViews reads allImages, and views found before
        // initPager's listener uses them.
        loadPreviewList();
        initViews();
        initPager();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The translucent navigation flag exists from API 19.
        if (Build.VERSION.SDK_INT >= 19){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

}
