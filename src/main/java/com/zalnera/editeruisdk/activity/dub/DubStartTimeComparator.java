/*
 * Orders dubs by start position with nulls first. Dubs with the same start that are not equal are
 * ordered by id, ignoring case. A TreeSet using this comparator therefore keeps two different dubs
 * that begin at the same moment instead of dropping one as a duplicate.
 */
package com.zalnera.editeruisdk.activity.dub;

import com.zalnera.editersdk.DubInfo;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 按开始时间排序配音数据的比较器
 */
public class DubStartTimeComparator implements Comparator<DubInfo>, Serializable {


	@Override
    public int compare(DubInfo lhs, DubInfo rhs) {
        if (lhs== null && rhs== null) {
            return 0;
        } else if (lhs == null) {
            return -1;
        } else if (rhs == null) {
            return 1;
        }

        long t1 = lhs.startPosition;
        long t2 = rhs.startPosition;
        if (t1 < t2) {
            return -1;
        } else if (t1 > t2) {
            return 1;
        }else {
        	if(lhs.equals(rhs)){
        		return 0;
        	}else {
        		// Both starting at 100 with ids "a" and "B": "a" sorts first.
        		return lhs.id.compareToIgnoreCase(rhs.id);
			}
        }
    }
}
