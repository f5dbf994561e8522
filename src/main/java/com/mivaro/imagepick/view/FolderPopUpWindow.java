/*
 * A full-screen dropdown popup that shows a folder list from the given adapter over a mask;
 * tapping the mask or the margin view dismisses it. After the first layout the list height is
 * capped at three quarters of the popup, and on API 24 and up each showAsDropDown call resizes the
 * popup to the space between the anchor's bottom and the visible screen bottom, measured with
 * DPIUtil.
 */
package com.mivaro.imagepick.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.imagepick.R;
import com.mivaro.imagepick.adapter.ImageFolderAdapter;
import com.mivaro.imagepick.utils.DPIUtil;

import java.util.ArrayList;

public class FolderPopUpWindow extends PopupWindow implements View.OnClickListener {
    private final View maskView;
    private final View marginView;
    private ImageFolderAdapter adapter;
    private RecyclerView recyclerView;

    public FolderPopUpWindow(Activity context, ImageFolderAdapter adapter) {
        super(context);

        this.adapter = adapter;

        new ArrayList<>();

        View contentView = View.inflate(context, R.layout.pop_folder, null);

        maskView = contentView.findViewById(R.id.masker);
        maskView.setOnClickListener(this);
        marginView = contentView.findViewById(R.id.margin);
        marginView.setOnClickListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.lv_photo_folder);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The color has zero alpha, so the background drawable is transparent.
        setBackgroundDrawable(new ColorDrawable(0x00f2f2f2));


        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once; setLayoutParams below triggers another
                // layout pass that would otherwise call it again.
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // E.g. a content height of 1600 gives a limit of 1200, so a 1500-pixel list is cut
                // to 1200 while an 800-pixel list keeps its height.
                int limit = (contentView.getHeight() * 6 / 8);
                int height = recyclerView.getHeight();
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.height = height > limit ? limit : height;
                recyclerView.setLayoutParams(params);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) marginView.getLayoutParams();
                marginView.setLayoutParams(layoutParams);
            }
        });
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    @Override
    public void onClick(View view) {
        this.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // MATCH_PARENT is negative, so with the height set in the constructor the height > 0 test
        // fails and the popup is resized to yOff. E.g. a visible height of 2000 and an anchor at y
        // 100 with height 150 give yOff 1750.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            // Without an Activity context the visible height can't be measured, and the popup is
            // not shown at all.
            if (!(getContentView().getContext() instanceof Activity)) {
                return;
            }
            int screenHeight = DPIUtil.getVisibleHeight((Activity) getContentView().getContext());
            int[] anchorLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);
            int yOff = screenHeight - anchorLoc[1] - anchor.getHeight();
            int height = getHeight();
            if (height > 0 && height < yOff) {
                super.showAsDropDown(anchor);
            } else {
                // setHeight persists, so later calls see this positive height and keep it only
                // while it stays strictly below the space.
                setHeight(yOff);
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same sizing as the one-argument overload; the passed offsets and gravity are not
        // included in the space computation.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (!(getContentView().getContext() instanceof Activity)) {
                return;
            }
            int screenHeight = DPIUtil.getVisibleHeight((Activity) getContentView().getContext());
            int[] anchorLoc = new int[2];
            anchor.getLocationOnScreen(anchorLoc);

            int yOff = screenHeight - anchorLoc[1] - anchor.getHeight();
            int height = getHeight();
            if (height > 0 && height < yOff) {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            } else {
                setHeight(yOff);
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
}
