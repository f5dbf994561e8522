/*
 * A ResControl that keeps each use case group once and calls release on it when letting it go.
 */
package com.selterel.base.clean.base;

import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the use case groups of an owner and releases them with it.
 */
public class UseCaseGroupControl implements ResControl {

    private final List<BaseUseCaseGroup> groups = new ArrayList<>();

    @Override
    public boolean canDeal(ResObject resObject) {
        // Refuses a null ResObject and any resource that is not a use case group.
        return resObject != null && resObject.getResource() instanceof BaseUseCaseGroup;
    }

    @Override
    public void addResource(ResObject resObject) {
        BaseUseCaseGroup group = (BaseUseCaseGroup) resObject.getResource();
        // Adding the same group twice keeps one entry, so its release runs once.
        if (!groups.contains(group)) {
            groups.add(group);
        }
    }

    @Override
    public void releaseResource(ResObject resObject) {
        Object group = resObject.getResource();
        // remove returns false for a group this control never held, and then nothing is released.
        if (groups.remove(group)) {
            ((BaseUseCaseGroup) group).release();
        }
    }

    @Override
    public void releaseResource() {
        // The copy is taken before clearing, so the groups are released from it while a later call
        // finds the list empty.
        List<BaseUseCaseGroup> all = new ArrayList<>(groups);
        groups.clear();
        for (BaseUseCaseGroup group : all) {
            group.release();
        }
    }
}
