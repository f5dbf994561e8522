package com.mivaro.yuntai.chat.group.base;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;

/**
 * A chat screen with a presenter: getPresenter builds it once in onCreate, and the screen is
 * its view until onDestroy.
 */
public abstract class YXBaseActivity<V, P extends YXBasePresenter<V>> extends YunTaiChatBaseActivity {
    protected P presenter;
    protected Context context;

    public abstract P getPresenter();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = getPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
