/*
 * Shows message categories as tabs over a pager. Each load fetches the category list, rebuilds the
 * titles and fragments, appends a fixed "other" category as the last page, and installs a new
 * pager adapter. Loads happen in initData, on every onRestart, on a refresh tap, and when a
 * checked ChangeMessageTypeEvent arrives. currentIndex follows the selected page and drives the
 * filter event, the setting screen and the page restored after a reload; onStop records whether
 * the last page was showing. The last page shows a popup anchor, while every other page shows the
 * filter and setting buttons.
 */
package com.mivaro.msop.ui.newmessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mivaro.event.EventBus;
import com.mivaro.msop.patch.MyViewPager;
import com.mivaro.msop.ui.MainActivity;
import com.mivaro.msop.ui.MessageSubscribeActivity;
import com.mivaro.msop.ui.MessageSubscribeSettingActivity;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.newmessage.adapter.NewMessagePagerAdapter;
import com.mivaro.msop.ui.newmessage.event.ChangeMessageTypeEvent;
import com.mivaro.msop.ui.newmessage.event.FilerMessageEvent;
import com.mivaro.msop.ui.newmessage.fragment.NewMessageImportantFragment;
import com.mivaro.msop.ui.newmessage.fragment.NewMessageOtherFragment;
import com.mivaro.msop.ui.newmessage.result.NewMessageImportantEntity;
import com.mivaro.msop.ui.newmessage.result.NewMessageOtherEntity;
import com.mivaro.msop.ui.newmessage.result.NewMessageResult;
import com.mivaro.msop.ui.newmessage.widget.NewMessageSettingPopupWindow;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.sdk.net.VolleyManager;

import java.util.ArrayList;
import java.util.List;

public class NewMessageActivity extends BaseActivity{

