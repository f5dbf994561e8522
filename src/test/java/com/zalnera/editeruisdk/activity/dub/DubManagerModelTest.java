/*
 * Plain JUnit tests of DubManagerModel: finding the dub whose start and end span a given time, the
 * order of the stored list, and deletion. The dub() helper builds a DubInfo with only its start
 * and end positions set.
 */
package com.zalnera.editeruisdk.activity.dub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.zalnera.editersdk.DubInfo;

import org.junit.Test;

/**
 * The dubbing screen finds the dub under the playhead through DubManagerModel.
 */
public class DubManagerModelTest {

    private static DubInfo dub(long start, long end) {
        DubInfo dub = new DubInfo();
        dub.startPosition = start;
        dub.endPosition = end;
        return dub;
    }

    @Test
    public void findsTheDubUnderThePlayheadAndNothingBetweenDubs() {
        DubManagerModel model = new DubManagerModel();
        DubInfo first = dub(100, 500);
        DubInfo second = dub(1000, 2000);
        // The dubs are added in reverse order; get(0) later returning the first one shows the list
        // is ordered by start position.
        model.addOrSaveDubModels(second);
        model.addOrSaveDubModels(first);

        assertSame(first, model.getModelByTime(200));
        assertSame(second, model.getModelByTime(1500));
        // 700 falls after the first dub's end at 500 and before the second's start at 1000, so
        // there is no match.
        assertNull(model.getModelByTime(700));
        assertEquals(first, model.getAllModels().get(0));
    }

    @Test
    public void keepsDubsThatStartTogetherAndForgetsADeletedOne() {
        DubManagerModel model = new DubManagerModel();
        DubInfo one = dub(100, 500);
        // Both dubs start at 100, yet both are kept (size 2), so the start position is not a
        // unique key.
        DubInfo other = dub(100, 300);
        model.addOrSaveDubModels(one);
        model.addOrSaveDubModels(other);
        assertEquals(2, model.getAllModels().size());

        // 200 lies inside both dubs; whichever one is returned is deleted, and the one left must
        // then be found at 200.
        DubInfo found = model.getModelByTime(200);
        model.deleteModel(found);
        assertEquals(1, model.getAllModels().size());
        DubInfo left = model.getAllModels().get(0);
        assertSame(left, model.getModelByTime(200));
    }
}
