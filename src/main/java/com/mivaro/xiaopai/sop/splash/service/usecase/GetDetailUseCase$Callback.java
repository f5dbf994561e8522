/*
 * Extends BaseCallback with one method that receives a Result wrapping a GoodsBean.
 */
package com.mivaro.xiaopai.sop.splash.service.usecase;

import com.selterel.base.clean.base.BaseCallback;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.xiaopai.sop.chatlist.msg.bean.GoodsBean;

public interface GetDetailUseCase$Callback extends BaseCallback {
    void getGoodBean(Result<GoodsBean> result);
}