	private View loadingView;
	private View refreshButton;
	private ImageView backButton;
	private TabLayout tabLayout;
	private MyViewPager viewPager;
	private LinearLayout messageSettingLayout;
	private ImageView filterButton;
	private ImageView settingButton;
	private NewMessagePagerAdapter pagerAdapter;
	/**
	 * Categories in tab order: the server's important list followed by the appended "other" entry.
	 * Index i here matches tabTitles i and fragments i.
	 */
	private List<NewMessageImportantEntity> importantEntityList;
	/**
	 * Selected page, seeded from the "currentItemIndex" extra (0 by default) and updated on page
	 * selection; it is used directly to index importantEntityList.
	 */
	private int currentIndex ;
	List<String> tabTitles = new ArrayList<String>();
	List<Fragment> fragments = new ArrayList<Fragment>();
	private String timestamp;
	private NewMessageSettingPopupWindow settingPopupWindow;
	private RelativeLayout popupContainer;
	private List<NewMessageImportantEntity> importantList;
	private List<NewMessageOtherEntity> otherList;
	/**
	 * From the "fromSilent" extra; while true, every rebuild sets currentIndex to the last page,
	 * the "other" category.
	 */
	private boolean fromSilent = false;
	/**
	 * Lets a reload return to the "other" page even when the list size changed: with 3 important
	 * categories there are 4 pages, and a stop on index 3 sets this flag. If the server then
	 * returns 4 important categories, the pager goes to the new last index, 4.
	 */
	private boolean stoppedAtLast;
	/**
	 * Kept so the previous listener can be removed before a rebuild adds a new one; without that,
	 * each reload would stack another listener on the same pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener;
	@Override
	protected int getContentView() {
		return R.layout.activity_new_message;
	}

	@Override
	protected void initData() {
		currentIndex = getIntent().getIntExtra("currentItemIndex",0);
		fromSilent = getIntent().getBooleanExtra("fromSilent",false);
		// Created before the first load so handleResult can clear and refill it.
		importantEntityList = new ArrayList<NewMessageImportantEntity>();
		loadMessages();
	}

	@Override
	protected void initView() {
		loadingView = findViewById(R.id.loading);
		refreshButton = findViewById(R.id.refreshBtn);

		backButton = (ImageView) findViewById(R.id.iv_back);
		popupContainer = (RelativeLayout) findViewById(R.id.rl_popup_container);
		tabLayout = (TabLayout) findViewById(R.id.tablayout);
		viewPager = (MyViewPager) findViewById(R.id.new_msg_viewpager);
		messageSettingLayout = (LinearLayout) findViewById(R.id.ll_message_setting);
		filterButton = (ImageView) findViewById(R.id.iv_message_filter);
		settingButton = (ImageView) findViewById(R.id.iv_message_setting);
		backButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		popupContainer.setOnClickListener(clickListener);
		filterButton.setOnClickListener(clickListener);
		settingButton.setOnClickListener(clickListener);
	}

	@Override
	protected OpenplatFormBaseActivity getSelfActivity() {
		return this;
	}

	@Override
	public String getStatisticsProcessor() {
		return null;
	}

	@Override protected void onRestart() {
		super.onRestart();
		// Every return to this activity reloads the categories; which page is shown afterwards
		// depends on stoppedAtLast, set in onStop.
		loadMessages();
	}

	private void loadMessages() {
		// Each call creates its own manager and callback, so a second load started before the
		// first returns leads to two separate rebuilds.
		VolleyManager manager = new VolleyManager();
		String url = Constant.messageTypeNewUrl;
		manager.getString(url,new AjaxCallBackWrapper<NewMessageResult>(this) {
			// On an error reported through the wrapper, the existing tabs stay as they were and
			// only the refresh button is offered.
			@Override public void handleErrorType(int errorType) {
				loadingView.setVisibility(View.GONE);
				refreshButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void handleResult(NewMessageResult result) {
				// Only a "Y" return flag rebuilds the tabs. Any other flag leaves the tabs as they
				// were and shows the refresh button.
				if (!"Y".equals(result.getReturnFlag())) {
					loadingView.setVisibility(View.GONE);
					refreshButton.setVisibility(View.VISIBLE);
				} else {
					loadingView.setVisibility(View.GONE);
					refreshButton.setVisibility(View.GONE);
					timestamp = result.getTimestamp();
					importantList = result.getImportantList();
					otherList = result.getOtherList();
					// The three lists are cleared together so their indices stay aligned after
					// refilling, and the old tabs are removed before the pager is set up again.
					importantEntityList.clear();
					tabTitles.clear();
					fragments.clear();

					tabLayout.removeAllTabs();
					if (importantList!=null){
						importantEntityList.addAll(importantList);
					}
					// The appended entry always sits last, so size()-1 of this list and of
					// fragments both mean the "other" page; its code "other" is what
					// setupViewPager matches to build a NewMessageOtherFragment.
					importantEntityList.add(new NewMessageImportantEntity( "其他消息","other", "0", "","0","0"));
					for (int i = 0; i < importantEntityList.size(); i++) {
						tabTitles.add(importantEntityList.get(i).getCategoryName());
					}
					refreshTabs();
					setupViewPager(result,importantEntityList);

					// Unread counts come only from the important categories. Any count above zero
					// makes the main screen's badge visible; otherwise the badge is left to the
					// chat's unread count (MainActivity's MessageEvent handler).
					if (importantList == null) return;
					for (NewMessageImportantEntity importantEntity : importantList) {
						String unReadNum = importantEntity.getUnReadNum();
						// Empty counts and the text "null" are skipped before parsing. For
						// example, counts "", "null", "0", "2" skip, skip, pass over 0, then show
						// the badge at "2" and end the method.
						if (TextUtils.isEmpty(unReadNum)||unReadNum.equals("null"))continue;
						if (Integer.parseInt(unReadNum) > 0) {
							MainActivity.messageCountView.setVisibility(View.VISIBLE);
							return;
						}
					}
				}
			}
		});
	}

	private void refreshTabs() {
	}

	private void setupViewPager(NewMessageResult result, List<NewMessageImportantEntity> importantEntityList) {
		// One fragment per category, in the same order as tabTitles; the index i given to
		// newInstance is the fragment's page position.
		for (int i = 0; i < importantEntityList.size(); i++) {
			if ("other".equals(importantEntityList.get(i).getCategoryCode())) {
				fragments.add(NewMessageOtherFragment.newInstance(importantEntityList.get(i),timestamp,result,i));
			}else {
				fragments.add(NewMessageImportantFragment.newInstance(importantEntityList.get(i),timestamp,i));
			}
		}
		// A new adapter replaces the old one on every load and is built from the lists that were
		// just cleared and refilled.
		pagerAdapter = new NewMessagePagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
		viewPager.setAdapter(pagerAdapter);

		pagerAdapter.notifyDataSetChanged();
		if (pageChangeListener != null) {
			viewPager.removeOnPageChangeListener(pageChangeListener);
		}
		pageChangeListener = new ViewPager.OnPageChangeListener() {
			@Override public void onPageScrolled(int i, float v, int i1) {

			}

			@Override public void onPageSelected(int i) {
				currentIndex = i;
				// The last page hides the filter and setting row and shows the popup anchor; every
				// other page does the reverse.
				if (i != fragments.size()-1) {
					messageSettingLayout.setVisibility(View.VISIBLE);
					popupContainer.setVisibility(View.GONE);
				}else {
					messageSettingLayout.setVisibility(View.GONE);
					popupContainer.setVisibility(View.VISIBLE);
				}
			}

			@Override public void onPageScrollStateChanged(int i) {

			}
		};
		viewPager.addOnPageChangeListener(pageChangeListener);
		// Page precedence: stoppedAtLast wins, then fromSilent, then the stored currentIndex.
		if (fromSilent) {
			currentIndex = importantEntityList.size()-1;
		}
		if (!stoppedAtLast){
			viewPager.setCurrentItem(currentIndex);
		}else {
			viewPager.setCurrentItem(importantEntityList.size()-1);
		}
		// Sets the first-page layout directly rather than waiting for onPageSelected to fire for
		// it.
		if (currentIndex == 0){
			messageSettingLayout.setVisibility(View.VISIBLE);
			popupContainer.setVisibility(View.GONE);

		}
		// Tabs are recreated from the pager's adapter, which was given tabTitles.
		tabLayout.setupWithViewPager(viewPager,true);
		// With no important categories, only the "other" page exists, so the tab strip is hidden.
		if (importantEntityList.size()<=1){
			tabLayout.setVisibility(View.GONE);
		}else {
			tabLayout.setVisibility(View.VISIBLE);

		}
	}

	private final View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId())

			{
				case R.id.iv_back:
					finish();
					break;
				case R.id.refreshBtn:
					refreshButton.setVisibility(View.GONE);
					loadingView.setVisibility(View.VISIBLE);
					loadMessages();
					break;
				case R.id.rl_popup_container:
					// The popup is built on the first tap and reused afterwards; its callback
					// reads the selected tab when a choice is made, not when the popup is created.
					if (settingPopupWindow == null){
						settingPopupWindow = new NewMessageSettingPopupWindow(NewMessageActivity.this,new NewMessageSettingPopupWindow.ChooseSetCallBack() {
							@Override
							public void chooseItem(int index) {
								// With no selected tab or an empty category list, the choice does
								// nothing.
								if (-1 == tabLayout.getSelectedTabPosition())return;
								if (importantEntityList == null || importantEntityList.size() == 0)return;
								// typeId and the fragment both come from the selected tab
								// position, which matches both the list order and the adapter
								// order.
								String typeId = importantEntityList.get(tabLayout.getSelectedTabPosition()).getCategoryCode();
								Fragment item = pagerAdapter.getItem(tabLayout.getSelectedTabPosition());
								switch (index) {
									case 0:
										// Only choice 0 sends a click statistic.
										StatisticsUtil.sendClickEvent(getString(R.string.click_code_msop002001),getString(R.string.click_code_msop002001b),getString(R.string.click_code_002001b001));
										if (item instanceof NewMessageImportantFragment){
											((NewMessageImportantFragment) item).sendOperation(typeId,"R","");

										}else if (item instanceof NewMessageOtherFragment){
											// On the "other" page the operation covers every other
											// category: their non-empty codes are joined with
											// commas and the trailing comma is cut. For example,
											// codes "a", "", "b" give "a,b".
											StringBuilder ids = new StringBuilder();
											if (otherList == null || otherList.size()==0)return;
											for (int i = 0; i < otherList.size(); i++) {
												String categoryCode = otherList.get(i).getCategoryCode();
												if (TextUtils.isEmpty(categoryCode))continue;
												ids.append(categoryCode);
												ids.append(",");
											}
											String idsString = ids.toString();
											// If every code was empty there is nothing to send,
											// and this also keeps substring from being called with
											// an end index of -1.
											if (idsString.length() == 0)return;
											((NewMessageOtherFragment)item).operateMessage(idsString.substring(0,idsString.length()-1),"R","");
										}
										break;
									case 1:
										if (item instanceof NewMessageImportantFragment){
											((NewMessageImportantFragment) item).sendOperation(typeId,"D","");

										}else if (item instanceof NewMessageOtherFragment){
											// The same id joining as in choice 0, sent with
											// operation "D".
											StringBuilder ids = new StringBuilder();
											if (otherList == null || otherList.size()==0)return;
											for (int i = 0; i < otherList.size(); i++) {
												String categoryCode = otherList.get(i).getCategoryCode();
												if (TextUtils.isEmpty(categoryCode))continue;
												ids.append(categoryCode);
												ids.append(",");
											}
											String idsString = ids.toString();
											if (idsString.length() == 0)return;
											((NewMessageOtherFragment)item).operateMessage(idsString.substring(0,idsString.length()-1),"D","");
										}
										break;
									case 2:

										startActivity(new Intent(NewMessageActivity.this,MessageSubscribeActivity.class));
										break;
									default:
										break;
								}
							}
						});
						settingPopupWindow.showAsDropDown(popupContainer);
					}else {
						settingPopupWindow.showAsDropDown(popupContainer);
					}
					break;
				case R.id.iv_message_filter:
					// Only the current page index is sent; whatever subscribes to
					// FilerMessageEvent applies the filter.
					EventBus bus2 = EventBus.getDefault();
					FilerMessageEvent event = new FilerMessageEvent();
					event.setPosition(currentIndex);
					bus2.post(event);
					break;
				case R.id.iv_message_setting:
					// Opens the subscription settings for the current category, with subscribe
					// type fixed to "1"; currentIndex must be a valid index into
					// importantEntityList.
					final NewMessageImportantEntity currentEntity = importantEntityList.get(currentIndex);
					Bundle bundle = new Bundle();
					bundle.putString("title",currentEntity.getCategoryName());
					bundle.putString("messageTypeCode",currentEntity.getCategoryCode());
					bundle.putString("iconUrl",currentEntity.getIconUrl());
					bundle.putString("subscribeType","1");
					bundle.putString("importantType",currentEntity.getIsImportant());
					openActivity(MessageSubscribeSettingActivity.class,bundle);


				default:

					break;
			}
		}
	};
	@Override protected void onStop() {
		super.onStop();
		// Read by the next setupViewPager, which returns to the last page if it was showing when
		// the activity stopped.
		stoppedAtLast = currentIndex==importantEntityList.size()-1;
	}

	/**
	 * Reloads only for a non-null event whose checked flag is set; any other event is ignored.
	 */
	public void onSuningEvent(ChangeMessageTypeEvent event){
		if(event!=null && event.checked){
			//刷新页面
			loadMessages();
		}
	}
}
