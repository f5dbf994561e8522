/*
 * Shows a pull-to-refresh list of shops that the controller loads with four query values, and
 * swaps in an empty hint when nothing usable comes back. setQueryArgs stores the values.
 * autoRefresh, or a pull gesture, runs ptrHandler, which clears shopList and starts the request.
 * The callback refills that same list, which the adapter also holds, and toggles the list and the
 * hint. The view must be created before autoRefresh, because ptrLayout is looked up in initView.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.ui;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.R;
import com.mivaro.msop.module.plug.easydata.cshop.correct.profession.adapter.EdaoProfessionShopAdapter;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.controller.HotShop20Controller;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.HotShopModel;
import com.mivaro.msop.module.plug.yuntaioverview.hotstore.model.Result;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.BaseFragment;
import com.mivaro.openplatform.component.refresh.RefreshHead;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxCallBack;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class EdaoProfessionShopFragment extends BaseFragment{

	private View rootView;
	private BaseActivity baseActivity;
	RecyclerView recyclerView;
	PtrClassicFrameLayout ptrLayout;
	TextView emptyText;//空数据提示
	/**
	 * Set only through setQueryArgs. They stay null until it is called, and every pull reads their
	 * current values.
	 */
	private String queryArg1;
	private String queryArg2;
	private String queryArg3;
	private String queryArg4;

	/**
	 * initData replaces this with a fresh list and gives that same instance to the adapter, so the
	 * clear and addAll in the callback are what the adapter shows after notifyDataSetChanged.
	 */
	List<Result> shopList = new ArrayList<>();
	EdaoProfessionShopAdapter adapter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept as the Context for the layout manager and the refresh header; the host must be a
		// BaseActivity or this cast throws ClassCastException.
		baseActivity = (BaseActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_edao_cshop_profession_shop, container, false);
		// initView must run first, because initData sets the adapter on the recyclerView that
		// initView looks up.
		initView();
		initData();
		return rootView;
	}

	@Override
	protected void initView() {
		emptyText = (TextView) rootView.findViewById(R.id.txt_profession_shop_empty);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_edao_profession_shop);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setLayoutManager(new LinearLayoutManager(baseActivity, LinearLayoutManager.VERTICAL, false));
		ptrLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_profession_shop);
		ptrLayout.setHeaderView(RefreshHead.getInstance().bindHeader(baseActivity, ptrLayout));
		ptrLayout.addPtrUIHandler(RefreshHead.getInstance().bindHeader(baseActivity, ptrLayout));
		// ptrHandler is a field initialiser, so it already exists by the time onCreateView reaches
		// this line.
		ptrLayout.setPtrHandler(ptrHandler);
		// Tapping the hint only switches the view back to the list; it does not start a new
		// request.
		emptyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				emptyText.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected final void initData() {
		shopList = new ArrayList<>();
		adapter = new EdaoProfessionShopAdapter(shopList);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	// 刷新列表
	private PtrHandler ptrHandler = new PtrHandler() {
		@Override
		public void onRefreshBegin(PtrFrameLayout frame) {
			// Clearing before the request keeps old rows from showing next to new ones; the list
			// stays empty until the callback adds rows.
			if (shopList != null && !shopList.isEmpty()) {
				shopList.clear();
				adapter.notifyDataSetChanged();
			}
			// The fields are passed in the order 4, 1, 2, 3 rather than in numeric order.
			HotShop20Controller.getInstance().loadHotShops(queryArg4, queryArg1, queryArg2, queryArg3, new AjaxCallBack<HotShopModel>() {
				@Override
				public final void onSuccess(HotShopModel hotShopModel) {
					super.onSuccess(hotShopModel);
					// The header is closed before the activity check, so the spinner stops even
					// when the fragment is detached.
					ptrLayout.refreshComplete();
					if (getActivity() == null) {
						return;
					}
					String resultCode = hotShopModel.getResultCode();
					String resultMsg = hotShopModel.getResultMsg();
					// Any result code other than "1", null included, shows the message as a toast
					// plus the empty hint.
					if (!"1".equals(resultCode)) {
						showGravityToast(resultMsg);
						emptyText.setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
						return;
					}

					//获取门店列表
					List<Result> top20Shop = hotShopModel.getTop20Shop();
					//获取自己的门店
					Result selfShop = hotShopModel.getSelfShop();
					// Empty is declared only when there are no top rows and no selfShop at all.
					if((top20Shop == null || top20Shop.isEmpty()) && selfShop == null){
						emptyText.setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
						return;
					}
					// Only the top20Shop rows enter the list; selfShop is read here for the empty
					// check alone.
					if(shopList != null && top20Shop != null){
						shopList.addAll(top20Shop);
					}
					emptyText.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}

				@Override
				public final void onFailure(VolleyNetError volleyNetError) {
					super.onFailure(volleyNetError);
					// A network failure ends the refresh and shows the empty hint before any
					// activity check.
					ptrLayout.refreshComplete();
					emptyText.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.GONE);
					if (getActivity() == null) {
						return;
					}
				}
			});
		}

		@Override
		public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
			// A pull starts a refresh only when the content cannot scroll further up, so pulling
			// mid-list scrolls instead.
			return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
		}
	};

	public final void autoRefresh() {
		// Posting defers autoRefresh until the current UI message has finished; ptrLayout must
		// already exist, so call this only after onCreateView.
		ptrLayout.post(new Runnable() {
			@Override
			public void run() {
				ptrLayout.autoRefresh();
			}
		});
	}

	/**
	 * 设置请求参数
	 */
	public final void setQueryArgs(String queryArg1, String queryArg2, String queryArg3, String queryArg4) {
		// Values are only stored here; call autoRefresh afterwards to load with them.
		this.queryArg1 = queryArg1;
		this.queryArg2 = queryArg2;
		this.queryArg3 = queryArg3;
		this.queryArg4 = queryArg4;
	}
}
