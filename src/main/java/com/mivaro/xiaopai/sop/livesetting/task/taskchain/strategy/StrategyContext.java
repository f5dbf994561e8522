package com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy;

/**
 * Pairs a strategy with the request code (1 direct, 2 trailer, 3 resume) it serves.
 */
public class StrategyContext {
    private int code;
    private Strategy strategy;

    public StrategyContext(int code, Strategy strategy) {
        this.code = code;
        this.strategy = strategy;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public boolean matchesCode(int code) {
        return this.code == code;
    }
}
