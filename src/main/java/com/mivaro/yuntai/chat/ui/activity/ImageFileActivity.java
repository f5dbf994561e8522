/*
 * Lists the photo album folders in a grid through FolderAdapter and returns the choice to
 * AlbumActivity. A tap stores the bucket index and its name in AlbumActivity's static state and
 * finishes with RESULT_OK. Cancel and back reset that state to -1 and "" and clear
 * Bimp.selectedImages before finishing.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.adapter.FolderAdapter;
import com.mivaro.yuntai.chat.ui.view.header.HeaderBuilder;
import com.mivaro.yuntai.chat.utils.imagepicker.Bimp;

/**
 * 相册文件夹列表界面
 *	选择文件夹后返回相册界面
 */
public class ImageFileActivity extends YunTaiChatBaseActivity {

	@Override
	protected void bindHeaderListeners(HeaderBuilder builder) {
		super.bindHeaderListeners(builder);
		// Cancel always finishes with RESULT_CANCELED, whatever the "from" extra says. This
		// differs from the back key, which returns RESULT_OK unless the page was opened from
		// modifyHeader.
		builder.addTextAction("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlbumActivity.setSelectedBucket(-1);
				AlbumActivity.setPendingTitle("");
				// 清除选择的图片
				Bimp.selectedImages.clear();
				Intent to = new Intent();
				to.setClass(ImageFileActivity.this, PointChatActivity.class);
				setResult(RESULT_CANCELED, to);
				finish();
			}
		});
		// The back arrow is hidden, leaving cancel and the hardware back key as the only ways to
		// leave without choosing.
		builder.setMsgCountVisible(false);
		builder.setBackVisibility(View.GONE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.yt_plugin_camera_image_file, true);
		GridView fileGridView = (GridView)findViewById(R.id.fileGridView);
		setTitleText(getString(R.string.photo));
		fileGridView.setAdapter(new FolderAdapter(this));
		fileGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The grid position is used directly as an index into
				// AlbumActivity.getAlbumBuckets(), so the adapter's item order must match that
				// list's order.
				AlbumActivity.setSelectedBucket(position);
				AlbumActivity.setPendingTitle(AlbumActivity.getAlbumBuckets().get(position).bucketName);
				Intent intent = new Intent();
				intent.putExtra("from", "imgFile");
				intent.setClass(ImageFileActivity.this, AlbumActivity.class);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}


	/**
	 * Back resets the same state as cancel. The result is RESULT_CANCELED only when opened with
	 * from=modifyHeader, otherwise RESULT_OK with the bucket at -1. Back is consumed; other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				AlbumActivity.setSelectedBucket(-1);
				AlbumActivity.setPendingTitle("");
				// 清除选择的图片
				Bimp.selectedImages.clear();
				Intent intent = new Intent();
				intent.setClass(this, PointChatActivity.class);
				if("modifyHeader".equals(getIntent().getStringExtra("from"))) {
					setResult(RESULT_CANCELED, intent);
				}else {
					setResult(RESULT_OK, intent);
				}
				finish();
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
