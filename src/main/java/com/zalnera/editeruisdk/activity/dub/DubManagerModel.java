package com.zalnera.editeruisdk.activity.dub;

import com.zalnera.editersdk.DubInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 配音数据的管理类
 */
public class DubManagerModel implements Serializable {
    /**
     * Ordered by start time through the comparator, which also decides identity. Adding a dub the
     * comparator considers equal leaves the existing one in place.
     */
    private SortedSet<DubInfo> mDubInfos;

    private DubInfo mNowDub;
    // 用于按时间查找的临时对象
    private DubInfo mTempDub;

    public DubManagerModel() {
        mDubInfos = new TreeSet<DubInfo>(new DubStartTimeComparator());
        mTempDub = new DubInfo();
    }

    /**
     * Changing startPosition of a dub already in the set breaks the ordering. Remove it, change
     * it, then add it again.
     */
    public void addOrSaveDubModels(DubInfo model) {
        mDubInfos.add(model);
    }

    public void deleteModel(DubInfo model) {
        mDubInfos.remove(model);
        // Clears the cached hit so a deleted dub is never returned.
        if(model == mNowDub){
            mNowDub = null;
        }
    }

    public ArrayList<DubInfo> getAllModels() {
        ArrayList<DubInfo> list = new ArrayList<DubInfo>();
        list.addAll(mDubInfos);
        return list;
    }

    /**
     * The cached dub is reused while time lies within its span. Otherwise this finds the last dub
     * starting before time+10 and returns it only if it ends after time. For a dub
     * spanning 100–500: time 95 finds it (key 105), and time 495 finds it too (495 < 500)
     * whether or not it is already cached. A dub being recorded ends at the playhead, so it is
     * not found.
     */
    public DubInfo getModelByTime(long time) {
        if (mNowDub != null && mNowDub.startPosition <= time && mNowDub.endPosition >= time) {
        } else {
            mNowDub = null;
            mTempDub.startPosition = time + 10;
            SortedSet<DubInfo> temp = mDubInfos.headSet(mTempDub);
            if(temp.size() > 0){
                if(temp.last().endPosition > time){
                    mNowDub = temp.last();
                }
            }
        }

        return mNowDub;
    }

    public void setDubModels(Collection<DubInfo> models){
        mDubInfos.clear();
        mDubInfos.addAll(models);
    }


}
