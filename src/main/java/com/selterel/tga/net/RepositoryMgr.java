/*
 * Process-wide registry mapping a class key to a DataRepository instance. Repositories must be
 * added with addRepository before getRepository looks them up; otherwise the lookup throws.
 */
package com.selterel.tga.net;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RepositoryMgr {


    private static RepositoryMgr INSTANCE = null;
    private final Map<Class, DataRepository> dataRepositoryMap;


    private RepositoryMgr() {
        dataRepositoryMap = new HashMap<>();
    }

    /**
     * Double-checked locking creates the single instance lazily, and the unsynchronized first
     * check skips locking once the instance exists.
     */
    public static RepositoryMgr instance() {
        if (INSTANCE == null) {
            synchronized (RepositoryMgr.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RepositoryMgr();
                }
            }
        }
        return INSTANCE;
    }


    public void addRepository(Class<? extends DataRepository> dataRepositoryClass, @NonNull DataRepository dataRepository) {
        // Adding again under the same class replaces the earlier repository.
        dataRepositoryMap.put(dataRepositoryClass, dataRepository);
    }


    @NonNull
    public <T extends DataRepository> T getRepository(Class<T> dataRepositoryClass) {

        DataRepository dataRepository = dataRepositoryMap.get(dataRepositoryClass);

        if (dataRepository == null) {

            throw new RuntimeException("must addRepository(" + dataRepositoryClass.getSimpleName() + ")");

        }

        return (T) dataRepository;
    }

}
