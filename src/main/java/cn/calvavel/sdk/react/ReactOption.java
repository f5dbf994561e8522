package cn.calvavel.sdk.react;

import android.os.Bundle;

import com.selterel.tga.data.cache.AccountCache;

import java.util.Map;

/**
 * The launch options a React page starts with: which page (pageNo) and instance (uuid), the
 * parameters its route carried, and whether the user is signed in.
 */
public class ReactOption {

    private final AccountCache accountCache;
    private String pageParams;
    private Map pageMap;

    public ReactOption(AccountCache accountCache) {
        this.accountCache = accountCache;
    }

    public void setPageParams(String pageParams) {
        this.pageParams = pageParams;
    }

    public void setPageMap(Map pageMap) {
        this.pageMap = pageMap;
    }

    public Bundle getOption(int pageNo, String uuid) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageNo", pageNo);
        bundle.putString("uuid", uuid);
        if (pageParams != null) {
            bundle.putString("pageParams", pageParams);
        }
        if (pageMap != null) {
            for (Object key : pageMap.keySet()) {
                Object value = pageMap.get(key);
                bundle.putString(String.valueOf(key), value == null ? null : String.valueOf(value));
            }
        }
        bundle.putBoolean("isLogin", accountCache != null && accountCache.isLogin());
        return bundle;
    }
}
