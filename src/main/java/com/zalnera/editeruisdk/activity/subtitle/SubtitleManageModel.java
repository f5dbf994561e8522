/*
 * Holds the working set of subtitles ordered by creation time. It answers which subtitles are
 * visible at a playback time and cuts or shifts subtitles when a time range is removed. The copy
 * constructor builds a fresh set from another model, so edits to one set do not add entries to, or
 * remove entries from, the other. Range edits change start and end times in place but never the
 * creation time, so the set's ordering stays valid without re-inserting entries.
 */
package com.zalnera.editeruisdk.activity.subtitle;

import com.zalnera.editersdk.SubtitleInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * 字幕管理
 *
 */

public class SubtitleManageModel implements Serializable {
    private SubtitleInfo mTempModel = new SubtitleInfo();
    /**
     * The set is ordered by CreateTimeComparator, so adding a subtitle that compares equal to an
     * existing one leaves the set unchanged.
     */
    private TreeSet<SubtitleInfo> mSubtitlesSortedByCreateTime = new TreeSet<SubtitleInfo>(new CreateTimeComparator());

    /**
     * Reused buffer returned by getSubtitlesAtTime. Each call overwrites the list that earlier
     * callers got back.
     */
    private ArrayList<SubtitleInfo> mOutputSubtitles = new ArrayList<SubtitleInfo>();

    public SubtitleManageModel() {
        super();
    }

    /**
     * 添加或保存字幕
     *
     * @param subtitle
     */
    public void addOrSaveSubtitle(SubtitleInfo subtitle) {
        mSubtitlesSortedByCreateTime.add(subtitle);
    }


    /**
     * 列出所有字幕
     *
     * @return
     */
    public SortedSet<SubtitleInfo> getSubtitles() {
        // Returns the live set, not a copy, so callers that add or remove entries change this
        // model.
        return mSubtitlesSortedByCreateTime;
    }

    /**
     * 找出某一时间点里的字幕
     *
     * @param time 视频时间
     * @return
     */
    public ArrayList<SubtitleInfo> getSubtitlesAtTime(long time) {
        // Clearing first means the returned list holds only the current call's matches.
        mOutputSubtitles.clear();
        for (SubtitleInfo subtitle : mSubtitlesSortedByCreateTime) {
            // Both bounds are strict. A subtitle spanning 1000–3000 is not returned at exactly
            // 1000 or 3000.
            if ((subtitle.startTimeMilliSeconds < time) && (subtitle.endTimeMilliSeconds > time)) {
                mOutputSubtitles.add(subtitle);
            }
        }

        return mOutputSubtitles;
    }

    /**
     * 删除或调整时间段内，与该时间段有重叠的字幕(删除完全在区间内的，调整与区间部分重叠的)
     *
     * @param beginTime
     * @param endTime
     */
    public void removeOrModifyTimePeriodSubtitles(long beginTime, long endTime) {
        // 这里复制一份集合，循环中删除原集合的对象， 不复制的话会出现ConcurrentModificationException
        ArrayList<SubtitleInfo> copyList = new ArrayList<SubtitleInfo>(mSubtitlesSortedByCreateTime);
        // Iterates over the snapshot while removing from the real set. The four branches cover:
        // inside the range, spanning the whole range, cut at the range start, and cut at the range
        // end.
        for (SubtitleInfo subtitle : copyList) {
            if ((beginTime <= subtitle.startTimeMilliSeconds) && (endTime >= subtitle.endTimeMilliSeconds)) {
                mSubtitlesSortedByCreateTime.remove(subtitle);
            } else if ((beginTime > subtitle.startTimeMilliSeconds) && (endTime < subtitle.endTimeMilliSeconds)) { // 跨越整个时间区域的字幕，结束时间往前移
                // Example: range 2000–5000 and subtitle 1000–8000 give an offset of 3000, so the
                // subtitle becomes 1000–5000.
                long offset = endTime - beginTime; // 文字要各自挪到左边
                subtitle.endTimeMilliSeconds -= offset;
            } else if ((beginTime > subtitle.startTimeMilliSeconds) && (beginTime < subtitle.endTimeMilliSeconds) && (endTime >= subtitle.endTimeMilliSeconds)) { // 时间区域外并切开时间区域前面的都往前移

                // Example: range 2000–5000 and subtitle 1000–4000 become 1000–2000.
                subtitle.endTimeMilliSeconds = beginTime;
            } else if ((beginTime <= subtitle.startTimeMilliSeconds) && (subtitle.startTimeMilliSeconds < endTime) && (endTime < subtitle.endTimeMilliSeconds)) { // 时间区域内并切开时间区域后面的字幕整体往前调
                // Example: range 2000–5000 and subtitle 3000–9000 give an offset of 3000, so the
                // subtitle becomes 2000–6000.
                long offset = endTime - beginTime; // 后面的文字要各自挪到左边
                subtitle.startTimeMilliSeconds = beginTime;
                subtitle.endTimeMilliSeconds -= offset;
            }
        }
    }

    /**
     * 删除一个指定字幕
     *
     * @param subtitle
     */
    public void removeSubtitle(SubtitleInfo subtitle) {
        mSubtitlesSortedByCreateTime.remove(subtitle);
    }

    /**
     * 删除从该时间点开始的所有字幕，跨越该时间点的字幕截断
     *
     * @param time
     */
    public void removeTimePeriodSubtitles(long time) {
        // Integer.MAX_VALUE as the range end removes every subtitle starting at or after time. A
        // subtitle that starts before time and ends after it has its end cut to time.
        removeOrModifyTimePeriodSubtitles(time, Integer.MAX_VALUE);
    }

    /**
     * 复制构造函数
     *
     * @param model
     */
    public SubtitleManageModel(SubtitleManageModel model) {
        if (null == model) {
            return;
        }
        // A null source leaves this model with an empty set. Otherwise each entry is rebuilt
        // through the SubtitleInfo copy constructor and inserted in creation-time order.
        Iterator<SubtitleInfo> iterator = model.getSubtitles().iterator();
        while (iterator.hasNext()) {
            SubtitleInfo model1 = iterator.next();
            addOrSaveSubtitle(new SubtitleInfo(model1));
        }
    }
}
