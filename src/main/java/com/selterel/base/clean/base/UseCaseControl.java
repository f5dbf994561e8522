/*
 * A ResControl that keeps each use case once and calls release on it when letting it go.
 */
package com.selterel.base.clean.base;

import com.selterel.tga.res.ResControl;
import com.selterel.tga.res.ResObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the use cases of an owner and releases them with it.
 */
public class UseCaseControl implements ResControl {

    private final List<BaseUseCase> useCases = new ArrayList<>();

    @Override
    public boolean canDeal(ResObject resObject) {
        // A null ResObject or any other kind of resource is refused.
        return resObject != null && resObject.getResource() instanceof BaseUseCase;
    }

    @Override
    public void addResource(ResObject resObject) {
        BaseUseCase useCase = (BaseUseCase) resObject.getResource();
        // A use case added twice is kept once, so it is released only once.
        if (!useCases.contains(useCase)) {
            useCases.add(useCase);
        }
    }

    @Override
    public void releaseResource(ResObject resObject) {
        Object useCase = resObject.getResource();
        // Only a use case this control holds is released; any other is left alone.
        if (useCases.remove(useCase)) {
            ((BaseUseCase) useCase).release();
        }
    }

    @Override
    public void releaseResource() {
        // Iterates a copy after clearing the list, so a second call finds nothing left to release.
        List<BaseUseCase> all = new ArrayList<>(useCases);
        useCases.clear();
        for (BaseUseCase useCase : all) {
            useCase.release();
        }
    }
}
