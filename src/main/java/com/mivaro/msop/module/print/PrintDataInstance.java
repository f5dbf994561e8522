/*
 * Process-wide holder for queued print models and a public printFlag. The nested holder class
 * creates the single instance on the first getInstance call. The model list is created on demand
 * by ensureModelList. popModel takes the most recently added model and returns null when nothing
 * is queued, so the queue is consumed last-in, first-out.
 */
package com.mivaro.msop.module.print;

import com.mivaro.msop.module.print.model.PrintDataModel;

import java.util.ArrayList;
import java.util.List;

public class PrintDataInstance {

    private List<PrintDataModel> dataModels;
    public boolean printFlag;

    public static PrintDataInstance getInstance() {
        return ConfigInstance.instance;
    }

    private static class ConfigInstance {
        /**
         * Class initialisation of the holder runs once, on first access, which makes this the
         * lazily created single instance.
         */
        private static final PrintDataInstance instance = new PrintDataInstance();
    }

    public void addModel(PrintDataModel dataModel) {
        ensureModelList();
        this.dataModels.add(dataModel);
    }

    public PrintDataModel popModel() {
        if (dataModels == null || dataModels.isEmpty())
            return null;
        // The last index is used, so the newest addModel entry is returned first.
        int idx = dataModels.size() - 1;
        PrintDataModel model = dataModels.get(idx);
        dataModels.remove(model);
        return model;
    }

    public int getModelCount() {
        ensureModelList();
        return this.dataModels.size();
    }

    public void ensureModelList() {
        if (this.dataModels == null) {
            this.dataModels = new ArrayList<>();
        }
    }

    public void clearModels() {
        ensureModelList();
        this.dataModels.clear();
    }
}
