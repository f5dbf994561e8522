/*
 * Holds login type values: defaultLoginType is 1 and loginTypeNone defaults to 0.
 */
package com.mivaro.xiaopai.suningpush;

public class AppConstant {

    public static int defaultLoginType = 1;
    public static int loginTypeNone;

    public interface LineId {
    }

    public interface Cache {
    }

    public interface Url {
    }

    public interface Common {
    }

}
