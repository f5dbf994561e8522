package com.mivaro.xiaopai.suningpush.platform;

import com.mivaro.xiaopai.suningpush.platform.service.bean.PlatformList;
import com.selterel.base.mvp.base.MvpListView;

/**
 * The platform list screen as PlatformPresenter drives it.
 */
public interface PlatformView extends MvpListView<PlatformList.List> {
}
