package com.selterel.tga.core;

import com.selterel.tga.core.action.IAction;

import java.util.HashMap;
import java.util.Map;

/**
 * A named group of actions registered with MdRouter; registerActions fills it when it is made.
 */
public abstract class MdProvide {

    private final Map<String, IAction> actions = new HashMap<>();

    public MdProvide() {
        registerActions();
    }

    public abstract void registerActions();

    public void addAction(String actionName, IAction action) {
        actions.put(actionName, action);
    }

    public IAction findAction(String actionName) {
        return actions.get(actionName);
    }

    public Map<String, IAction> getActions() {
        return actions;
    }
}
