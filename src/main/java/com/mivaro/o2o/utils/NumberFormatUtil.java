package com.mivaro.o2o.utils;

/**
 * Numbers in the o2o order texts ("price change 2", "period 3").
 */
public class NumberFormatUtil {

    public static String format(int number) {
        return String.valueOf(number);
    }
}
