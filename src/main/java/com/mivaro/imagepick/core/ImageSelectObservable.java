/*
 * Process-wide singleton holding the folder list and the selected images that the picker screens
 * share. Its getters return the live lists, so callers such as the grid adapter change them in
 * place. Editing those lists does not notify observers on its own; notifyChanged must be called,
 * which marks the observable as changed and passes notifyToken with the broadcast.
 */
package com.mivaro.imagepick.core;

import com.mivaro.imagepick.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

public class ImageSelectObservable extends Observable {
    private static ImageSelectObservable instance;

    private List<ImageFolderBean> folders = new ArrayList<ImageFolderBean>();
    private List<ImageFolderBean> selectedBeans = new ArrayList<ImageFolderBean>();

    public static Object notifyToken = new Object();

    private ImageSelectObservable() {
    }

    public static ImageSelectObservable getInstance() {
        // The outer check skips the lock once the instance exists, and the inner check stops two
        // threads that both passed the first check from creating two instances.
        if (null == instance) {
            synchronized (ImageSelectObservable.class) {
                if (null == instance) {
                    instance = new ImageSelectObservable();
                }
            }
        }

        return instance;
    }

    public void setFolders(Collection<? extends ImageFolderBean> allFolders) {
        // Replaces the contents rather than the list object, so references already handed out stay
        // current; a null argument just leaves the list empty.
        folders.clear();

        if (null != allFolders) {
            folders.addAll(allFolders);
        }
    }

    public void clearFolders() {
        folders.clear();
    }

    public void clearSelected(){
        selectedBeans.clear();
    }

    public List<ImageFolderBean> getFolders() {
        return folders;
    }

    public List<ImageFolderBean> getSelectedBeans() {
        return selectedBeans;
    }

    public void notifyChanged() {
        // setChanged must come first, because notifyObservers does nothing unless the changed flag
        // is set.
        setChanged();
        notifyObservers(notifyToken);
    }
}
