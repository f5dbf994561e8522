/*
 * Pages through a fixed list of prepared views, and each page's key object is the view itself.
 * When the last page is created, its start button is wired to the CheckOnClickListener, and
 * checkOnClick is the only signal this adapter sends out.
 */
package com.mivaro.msop.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mivaro.msopp.R;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	// 界面列表
	private List<View> pages;
	private CheckOnClickListener listener;
	
	public ViewPagerAdapter(List<View> pages, Activity mainActivity, CheckOnClickListener listener) {
		this.pages = pages;
		this.listener = listener;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// A null page list gives an empty pager.
		if (pages != null) {
			return pages.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position), 0);
		// The button is looked up through the container, so it can be found only after the last
		// page has been added just above; with three pages this runs at position 2.
		if (position == pages.size() - 1) {
			Button btn = (Button) container.findViewById(R.id.iv_start_weibo);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.checkOnClick();
				}
			});
		}
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Works because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No state is saved, and restoreState ignores whatever it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	public interface CheckOnClickListener {
		void checkOnClick();
	}
}
