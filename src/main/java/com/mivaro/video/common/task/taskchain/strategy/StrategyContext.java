/*
 * Pairs an integer type with a Strategy so a caller can pick the strategy whose stored type equals
 * a requested one.
 */
package com.mivaro.video.common.task.taskchain.strategy;

public class StrategyContext {
    private int type;
    private Strategy strategy;

    public StrategyContext(int type, Strategy strategy) {
        this.type = type;
        this.strategy = strategy;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public boolean matchesType(int type) {
        return this.type == type;
    }
}
