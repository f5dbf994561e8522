/*
 * Drives the app's startup for a host Application. onCreate first initializes MdRouter with this
 * object, then lets the subclass register its logics, sorts them, and gives each one the
 * Application before calling its onCreate. The later lifecycle callbacks go to the logics in the
 * same sorted order. The MdApp answers tell the router which process is the host and which service
 * is this process's local router.
 */
package com.selterel.tga.core;

import android.app.Application;
import android.content.ComponentName;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.selterel.tga.core.router.RemoteRouter;
import com.selterel.tga.core.service.LocalRouter1Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Starts the router and the registered application logics (highest priority first) and passes
 * the application's callbacks on to them.
 */
public abstract class MdAppImpl implements MdApp {

    private static class PriorityLogic {
        final int priority;
        final BaseApplicationLogic logic;

        PriorityLogic(int priority, BaseApplicationLogic logic) {
            this.priority = priority;
            this.logic = logic;
        }
    }

    protected Application mApplication;
    private final List<PriorityLogic> logics = new ArrayList<>();

    public MdAppImpl(Application application) {
        mApplication = application;
    }

    public void onCreate() {
        MdRouter.init(mApplication, this);
        initializeLogic();
        // Sorting by b minus a puts higher priorities first, so priorities 10, 0 and 5 run as 10,
        // 5, 0. Collections.sort is stable, so equal priorities keep their registration order.
        Collections.sort(logics, new Comparator<PriorityLogic>() {
            @Override
            public int compare(PriorityLogic a, PriorityLogic b) {
                return b.priority - a.priority;
            }
        });
        for (PriorityLogic p : logics) {
            p.logic.setApplication(mApplication);
            p.logic.onCreate();
        }
    }

    protected abstract void initializeLogic();

    protected boolean registerApplicationLogic(int priority, @NonNull BaseApplicationLogic logic) {
        // A logic instance that is already registered is refused with false, whatever priority it
        // is given. A logic registered after onCreate is added to the list, but it is not sorted
        // in, it is not given the Application, and its onCreate is not called.
        for (PriorityLogic p : logics) {
            if (p.logic == logic) {
                return false;
            }
        }
        logics.add(new PriorityLogic(priority, logic));
        return true;
    }

    public void onTerminate() {
        for (PriorityLogic p : logics) {
            p.logic.onTerminate();
        }
    }

    public void onLowMemory() {
        for (PriorityLogic p : logics) {
            p.logic.onLowMemory();
        }
    }

    public void onTrimMemory(int level) {
        for (PriorityLogic p : logics) {
            p.logic.onTrimMemory(level);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (PriorityLogic p : logics) {
            p.logic.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean isHost(String processName) {
        return RemoteRouter.PROCESS_NAME.equals(processName);
    }

    @Override
    public ComponentName getLocalRouter() {
        return new ComponentName(mApplication, LocalRouter1Service.class);
    }
}
