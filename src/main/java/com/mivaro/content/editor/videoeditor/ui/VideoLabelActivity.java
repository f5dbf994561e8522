/*
 * Lets the user pick up to three labels from a two-level label tree and returns the picks as the
 * activity result. Three lists back three adapters: labels holds the top-level labels for the left
 * list, showLabels holds the children of the open top-level label for the right grid, and
 * chooseLabels holds the picks for the horizontal strip. Handlers change these lists and the
 * isChoose and isSelect flags on the models in place, then refreshUI notifies the adapters and
 * sets which empty and notice views show. Picks passed in under the "model" extra are marked on
 * the fetched tree after each load, and back, finish and the back key all return chooseLabels
 * under that same key.
 */
package com.mivaro.content.editor.videoeditor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.LabelLeftAdapter;
import com.mivaro.content.editor.videoeditor.adapter.LabelRightAdapter;
import com.mivaro.content.editor.videoeditor.adapter.LabelUpAdapter;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.LabelModel;
import com.mivaro.content.editor.videoeditor.task.LabelUseCase;
import com.mivaro.content.editor.videoeditor.ui.base.BaseSupportFragmentActivity;
import com.mivaro.content.editor.videoeditor.ui.toast.Toaster;

import java.util.ArrayList;
import java.util.List;

