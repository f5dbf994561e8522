/*
 * Resumes a NewsListActivity by switching it to its second tab and then running its resume hook;
 * any other activity is ignored.
 */
package com.mivaro.yuntai.chat.ythelper;

import android.app.Activity;

import com.mivaro.yuntai.chat.ui.activity.NewsListActivity;

public class YXJumpHelper {
  
  public static void resumeNewsList(Activity activity) {
    if (activity instanceof NewsListActivity) {
      ((NewsListActivity)activity).setCurrentTabToSecond();
      ((NewsListActivity)activity).onLifeCycleResume();
    }
  }
}
