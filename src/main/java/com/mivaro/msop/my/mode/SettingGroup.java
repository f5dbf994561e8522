/*
 * Lists the settings sections, each giving a string resource for its title and, through the shared
 * factory, the clickable entries shown under it.
 */
package com.mivaro.msop.my.mode;

import com.mivaro.msopp.R;

import java.io.Serializable;
import java.util.List;

public enum SettingGroup implements Serializable{

    /**
     * 账号与安全
     */
    SECURITY {
        @Override
        public int getTitleId() {
            return R.string.app_security_setting;
        }
    },

    /**
     * 隐私与权限管理
     */
    PRIVACY {
        @Override
        public int getTitleId() {
            return R.string.app_privacy_permission_set;
        }
    };

    /**
     * 获取标题资源id
     */
    public abstract int getTitleId();

    /**
     * Builds a new list on each call, and throws IllegalStateException unless
     * SettingNodeFactory.registerContext has already run.
     */
    public List<SettingNode> getNodeList() {
        return SettingNodeFactory.createNodes(this);
    }
}
