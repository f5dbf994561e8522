/*
 * Shows three forwarding targets: customer sessions, customers and departments. Each is a fragment
 * built from the same comeFrompage and value extras and placed in its own container inside a
 * ViewAnimator. Tab titles and indicators are kept in parallel lists whose index matches the
 * animator's child index. A click first moves the highlight and then switches the displayed child,
 * and currentTab records which tab is shown. Page views and leave events are reported to
 * statistics under the same page name.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.ui.fragment.CustomerSessionsFragment;
import com.mivaro.yuntai.chat.ui.fragment.CustomersFragment;
import com.mivaro.yuntai.chat.ui.fragment.DepartmentsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息
 */

public class MsgForwardActivity extends YunTaiChatBaseActivity implements View.OnClickListener{

    private ViewAnimator contactsAnimator;
    private List<TextView> tabTitles = new ArrayList<>();
    private List<View> tabIndicators = new ArrayList<>();
    /**
     * Stays -1 until initFragments shows tab 0; selectTab and showTabContent both ignore the tab
     * that is already shown.
     */
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_msg_forward, true);
        setTitleRes(R.string.yt_forward_title);
        initContent();
    }


    /**
     * A missing extra is passed on as null; with no intent at all, the fragments get an empty
     * origin and a null message.
     */
    private void initFragments() {
        FragmentTransaction tr = getFragmentManager().beginTransaction();
        String comeFromPage = "";
        MsgEntity msgEntity = null;

        Intent intent = getIntent();
        if(intent != null){
            comeFromPage = intent.getStringExtra("comeFrompage");
            msgEntity = (MsgEntity) intent.getParcelableExtra("value");
        }

        CustomerSessionsFragment sessionsFragment = CustomerSessionsFragment.newInstance(comeFromPage, msgEntity);
        CustomersFragment customerListFragment = CustomersFragment.newInstance(comeFromPage, msgEntity);
        DepartmentsFragment departmentListFragment = DepartmentsFragment.newInstance(comeFromPage, msgEntity);

        tr.replace(R.id.fl_customer_chat, sessionsFragment)
                .replace(R.id.fl_customers, customerListFragment)
                .replace(R.id.fl_departments, departmentListFragment)
                .commit();
        contactsAnimator = (ViewAnimator) findViewById(R.id.va_contacts_list);
        // Needs initTabs to have filled tabTitles first, otherwise the range check in
        // showTabContent rejects 0 and no tab becomes current.
        showTabContent(0);
    }

    private void initTabs() {
        TextView firstTabTitle = (TextView) findViewById(R.id.first_tab_title);
        // The first tab is highlighted here because showTabContent(0) switches the content only
        // and never changes highlights.
        firstTabTitle.setSelected(true);
        tabTitles.add(firstTabTitle);
        tabTitles.add((TextView) findViewById(R.id.second_tab_title));
        tabTitles.add((TextView) findViewById(R.id.third_tab_title));
        View firstTabIndicator = findViewById(R.id.first_tab_indicator);
        firstTabIndicator.setSelected(true);
        tabIndicators.add(firstTabIndicator);
        tabIndicators.add(findViewById(R.id.second_tab_indicator));
        tabIndicators.add(findViewById(R.id.third_tab_indicator));

        for (TextView titleView : tabTitles) {
            titleView.setOnClickListener(this);
        }
    }

    private void initContent() {
        initTabs();
        initFragments();
    }

    private void showTabContent(int pos) {
        if (pos >= 0 && pos < tabTitles.size() && pos != currentTab) {
            contactsAnimator.setDisplayedChild(pos);
            currentTab = pos;
        }
    }

    /**
     * Reads currentTab as the tab being left, so it must run before showTabContent updates it;
     * onClick keeps that order.
     */
    private void selectTab(int pos) {
        if (pos >= 0 && pos < tabTitles.size() && pos != currentTab) {
            tabTitles.get(pos).setSelected(true);
            tabIndicators.get(pos).setSelected(true);

            tabTitles.get(currentTab).setSelected(false);
            tabIndicators.get(currentTab).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.first_tab_title) {
            selectTab(0);
            showTabContent(0);
        }
        else if (id == R.id.second_tab_title) {
            selectTab(1);
            showTabContent(1);
        }
        else if (id == R.id.third_tab_title) {
            selectTab(2);
            showTabContent(2);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A leave event is recorded on pause and a page view on resume, both under the same page
        // name.
        StatisticsProcessor.trackEvent(this,"内容转发","","","");
    }
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsProcessor.trackPageNamed(this,"内容转发");
    }
}
