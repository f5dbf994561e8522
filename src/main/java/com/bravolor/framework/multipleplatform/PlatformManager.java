/*
 * Holds one process-wide registry that maps integer keys to PlatformInfo entries and uses it to
 * send authorization and share requests to platform implementations. The nested Budiler collects
 * the entries, and its build call installs the single instance under a class lock. getInstance
 * returns null until a build has succeeded. sendAuth and share look up an entry by key, ask it to
 * create an implementation, and forward the call only when create returns one.
 */
package com.bravolor.framework.multipleplatform;

import android.content.Context;
import android.util.SparseArray;

import com.bravolor.framework.multipleplatform.core.PlatformInfo;
import com.bravolor.framework.multipleplatform.core.PlatformInterface;
import com.bravolor.framework.multipleplatform.share.ShareParms;

import java.io.Serializable;

public class PlatformManager {

    /**
     * Set only inside Budiler.build, under the class lock.
     */
    static PlatformManager instance;

    public static PlatformManager getInstance() {
        return instance;
    }

    private SparseArray<PlatformInfo> platformInterfaceList;

    public PlatformManager(Budiler budiler) {
        // The manager keeps the builder's own array, so a later registerPlatform call on the same
        // builder still changes this registry.
        this.platformInterfaceList = budiler.platformInterfaceList;
    }

    public PlatformInfo getPlatformInfo(int key) {
        return this.platformInterfaceList.get(key);
    }

    public void sendAuth(Context context, int key, PlatformInterface.OnAuthListener onAuthListener) {
        PlatformInterface platformInterface = getPlatformInfo(key).create();
        if (platformInterface == null) return;
        platformInterface.sendAuth(context, onAuthListener);
    }

    public void share(Context context, ShareParms parms) {
        PlatformInterface platformInterface = getPlatformInfo(parms.platformType).create();
        if (platformInterface == null) return;
        platformInterface.share(context, parms);
    }

    public static class Budiler implements Serializable {
        private SparseArray<PlatformInfo> platformInterfaceList;

        public Budiler() {
            platformInterfaceList = new SparseArray<>();
        }

        public Budiler registerPlatform(PlatformInfo platformInfo) {
            // An entry with a key already present replaces the earlier one.
            platformInterfaceList.put(platformInfo.key, platformInfo);
            return this;
        }

        public Budiler registerPlatform(int key, Class<? extends PlatformInterface> platformInterfaceClass, String... parms) {
            PlatformInfo platformInfo = new PlatformInfo();
            platformInfo.platformInterfaceClass = platformInterfaceClass;
            platformInfo.parms = parms;

            // The key is used only as the array index; this PlatformInfo's own key field is left
            // unset.
            platformInterfaceList.put(key, platformInfo);
            return this;
        }

        /**
         * Returns true only for the first build; later calls keep the existing instance, return
         * false, and discard their own entries.
         */
        public boolean build() {
            synchronized (PlatformManager.class) {
                if (instance == null) {
                    instance = new PlatformManager(this);
                    return true;
                }
            }
            return false;
        }

    }

}
