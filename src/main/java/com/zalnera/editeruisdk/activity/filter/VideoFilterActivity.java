/*
 * Lets the user pick one of six preview filters for each video segment carried in the "editparam"
 * extra, or for all segments at once. onCreate copies the segments into segmentInfos and snapshots
 * each filter effect into effectList. Taps on the segment grid move currentIndex, and both
 * adapters redraw their highlight from it. Taps on the filter strip write the chosen effect into
 * the segments and the video view. Confirm returns the edited EditParam with RESULT_OK; close and
 * back first write the snapshot back into segmentInfos and then finish.
 */
package com.zalnera.editeruisdk.activity.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zalnera.editersdk.VideoSegmentInfo;
import com.zalnera.editeruisdk.EditParam;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.view.HorizontalListView;
import com.zalnera.editeruisdk.activity.view.MyVideoView;
import com.zalnera.editeruisdk.utils.ConstInfo;

import java.util.ArrayList;

/**
 * 滤镜
 */
public class VideoFilterActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	private MyVideoView videoView;
	
	private GridView videoGrid;
	private HorizontalListView filterList;
	private CheckBox applyAllCheckBox;
	private EditParam editParam;
	
	/**
	 * Index into segmentInfos of the selected segment. The filter adapter reads the effect of this
	 * segment, so it must point at an existing entry whenever the filter strip is drawn.
	 */
	private int currentIndex;
	/**
	 * Mirrors the "apply to all" check box. While it is true, a filter tap changes every segment
	 * instead of only the current one.
	 */
	private boolean applyAll = false;
	
	private ArrayList<VideoSegmentInfo> segmentInfos = new ArrayList<VideoSegmentInfo>();
	
	/**
	 * filterIconIds, filterEffectValues and filterNames are read by the same position. Here each
	 * effect value equals its position, so tapping item 3 stores effect 3.
	 */
	private int[] filterIconIds = {
			R.drawable.filter_0,
			R.drawable.filter_1,
			R.drawable.filter_2,
			R.drawable.filter_3,
			R.drawable.filter_4,
			R.drawable.filter_5,
	};
	private int[] filterEffectValues = {
			0,
			1,
			2,
			3,
			4,
			5
	};
	/**
	 * onCreate replaces this array with the filter_names resource, which must hold at least six
	 * names because getView reads filterNames[position] for positions 0 to 5.
	 */
	private String[] filterNames = new String[6];
	
	// Filter effects as they were on entry, restored when leaving without confirming
	private ArrayList<Integer> effectList = new ArrayList<Integer>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_filter);
		findViewById(R.id.close).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		applyAllCheckBox = (CheckBox) findViewById(R.id.apply_all);
		applyAllCheckBox.setOnCheckedChangeListener(this);
		
		filterNames = getResources().getStringArray(R.array.filter_names);
		
		editParam = (EditParam) getIntent().getSerializableExtra("editparam");
		
		videoView = (MyVideoView) findViewById(R.id.video_view);
		videoView.setProgressBarVisible(false);
		videoView.setSeekBarVisible(true);
		// When the video view reports a new source index, the selection follows playback and both
		// lists redraw. Unlike a grid tap, this does not call refreshPreview.
		videoView.setOnVideoListener(new MyVideoView.OnVideoListener() {
			
			@Override
			public void sourceChange(int index) {
				currentIndex = index;
				videoAdapter.notifyDataSetChanged();
				filterAdapter.notifyDataSetChanged();
			}
		});
		
		filterList = (HorizontalListView) findViewById(R.id.filters);
		// Both adapters are field initializers, so they already exist when onCreate attaches them
		// here.
		filterList.setAdapter(filterAdapter);
		
		videoGrid = (GridView) findViewById(R.id.videos);
		videoGrid.setAdapter(videoAdapter);
		// The segment list starts empty and is filled from the deserialized EditParam before the
		// grid is refreshed.
		segmentInfos.addAll(editParam.getSegmentInfos());
		videoAdapter.notifyDataSetChanged();
		
		videoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentIndex = position;
				videoAdapter.notifyDataSetChanged();
				filterAdapter.notifyDataSetChanged();
				
				// A grid tap also moves the preview to the tapped segment, so the user sees that
				// segment's current filter.
				refreshPreview();
			}
		});
		filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In single mode only currentIndex changes. In all mode the loop gives every
				// segment the same effect, both in the data and in the video view.
				if(!applyAll){
					VideoSegmentInfo info = segmentInfos.get(currentIndex);
					info.setFilterEffect(filterEffectValues[position]);
					filterAdapter.notifyDataSetChanged();
					videoView.setSegmentFilter(currentIndex, filterEffectValues[position]);
				}else {
					for (int i = 0; i < segmentInfos.size(); i++) {
						VideoSegmentInfo info = segmentInfos.get(i);
						info.setFilterEffect(filterEffectValues[position]);
						filterAdapter.notifyDataSetChanged();
						videoView.setSegmentFilter(i, filterEffectValues[position]);
					}
				}
			}
		});
		
		// The snapshot is taken after the segments are loaded, so effectList.get(i) lines up with
		// segmentInfos.get(i) when applyEffectsAndFinish restores them.
		for (int i = 0; i < segmentInfos.size(); i++) {
			VideoSegmentInfo info = segmentInfos.get(i);
			effectList.add(info.getFilterEffect());
		}
		
		videoView.applyEditParam(editParam);
	}

	private BaseAdapter videoAdapter = new BaseAdapter() {
		
		private ImageSize imageSize = new ImageSize(200, 200);
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = View.inflate(VideoFilterActivity.this, R.layout.layout_filter_video_item, null);
				vh = new ViewHolder();
				vh.coverView = convertView.findViewById(R.id.cover);
				vh.imageView = (ImageView) convertView.findViewById(R.id.image);
				vh.textView = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The cover overlay marks the selected segment and is hidden on every other cell,
			// including recycled ones.
			if (position == currentIndex) {
				vh.coverView.setVisibility(View.VISIBLE);
			}else {
				vh.coverView.setVisibility(View.GONE);
			}
			VideoSegmentInfo info = segmentInfos.get(position);
			vh.imageView.setTag(info.getImgpath());
			ConstInfo.loadImage(ConstInfo.toFileUrl(info.getImgpath()), R.drawable.default_ico, imageSize, vh.imageView, null);
			// The label is built from end_pos minus start_pos. For example, start 2000 and end
			// 7000 pass 5000 to intMillisToSeconds before it is formatted.
			vh.textView.setText(ConstInfo.formatHourTime(ConstInfo.intMillisToSeconds(info.getEnd_pos() - info.getStart_pos()), false));
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public int getCount() {
			return segmentInfos.size();
		}
	};
	
	private BaseAdapter filterAdapter = new BaseAdapter() {
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				convertView = View.inflate(VideoFilterActivity.this, R.layout.layout_video_filter_item, null);
				vh = new ViewHolder();
				vh.coverView = convertView.findViewById(R.id.cover);
				vh.imageView = (ImageView) convertView.findViewById(R.id.image);
				vh.textView = (TextView) convertView.findViewById(R.id.text);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			VideoSegmentInfo videoSegmentInfo = segmentInfos.get(currentIndex);
			// An item is highlighted when its effect value equals the current segment's stored
			// effect, so a redraw after a tap moves the cover.
			if (filterEffectValues[position] == videoSegmentInfo.getFilterEffect()) {
				vh.coverView.setVisibility(View.VISIBLE);
			}else {
				vh.coverView.setVisibility(View.GONE);
			}
			vh.textView.setText(filterNames[position]);
			vh.imageView.setImageResource(filterIconIds[position]);
			return convertView;
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public Object getItem(int position) {
			return null;
		}
		
		@Override
		public int getCount() {
			return filterIconIds.length;
		}
	};
	
	private class ViewHolder {
		public ImageView imageView;
		public TextView textView;
		public View coverView;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		videoView.release();
	}

	@Override
	public void onClick(View v) {
		// Close is handled like back and discards the changes. Only confirm returns a result.
		if (v.getId() == R.id.close) {
			applyEffectsAndFinish();
		}else if (v.getId() == R.id.confirm) {
			returnEditParam();
		}
	}
	
	/**
	 * Writes the entry snapshot back into each segment, then finishes without calling setResult.
	 */
	private void applyEffectsAndFinish() {
		for (int i = 0; i < segmentInfos.size(); i++) {
			VideoSegmentInfo info = segmentInfos.get(i);
			info.setFilterEffect(effectList.get(i));
		}
		finish();
	}
	
	/**
	 * Reuses the launching intent as the result data and overwrites its "editparam" extra with the
	 * edited parameters.
	 */
	private void returnEditParam() {
		editParam.setSegmentInfos(segmentInfos);
		Intent data = getIntent();
		data.putExtra("editparam", editParam);
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	public void onBackPressed() {
		applyEffectsAndFinish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		applyAll = isChecked;
		// Checking the box copies the current segment's effect to every segment. For example, if
		// segment 2 holds effect 4, all segments get 4. Unchecking leaves the effects as they are
		// and only redraws and refreshes the preview.
		if (applyAll) {
			VideoSegmentInfo videoSegmentInfo = segmentInfos.get(currentIndex);
			int currentEffect = videoSegmentInfo.getFilterEffect();
			for (int i = 0; i < segmentInfos.size(); i++) {
				segmentInfos.get(i).setFilterEffect(currentEffect);
				videoView.setSegmentFilter(i, currentEffect);
			}
			filterAdapter.notifyDataSetChanged();
			videoAdapter.notifyDataSetChanged();
		}else {
			videoAdapter.notifyDataSetChanged();
			filterAdapter.notifyDataSetChanged();
			refreshPreview();
		}
	}

	/**
	 * Pauses playback, calls seekToSegment with the selected index, then reapplies that segment's
	 * stored filter to the preview.
	 */
	private void refreshPreview() {
		videoView.pausePlayback();
		videoView.seekToSegment(0, currentIndex);
		videoView.setSegmentFilter(currentIndex, segmentInfos.get(currentIndex).getFilterEffect());
	}
	
}
