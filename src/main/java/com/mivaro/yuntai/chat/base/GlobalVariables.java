package com.mivaro.yuntai.chat.base;

public class GlobalVariables {
    /**
     * Static and mutable, so every caller in the process reads and writes this one value.
     */
    public static int sharedInt = 0;
}
