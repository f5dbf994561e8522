/*
 * Small argument checks that throw NullPointerException or IllegalArgumentException when a
 * condition fails; DataPadding uses them to validate its input.
 */
package cn.lanriza.crypto.util;

/**
 * 参数校验辅助类
 */
public final class Checker {

    /**
     * 确保对象非空
     */
    public static <T> T checkNotNull(T data, Object name){
        // Returns the argument unchanged so the check can wrap an expression; the message is
        // String.valueOf(name), which gives the text null for a null name.
        if(data == null){
            throw new NullPointerException(String.valueOf(name));
        }
        return data;
    }

    /**
     * 判断条件是否成立,否则抛异常
     */
    public static void checkArgument(final boolean expression){
        if(!expression){
            throw new IllegalArgumentException();
        }
    }

    /**
     * 判断条件是否成立,否则抛异常
     */
    public static void checkArgumentWithMessage(final boolean expression,
                                                final Object errorMessage){
        if(!expression){
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * 判断条件是否成立,否则抛异常
     * @param  errorMessageFormat 异常信息格式
     * @param errorMessageArgs 数据字段
     */
    public static void checkArgumentWithFormat(
            final boolean expression,
            final String errorMessageFormat,
            final Object... errorMessageArgs) {
        if (!expression) {
            // The message is formatted only when the check fails, so a passing check does no
            // formatting work.
            throw new IllegalArgumentException(String.format(errorMessageFormat, errorMessageArgs));
        }
    }
}
