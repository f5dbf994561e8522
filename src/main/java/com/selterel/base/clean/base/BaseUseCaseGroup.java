/*
 * A group made with an owner is added to that owner as a resource at construction; one made
 * without an owner has to have release called on it directly.
 */
package com.selterel.base.clean.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.ResManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives several use cases that belong together; the subscriptions it starts itself are added
 * with addResource and released with the group, and the group with its owner.
 */
public abstract class BaseUseCaseGroup<R extends BaseReqParameter, C extends BaseCallback> implements ResControlOwner<Object> {

    protected ResControlOwner<Object> resControlOwner;
    private final List<ResControl> resControls = new ArrayList<>();
    /**
     * Set by execute for subclasses to use when they start their use cases; null until the first
     * execute.
     */
    protected R reqParameter;
    protected C callback;

    public BaseUseCaseGroup() {
        this(null);
    }

    public BaseUseCaseGroup(@Nullable ResControlOwner<Object> resControlOwner) {
        this.resControlOwner = resControlOwner;
        if (resControlOwner != null) {
            resControlOwner.addResource(this);
        }
    }

    /**
     * Only stores the parameter and callback; subclasses override it to start their requests, and
     * an override that skips super leaves these fields unset.
     */
    public void execute(R r, C callback) {
        this.reqParameter = r;
        this.callback = callback;
    }

    @Override
    public void addResControl(@NonNull ResControl resControl) {
        resControls.add(resControl);
    }

    @Override
    public void addResource(@NonNull Object resource) {
        ResManager.instance().add(resControls, resource);
    }

    @Override
    public void releaseResource() {
        ResManager.instance().release(resControls);
    }

    /**
     * Releases only what was added to this group; the group itself stays in its owner's control.
     */
    public void release() {
        releaseResource();
    }
}