public class VideoLabelActivity extends BaseSupportFragmentActivity implements
		View.OnClickListener, LabelLeftAdapter.OnLeftClick,
		LabelRightAdapter.OnRightClick, LabelUpAdapter.IUpClick {

	private static final String TAG = "VideoLabelActivity";

	private RecyclerView leftRv;
	private RecyclerView rightRv;
	private RecyclerView selectRv;
	private TextView finishTv;
	private TextView noticeTv;
	private TextView refreshTv;
	private ImageView backIv;

	private View noDataView;

	private View noDataViewLabel;

	private int anim = 0;

	/**
	 * The adapters receive these three lists by reference, so after initView the code only clears,
	 * adds to and removes from them rather than assigning new lists.
	 */
	private List<LabelModel> labels = new ArrayList<>();
	private List<LabelModel> showLabels = new ArrayList<>();
	private List<LabelModel> chooseLabels = new ArrayList<>();

	LabelLeftAdapter leftAdapter;
	LabelRightAdapter rightAdapter;
	LabelUpAdapter upAdapter;

	private View netErrorView;
	private TextView netErrorRefresh;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.az_activity_sn_ar_video_label_new);
		// initData must run before initView because it may replace chooseLabels with the passed-in
		// list, and initView hands the field's current list to the strip adapter and uses its size
		// for the first visibility choice.
		initData();
		initView();
		requestData();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		anim = intent.getIntExtra("anim", RESULT_CANCELED);
		if (intent.hasExtra("model")) {
			try {
				// A failed cast is caught and leaves the empty list from the field initializer in
				// place.
				chooseLabels = (ArrayList<LabelModel>) intent
						.getSerializableExtra("model");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {
		leftRv = findViewById(R.id.leftRv);
		rightRv = findViewById(R.id.rightRv);
		selectRv = findViewById(R.id.selectRv);
		leftAdapter = new LabelLeftAdapter(this, labels, this);
		leftRv.setLayoutManager(new LinearLayoutManager(this));
		leftRv.setAdapter(leftAdapter);

		rightAdapter = new LabelRightAdapter(this, showLabels, this);
		// Two columns, laid out top to bottom.
		rightRv.setLayoutManager(new StaggeredGridLayoutManager(2,
				StaggeredGridLayoutManager.VERTICAL));
		rightRv.setAdapter(rightAdapter);

		upAdapter = new LabelUpAdapter(this, chooseLabels, this);
		selectRv.setLayoutManager(new LinearLayoutManager(this,
				LinearLayoutManager.HORIZONTAL, false));
		selectRv.setAdapter(upAdapter);

		noticeTv = findViewById(R.id.notice);
		refreshTv = findViewById(R.id.tv_refresh);
		backIv = findViewById(R.id.backView);
		finishTv = findViewById(R.id.finishView);

		refreshTv.setOnClickListener(this);
		backIv.setOnClickListener(this);
		finishTv.setOnClickListener(this);

		noDataView = findViewById(R.id.view_no_data);
		noDataViewLabel = findViewById(R.id.view_no_data_label);
		netErrorView = findViewById(R.id.view_net_err);
		netErrorRefresh = findViewById(R.id.tv_refresh);
		// Both lookups use R.id.tv_refresh, so this listener replaces the one set above on the
		// same view; either way a tap calls requestData again.
		netErrorRefresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestData();
			}
		});

		// The strip shows only when at least one label is picked; otherwise the notice text takes
		// its place.
		if (chooseLabels.size() > 0) {
			selectRv.setVisibility(View.VISIBLE);
			noticeTv.setVisibility(View.GONE);
		} else {
			selectRv.setVisibility(View.GONE);
			noticeTv.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Called after any change that can touch the lists or flags, since it does not track which
	 * adapter's data moved.
	 */
	private void refreshUI() {
		if (leftAdapter != null) {
			leftAdapter.notifyDataSetChanged();
		}
		if (rightAdapter != null) {
			rightAdapter.notifyDataSetChanged();
		}
		if (upAdapter != null) {
			upAdapter.notifyDataSetChanged();
		}
		if (chooseLabels.size() > 0) {
			selectRv.setVisibility(View.VISIBLE);
			noticeTv.setVisibility(View.GONE);
		} else {
			selectRv.setVisibility(View.GONE);
			noticeTv.setVisibility(View.VISIBLE);
		}

		// When the open label has no children, the grid is swapped for the label-specific empty
		// view.
		if(showLabels != null && showLabels.size() >= 1){
			rightRv.setVisibility(View.VISIBLE);
			noDataViewLabel.setVisibility(View.GONE);
		}else {
			rightRv.setVisibility(View.GONE);
			noDataViewLabel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each call builds a new use case. Success with data rebuilds the tree and opens the first
	 * label. Failure only logs and shows the network error view, and the lists stay as they were.
	 */
	private void requestData() {
		LabelUseCase labelUseCase = new LabelUseCase();
		LabelUseCase.Req req = new LabelUseCase.Req(VideoConstant.CUSTNUM);
		labelUseCase.execute(req, new LabelUseCase.Callback() {
			@Override
			public void getLabelsSuccess(List<LabelModel> data) {
				if (netErrorView != null) {
					netErrorView.setVisibility(View.GONE);
				}
				if (data != null && data.size() > 0) {
					if (noDataView != null) {
						noDataView.setVisibility(View.GONE);
					}
					// The list is cleared and refilled rather than reassigned, so leftAdapter
					// keeps seeing the same list.
					labels.clear();
					labels.addAll(data);
					// Picks are restored by tagCode, since chooseLabels may hold other instances
					// than the fetched ones. A pick whose tagCode matches a top-level label marks
					// that label. Otherwise, the top-level label whose tagCode equals the pick's
					// pTagCode has its matching child marked. For a pick {tagCode "b1", pTagCode
					// "b"} and a top-level "b" with children "b1" and "b2", only "b1" gets
					// isChoose true.
					for (int i = 0; i < chooseLabels.size(); i++) {
						LabelModel label = chooseLabels.get(i);
						for (int j = 0; j < labels.size(); j++) {
							LabelModel labelModel = labels.get(j);
							if (TextUtils.equals(label.tagCode,labelModel.tagCode)) {
								labelModel.isChoose = true;
							} else if (TextUtils.equals(label.pTagCode,labelModel.tagCode)) {
								if (labelModel.child != null) {
									for (int k = 0; k < labelModel.child.size(); k++) {
										LabelModel t = labelModel.child.get(k);
										if (TextUtils.equals(label.tagCode,t.tagCode)) {
											t.isChoose = true;
										}
									}
								}
							}
						}
					}
					if (leftAdapter != null) {
						leftAdapter.notifyDataSetChanged();
					}
					if (labels != null && data.size() > 0) {
						// Opens the first top-level label without changing its chosen state, so
						// the grid starts filled.
						openLabel(data.get(0), 0);
						refreshUI();
					}
				} else {
					// Null or empty data hides both the strip and the notice, leaving only the
					// no-data view.
					if (noDataView != null) {
						noDataView.setVisibility(View.VISIBLE);
					}
					if (selectRv != null) {
						selectRv.setVisibility(View.GONE);
					}
					if (noticeTv != null) {
						noticeTv.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void getLabelsFail(String msg) {
				Log.e("VideoLabelActivity",msg);
				if (netErrorView != null) {
					netErrorView.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected boolean onBackKeyPressed() {
		backFinish();
		return true;
	}

	/**
	 * Each of the three exits comes here, so the caller receives the picks with RESULT_OK, as an
	 * empty list when nothing is picked.
	 */
	private void backFinish() {
		Intent intentBack = new Intent();
		intentBack.putParcelableArrayListExtra("model",
				(ArrayList<? extends Parcelable>) chooseLabels);
		setResult(RESULT_OK, intentBack);
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_refresh) {
			requestData();
		} else if (id == R.id.backView) {
			backFinish();
		} else if (id == R.id.finishView) {
			backFinish();
		}
	}

	@Override
	public void onLeftClick(LabelModel label, int selectPosition) {
		// A picked top-level label is unpicked, and the first strip entry with the same tagCode is
		// removed. An unpicked one is opened instead, unless isSelect shows it is already the open
		// one, so a repeat tap does not rebuild the grid.
		if (label.isChoose) {
			label.isChoose = false;
			for (int i = 0; i < chooseLabels.size(); i++) {

				if (TextUtils.equals(label.tagCode,chooseLabels.get(i).tagCode)) {
					chooseLabels.remove(i);
					break;
				}
			}
		} else {
			if (!label.isSelect) {
				openLabel(label, selectPosition);
			}
		}

		refreshUI();
	}

	/**
	 * Marks the label as the open one and fills the grid with its children.
	 */
	private void openLabel(LabelModel label, int selectPosition) {
		label.isSelect = true;
		if (leftAdapter != null) {
			leftAdapter.selectPosition = selectPosition;
		}
		for (int i = 0; i < labels.size(); i++) {
			if (!TextUtils.equals(labels.get(i).tagCode,label.tagCode)) {
				labels.get(i).isSelect = false;
			}
		}
		showLabels.clear();
		if (label.child != null) {
			showLabels.addAll(label.child);
		}
	}

	@Override
	public void onRightItemChoose(boolean choose, LabelModel model) {
		// Unpicking removes by tagCode rather than by instance, so it also clears a pick restored
		// from the "model" extra whose object differs from the grid's.
		if (!choose) {
			model.isChoose = false;
			for (int i = 0; i < chooseLabels.size(); i++) {
				if (TextUtils.equals(model.tagCode,chooseLabels.get(i).tagCode)) {
					chooseLabels.remove(i);
					break;
				}
			}
		} else {
			// The limit counts every pick, top-level ones included. With three picked, a fourth
			// tap shows the tip and returns before setting isChoose or refreshing.
			if (chooseLabels.size() >= 3) {
				Toaster.showMessage(VideoLabelActivity.this,
						R.string.az_label_limit_tip_new);
				return;
			}
			model.isChoose = true;
			chooseLabels.add(model);
		}

		refreshUI();
	}

	@Override
	public void onItemDelete(LabelModel item) {
		// The item comes from the strip adapter, which holds chooseLabels itself, so removing the
		// same object finds it. The flag is then cleared on the tree model with the same tagCode.
		// A top-level match ends the search, while a parent matched through pTagCode has the child
		// cleared instead.
		chooseLabels.remove(item);
		if (upAdapter != null) {
			upAdapter.notifyDataSetChanged();
		}
		if (chooseLabels.size() > 0) {
			selectRv.setVisibility(View.VISIBLE);
			noticeTv.setVisibility(View.GONE);
		} else {
			selectRv.setVisibility(View.GONE);
			noticeTv.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < labels.size(); i++) {
			LabelModel model = labels.get(i);
			//刪除选中的一级标签code和bean的code一致
			if (TextUtils.equals(model.tagCode,item.tagCode)) {
				model.isChoose = false;
				if (leftAdapter != null) {
					leftAdapter.notifyDataSetChanged();
				}
				break;
			}else if (TextUtils.equals(model.tagCode,item.pTagCode)) {
				if (model.child != null) {
					for (int y = 0; y < model.child.size(); y++) {
						LabelModel label = model.child.get(y);
						if (TextUtils.equals(label.tagCode,item.tagCode)) {
							label.isChoose = false;
							break;
						}
					}
				}
				// showLabels holds the open label's children, so a first entry whose pTagCode is
				// this label's tagCode means the grid shows this parent and must be notified to
				// redraw the cleared item.
				if (showLabels.size() > 0 && TextUtils.equals(showLabels.get(0).pTagCode,model.tagCode)) {
					for (int y = 0; y < showLabels.size(); y++) {
						LabelModel label = showLabels.get(y);
						if (TextUtils.equals(label.tagCode,item.tagCode)) {
							label.isChoose = false;
							if (rightAdapter != null) {
								rightAdapter.notifyDataSetChanged();
							}
							break;
						}
					}
				}
			}
		}
	}

}
