/*
 * Drives a screen where the user refuses a delivery. The user picks a reason from a
 * server-supplied list, types a remark, and may attach up to five photos and one video. Photos
 * upload one at a time as they are picked, and each returned image id is kept for submission. A
 * video goes through UploadManager, whose callbacks land on this activity; after a successful
 * upload, a delayed, retried query fetches the playable URL and screenshot. The header's submit
 * button sends the remark, reason, image ids and any finished video, then posts a
 * CExchangeDetailEvent and finishes on success.
 */
package com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelronex.upload.UploadManager;
import com.pelronex.upload.bean.UploadInfo;
import com.pelronex.upload.util.FileUtil;
import com.pelronex.upload.util.StringUtil;
import com.mivaro.event.EventBus;
import com.mivaro.folder.aftersale.R;
import com.mivaro.folder.aftersale.replacement.base.CExchangeGoodsManageBaseActivity;
import com.mivaro.folder.aftersale.replacement.event.CExchangeDetailEvent;
import com.mivaro.folder.aftersale.replacement.module.model.response.CExCommitResponse;
import com.mivaro.folder.aftersale.replacement.module.model.uploadimage.UploadImageResult;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model.RefuseReasonDTO;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model.RefuseReasonModel;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.model.VideoUrlResult;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task.CExQueryRefuseReasonTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task.CExSubmitRefuseDeliverGoodsTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.task.QueryVideoUrlTask;
import com.mivaro.folder.aftersale.replacement.module.plugin.refusedelivergoods.wiget.dialog.SinglePickerManager;
import com.mivaro.folder.aftersale.replacement.task.CExUploadImageTask;
import com.mivaro.folder.aftersale.replacement.utils.CEUtility;
import com.mivaro.folder.aftersale.replacement.utils.CExchangeGoodsManageConstants;
import com.mivaro.folder.aftersale.replacement.wiget.CEXMoreImagePicker;
import com.mivaro.folder.aftersale.replacement.wiget.CEXYTImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CExRefuseDeliverGoodsActivity extends CExchangeGoodsManageBaseActivity implements
		UploadManager.UpLoadManagerListener {
	private ViewGroup loadingView;
	private ViewGroup refreshView;
	private TextView refuseReasonText;
	private EditText remarkInput;
	private TextView countText;
	private CEXYTImagePicker imagePicker;
	/**
	 * Ids returned by successful photo uploads, in upload order; onDelete removes entries by
	 * picker index, and the list is sent with the submission.
	 */
	private List<String> uploadedImageIds;
	/**
	 * Handed to the picker in initView; this class never adds to it itself.
	 */
	private List<String> imagePaths;
	private String itemNo;
	private List<RefuseReasonDTO> refuseReasons;
	/**
	 * Index into refuseReasons, or -1 until the user confirms a reason; submit is refused while it
	 * is negative.
	 */
	private int selectedReasonIndex = -1;
	/**
	 * Both video fields are set only after the upload succeeds and the URL query returns "Y", and
	 * both are cleared on final failure or deletion. Submit includes video data only when both are
	 * present.
	 */
	private String videoUrl;
	private UploadInfo videoUploadInfo;

	/**
	 * Runs the delayed video URL queries on the thread that built the activity; onDestroy clears
	 * its queue.
	 */
	private final Handler handler = new Handler();

	@Override
	protected int getContentView() {
		return R.layout.activity_refusedelivergoods;
	}

	@Override
	protected void initData() {
		// The lists are created here rather than at declaration, and initView hands imagePaths to
		// the picker.
		uploadedImageIds = new ArrayList<String>();
		imagePaths = new ArrayList<String>();
		Bundle extras = getIntent().getExtras();
		if (null != extras) {
			// May stay null when the intent has no extras; it is passed unchecked to the submit
			// task.
			itemNo = extras.getString("INTENT_ITEMNO");
		}
		queryRefuseReasons();

		// Video capture is enabled in the picker only once the audio permission callback reports
		// success.
		requestRecordPermission();
	}

	@Override
	protected void initView() {
		initHeader();
		loadingView = (ViewGroup) findViewById(R.id.loading);
		refreshView = (ViewGroup) findViewById(R.id.refresh);
		imagePicker = (CEXYTImagePicker) findViewById(R.id.image_picker);
		remarkInput = (EditText) findViewById(R.id.et_remark);
		countText = (TextView) findViewById(R.id.tv_count);
		refuseReasonText = (TextView) findViewById(R.id.refuse_reason);
		imagePicker.setMaxPhotoNumber(5);
		imagePicker.setSpanCount(4);
		imagePicker.setData(imagePaths);
		imagePicker.setCallBackListener(new CExCallBackListener());
		// 输入框
		remarkInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Builds the counter label as length plus "/" plus the limit; for a 57-character
				// remark it shows "57/200" in gray, and at 200 or more it turns red.
				String strOriginal = s.length() + "/";
				if (remarkInput.length() >= 200) {
					CEUtility.setRedText(countText, strOriginal, strOriginal + "200");
				} else {
					CEUtility.setGrayText(countText, strOriginal, strOriginal + "200");
				}
			}

		});
		// 刷新
		refreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retries the reason query after a failure or an empty list.
				queryRefuseReasons();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		imagePicker.onActivityResult(requestCode, resultCode, data);
	}

	private void initHeader() {
		HeaderBuilder headerBuilder = new HeaderBuilder(CExRefuseDeliverGoodsActivity.this);
		headerBuilder.setTitle(getString(R.string.cegm_refuse_deliver));
		headerBuilder.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CExRefuseDeliverGoodsActivity.this.finish();
			}
		});
		headerBuilder.addRightText(getString(R.string.cegm_submit), 15,
				getResources().getColor(R.color.cegm_color_007EFF), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 请填写拒收原因
						if (TextUtils.isEmpty(remarkInput.getText().toString())) {
							showGravityToast(getResources().getString(R.string.cegm_please_fill_refuse_reason));
						} else if (selectedReasonIndex < 0) {
							showGravityToast(getResources().getString(R.string.cegm_please_choose_refuse_reason));
						} else {
							RefuseReasonDTO selectedReason = refuseReasons.get(selectedReasonIndex);
							setProgressDialog(false);
							YunTaiNetTask task;
							// A video still being uploaded or awaiting its URL is left out,
							// because videoUrl is only filled after the URL query succeeds. The
							// screenshot URL stored in pic_upload_url goes as the video's picture.
							if (videoUploadInfo != null && !TextUtils.isEmpty(videoUrl)) {
								task = new CExSubmitRefuseDeliverGoodsTask(itemNo,
										remarkInput.getText().toString(), selectedReason, uploadedImageIds,
										videoUrl, videoUploadInfo.getPic_upload_url(),
										videoUploadInfo.getChannel_web_id(), getApplicationContext());
							} else {
								task = new CExSubmitRefuseDeliverGoodsTask(itemNo,
										remarkInput.getText().toString(), selectedReason, uploadedImageIds,
										getApplicationContext());
							}
							task.setOnCallback(submitCallBack);
							task.start();
						}
					}
				});
	}

	private void requestRecordPermission() {
		requestAudioPermission(new HasPermissionCallBack() {
			@Override
			public void hasPermission() {
				imagePicker.setHasVideoPermission(true);
			}
		});
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}


	/**
	 * 查询拒收原因
	 */
	private void queryRefuseReasons() {
		// Shows the loading view and hides refresh until the callback decides which view to show.
		updateViewState(true, false);
		YunTaiNetTask task = new CExQueryRefuseReasonTask();
		task.setOnCallback(queryReasonCallBack);
		task.start();
	}

	private void scheduleVideoUrlQuery() {
		// Each query waits three seconds. The counter rises when the query is scheduled, not when
		// it runs.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				queryVideoUrl();
			}
		}, 3 * 1000);
		retryCount++;
	}

	/**
	 * Counts scheduled URL queries since the last upload success. Traced through
	 * handleVideoFetchFailure, that allows three queries: counts 1, 2 and 3, with the third
	 * failure (3 > 2) ending the retries.
	 */
	private int retryCount = 0;;

	private void updateViewState(boolean loading, boolean refresh) {
		loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
		refreshView.setVisibility(refresh ? View.VISIBLE : View.GONE);
	}

	private AjaxCallBack<CExCommitResponse> submitCallBack = new AjaxCallBack<CExCommitResponse>() {
		@Override
		public void onFailure(VolleyNetError error) {
			super.onFailure(error);
			stopProgressDialog();
			showGravityToast(getString(R.string.cegm_submit_fail));
		}

		@Override
		public void onSuccess(CExCommitResponse result) {
			super.onSuccess(result);
			stopProgressDialog();
			if (null != result) {
				if ("Y".equals(result.getReturnFlag())) {
					showGravityToast(getString(R.string.cegm_submit_success));
					// Tells listeners that the exchange detail has changed before the screen
					// closes.
					EventBus.getDefault().post(new CExchangeDetailEvent());
					defaultFinish();
				} else {
					String errorMessage = result.getErrorMsg();
					showGravityToast(errorMessage);
				}
			} else {
				showGravityToast(getString(R.string.cegm_submit_fail));
			}
		}
	};

	private AjaxCallBack<RefuseReasonModel> queryReasonCallBack = new AjaxCallBack<RefuseReasonModel>() {
		@Override
		public void onFailure(VolleyNetError error) {
			super.onFailure(error);
			if (getSelfActivity() == null) {
				return;
			}
			updateViewState(false, true);
		}

		@Override
		public void onSuccess(RefuseReasonModel result) {
			super.onSuccess(result);
			if (getSelfActivity() == null) {
				return;
			}
			// Loading is hidden first; an empty or null reason list then shows refresh, so a
			// submit cannot proceed without a reason to pick.
			if (null != result && "Y".equals(result.getReturnFlag())) {
				updateViewState(false, false);
				if (null == result.getRejectReason().getChangeReasonList() || 0 == result.getRejectReason()
						.getChangeReasonList().size()) {
					updateViewState(false, true);
				} else {
					// Keeps the server list as is; selectedReasonIndex indexes into it.
					refuseReasons = result.getRejectReason().getChangeReasonList();
				}
			} else {
				updateViewState(false, true);
			}
		}
	};

	public void chooseRefuseReason(View view) {
		// Re-checks the previous choice when the picker reopens. The index is stored only when the
		// user confirms.
		final SinglePickerManager picker = new SinglePickerManager(getSelfActivity(), refuseReasons);
		picker.setItems(refuseReasons);

		if (selectedReasonIndex != -1) {
			picker.setItemChecked(selectedReasonIndex, true);
		}
		picker.setOnConfirmClickListener(new SinglePickerManager.onConfirmClickListener() {
			@Override
			public void onClick(int index) {
				picker.dismiss();
				selectedReasonIndex = index;
				RefuseReasonDTO selectedReason = refuseReasons.get(index);
				refuseReasonText.setText(selectedReason.getRejectReason());
			}
		});
		picker.show();
	}

	private void uploadImage(String path) {
		setProgressDialog(false);
		File imgFile = new File(path);
		// A missing file just closes the progress dialog, with no message.
		if (!imgFile.exists()) {
			stopProgressDialog();
			return;
		}
		YunTaiNetTask task = new CExUploadImageTask(imgFile, "barter_upload_uimg");
		task.setOnCallback(new AjaxCallBack<UploadImageResult>() {
			@Override
			public void onFailure(VolleyNetError error) {
				super.onFailure(error);
				stopProgressDialog();
				showGravityToast(R.string.cegm_upload_image_fail);
			}

			@Override
			public void onSuccess(UploadImageResult result) {
				super.onSuccess(result);
				stopProgressDialog();
				if (null != result && "Y".equals(result.getReturnFlag())) {
					String imgId = result.getImgId();
					// The image id and the picker thumbnail are added together, so the id list
					// follows the order of uploaded photos.
					uploadedImageIds.add(imgId);
					String imgUrl = result.getImgUrl();
					imagePicker.addImage(imgUrl);
				} else {
					showGravityToast(R.string.cegm_upload_image_fail);
				}
			}
		});
		task.start();
	}

	private void uploadVideo(String path) {
		setProgressDialog("正在上传...");
		// Sets up the shared UploadManager with this activity as its listener, then sets 30-unit
		// timeouts before the file is handed over.
		UploadManager.getInstance().init(this, this, CExchangeGoodsManageConstants.upTokenUrl, "video-paramas");
		UploadManager.getInstance().setTimeout(30L, 30L, 30L);
		requestVideoDetail(path);
	}

	private void requestVideoDetail(String path) {
		// An empty path closes the dialog with an error toast; otherwise the file size is read and
		// passed with the path to the manager.
		if (StringUtil.isEmpty(path)) {
			stopProgressDialog();
			showGravityToast("路径异常");
			return;
		}
		long size = FileUtil.getVideoFileSize(path);
		UploadManager.getInstance().getVideoDetailInfo(path, size);
	}

	private class CExCallBackListener implements CEXMoreImagePicker.CallBackListener {

		@Override
		public void onDelete(int index) {
			// Deleting the slot at the video's position drops all video state. Any other index is
			// treated as a photo and removes the id at that same index.
			if (imagePicker.getMediaEntity() != null && imagePicker.getMediaEntity().getPosition() == index) {
				videoUploadInfo = null;
				videoUrl = null;
				imagePicker.setMediaEntity(null);
			} else {
				uploadedImageIds.remove(index);
			}
		}

		@Override
		public void onSaveVideo(String path) {
			uploadVideo(path);
		}

		@Override
		public void onSave(String path) {
			uploadImage(path);
		}
	}

	@Override
	public void onStateChange(UploadInfo info) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending video URL queries, so none runs after the activity is gone.
		handler.removeCallbacksAndMessages(null);
		try {
			// A video upload in state 1 or 11 is saved as 11 before the manager is released; the
			// manager is released in every case. Any exception is swallowed so it cannot break
			// destruction.
			if (videoUploadInfo != null) {
				int state = videoUploadInfo.getState();
				if (state == 1 || state == 11) {
					videoUploadInfo.setState(11);
				}
				UploadManager.getInstance().updateUpload(videoUploadInfo);
			}
			UploadManager.getInstance().onDestory();
		} catch (Exception e) {
		}

	}

	@Override
	public void onUploadError(UploadInfo videoInfo) {
		// Upload errors pass false, so they never retry and always clear the video state.
		handleVideoFetchFailure(false);
	}

	@Override
	public void onUploadSuccess(UploadInfo videoInfo) {
		if (videoInfo != null) {
			videoUploadInfo = videoInfo;
			// Resets the counter before the first query, so each new upload gets its full set of
			// retries.
			retryCount = 0;
			scheduleVideoUrlQuery();
		} else {
			handleVideoFetchFailure(false);
		}
	}

	@Override
	public void onAddUploadTask(UploadInfo fileInfo, int status) {
		// Status 0 with a task in state 2 is switched to state 1, started and saved in the
		// manager. Statuses 1 and 2 only close the dialog with a toast, and other values are
		// ignored. The UI work is wrapped in runOnUiThread, so it runs on the main thread whatever
		// thread calls back.
		switch (status) {
			case 0:
				if (fileInfo.getState() == 2) {
					fileInfo.setState(1);
					UploadManager.getInstance().uploadFile(fileInfo);
					UploadManager.getInstance().updateUpload(fileInfo);
				}
				break;
			case 1:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						stopProgressDialog();
						showGravityToast("上传失败");
					}
				});
				break;
			case 2:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						stopProgressDialog();
						showGravityToast("该视频已经上传");
					}
				});
				break;
		}
	}

	private void handleVideoFetchFailure(boolean canRetry) {
		// Retries only when allowed and at most two scheduled queries have passed. The give-up
		// branch clears both video fields, so a later submit goes without video.
		if (retryCount <= 2 && canRetry) {
			scheduleVideoUrlQuery();
		} else {
			videoUploadInfo = null;
			videoUrl = null;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					stopProgressDialog();
					showGravityToast("上传失败");
				}
			});
		}
	}

	private void queryVideoUrl() {
		// Reads videoUploadInfo unguarded; it is set in onUploadSuccess before the first query is
		// scheduled.
		YunTaiNetTask task = new QueryVideoUrlTask(videoUploadInfo.getChannel_web_id());
		task.setOnCallback(new AjaxCallBack<VideoUrlResult>() {
			@Override
			public void onFailure(VolleyNetError error) {
				super.onFailure(error);
				handleVideoFetchFailure(true);
			}

			@Override
			public void onSuccess(final VideoUrlResult result) {
				super.onSuccess(result);
				// A null result or any flag other than "Y", in any case, counts as a retryable
				// failure, the same as a network error.
				if (result == null || !"Y".equalsIgnoreCase(result.getReturnFlag())) {
					handleVideoFetchFailure(true);
					return;
				}

				videoUrl = result.getMp4Url();
				// The screenshot is stored on the upload info because submit reads it back through
				// getPic_upload_url.
				videoUploadInfo.setPic_upload_url(result.getScreenShot());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						stopProgressDialog();
						showGravityToast("上传成功");
						// Shows the screenshot as the video's thumbnail, linked to the local file
						// path.
						imagePicker.addImageWithVideo(result.getScreenShot(), videoUploadInfo.getLocalPath());
					}
				});
			}
		});
		task.start();
	}
}
