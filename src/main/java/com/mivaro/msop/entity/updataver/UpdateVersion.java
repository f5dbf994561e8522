/*
 * Extra layer between UpDataVerContent and UpDataBody that holds the single update record under
 * updateVersion. It is created eagerly, so getUpdateVersion is non-null until it is set to null.
 */
package com.mivaro.msop.entity.updataver;

import java.io.Serializable;

/**
 * 更新实体
 */

public class UpdateVersion implements Serializable{
    private static final long serialVersionUID = 1L;
    private UpDataBody updateVersion = new UpDataBody();

    public UpDataBody getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(UpDataBody updateVersion) {
        this.updateVersion = updateVersion;
    }

    @Override
    public String toString() {
        return "UpdateVersion [updateVersion=" + updateVersion + "]";
    }
}
