/*
 * Keeps no resources itself. Each owner passes its own list of ResControl, which is filled from
 * the common factory on the first add. Each resource is then offered to every control whose
 * canDeal accepts it. release with a resource offers it the same way; release without one tells
 * every control to release all it holds.
 */
package com.selterel.tga.res;

import androidx.annotation.NonNull;

import com.selterel.base.clean.base.UseCaseControl;
import com.selterel.base.clean.base.UseCaseGroupControl;
import com.selterel.base.clean.rx.RxControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands an owner's resources to the controls that can deal with them; an owner's list of
 * controls gets the common ones (from the factory) on first use.
 */
public class ResManager {

    public interface ResFactory {
        @NonNull
        List<ResControl> createResControl();
    }

    private static volatile ResManager INSTANCE;

    /**
     * The default factory builds new RxControl, UseCaseControl and UseCaseGroupControl objects on
     * each call, so two owners' lists do not share controls.
     */
    private ResFactory commonResFactory = new ResFactory() {
        @NonNull
        @Override
        public List<ResControl> createResControl() {
            List<ResControl> controls = new ArrayList<>();
            controls.add(new RxControl());
            controls.add(new UseCaseControl());
            controls.add(new UseCaseGroupControl());
            return controls;
        }
    };

    private ResManager() {
    }

    public static ResManager instance() {
        if (INSTANCE == null) {
            synchronized (ResManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ResManager();
                }
            }
        }
        return INSTANCE;
    }

    public void setCommonResFactory(@NonNull ResFactory factory) {
        // Only lists filled after this call get the new factory's controls.
        this.commonResFactory = factory;
    }

    /** Adds the common controls to the owner's list. */
    public void registerTo(@NonNull List<ResControl> resControls) {
        resControls.addAll(commonResFactory.createResControl());
    }

    public void add(@NonNull List<ResControl> resControls, Object resource) {
        if (resource == null) {
            return;
        }
        // An empty list counts as not yet filled, so the first add fills it; a list that already
        // has controls is used as it is.
        if (resControls.isEmpty()) {
            registerTo(resControls);
        }
        // A ResObject such as RxResObject is passed on as it is, so controls can read its extra
        // data; any other object is wrapped.
        ResObject resObject = resource instanceof ResObject ? (ResObject) resource : new ResObject(resource);
        for (ResControl control : resControls) {
            if (control.canDeal(resObject)) {
                control.addResource(resObject);
            }
        }
    }

    public void release(@NonNull List<ResControl> resControls, Object resource) {
        // Unlike add, a null resource is still wrapped and offered, and an empty list is not
        // filled.
        ResObject resObject = resource instanceof ResObject ? (ResObject) resource : new ResObject(resource);
        for (ResControl control : resControls) {
            if (control.canDeal(resObject)) {
                control.releaseResource(resObject);
            }
        }
    }

    public void release(@NonNull List<ResControl> resControls) {
        for (ResControl control : resControls) {
            control.releaseResource();
        }
    }
}
