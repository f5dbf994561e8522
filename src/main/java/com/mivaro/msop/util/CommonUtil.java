package com.mivaro.msop.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class CommonUtil {

    /**
     * A copy of the list whose elements are copies too (through serialization), so changing one
     * list's elements leaves the other's alone. The elements must be Serializable, else the copy
     * throws (the callers catch it); for null an empty list comes back.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> source) throws IOException, ClassNotFoundException {
        if (source == null) {
            return new ArrayList<>();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new ArrayList<>(source));
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return (List<T>) in.readObject();
    }

    /**
     * Number text for the data screens, with 2 decimals.
     */
    public static String formatNumber(String value, boolean withUnit) {
        return formatNumberWithScale(value, withUnit, 2);
    }

    /**
     * Number text for the data screens: "" for null, text that is no number as given. With the
     * unit, 1e8 and more is shown in 亿 and 1e4 and more in 万; `scale` decimals, half up, with
     * trailing zeros stripped.
     */
    public static String formatNumberWithScale(String value, boolean withUnit, int scale) {
        if (value == null) {
            return "";
        }
        BigDecimal number;
        try {
            number = new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return value;
        }
        String unit = "";
        if (withUnit) {
            BigDecimal abs = number.abs();
            if (abs.compareTo(new BigDecimal("100000000")) >= 0) {
                number = number.divide(new BigDecimal("100000000"));
                unit = "亿";
            } else if (abs.compareTo(new BigDecimal("10000")) >= 0) {
                number = number.divide(new BigDecimal("10000"));
                unit = "万";
            }
        }
        number = number.setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros();
        return number.toPlainString() + unit;
    }

    /**
     * A fraction as a percent without its sign, two decimals half up: "-0.0512" gives "5.12%".
     * "" for null, text that is no number as given.
     */
    public static String formatPercent(String ratio) {
        if (ratio == null) {
            return "";
        }
        try {
            return formatPercent(new BigDecimal(ratio.trim()));
        } catch (NumberFormatException e) {
            return ratio;
        }
    }

    public static String formatPercent(double ratio) {
        return formatPercent(BigDecimal.valueOf(ratio));
    }

    private static String formatPercent(BigDecimal ratio) {
        return ratio.abs().movePointRight(2).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%";
    }
}
