package com.mivaro.sastatistics.tools.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One upload of a log type: infos not yet stored (written back on failure) and infos already
 * stored in the DB (deleted on success, marked failed otherwise).
 */
public class UploadData {
    private final int logType;
    private final SysData sysData;
    private final List<AbsBizData.Info> infos;
    private final List<AbsBizData.Info> subInfos;

    public UploadData(int logType, SysData sysData, List<AbsBizData.Info> infos, List<AbsBizData.Info> subInfos) {
        this.logType = logType;
        this.sysData = sysData;
        this.infos = infos != null ? infos : new ArrayList<AbsBizData.Info>();
        this.subInfos = subInfos != null ? subInfos : new ArrayList<AbsBizData.Info>();
    }

    public UploadData(SysData sysData, AbsBizData bizData) {
        this(bizData.getLogType(), sysData, new ArrayList<>(bizData.getAfterUploadInfos()),
                new ArrayList<>(bizData.getBeforeUploadInfos()));
    }

    public int getLogType() {
        return logType;
    }

    public SysData getSysData() {
        return sysData;
    }

    public List<AbsBizData.Info> getInfos() {
        return infos;
    }

    public List<AbsBizData.Info> getSubInfos() {
        return subInfos;
    }

    /** Every info of this upload, the stored ones first. */
    public List<AbsBizData.Info> getBizData() {
        List<AbsBizData.Info> all = new ArrayList<>(subInfos);
        all.addAll(infos);
        return all;
    }
}
