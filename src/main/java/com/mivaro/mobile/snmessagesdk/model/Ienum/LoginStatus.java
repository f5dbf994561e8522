/*
 * Enumerates login states. Each constant supplies its own display title through an overridden
 * getTitle, toString returns that title, and getValue returns the constant's declaration position.
 */
package com.mivaro.mobile.snmessagesdk.model.Ienum;

public enum LoginStatus {
    /**
     * {@value} 登录中
     */
    LOGIN {
        @Override
        public String getTitle() {
            return "LOGIN_登录中";
        }
    },
    /**
     * {@value} 重连登录
     */
    RECONNECTION {
        @Override
        public String getTitle() {
            return "RECONNECTION_重连登录";
        }
    },

    /**
     * {@value} 登录成功
     */
    SUCCESS {
        @Override
        public String getTitle() {
            return "SUCCESS_登录成功";
        }
    },

    /**
     * {@value} 登录失败
     */
    ERROR {
        @Override
        public String getTitle() {
            return "ERROR_登录失败";
        }
    },
    /**
     * {@value} 退出登录
     */
    LOGOUT {
        @Override
        public String getTitle() {
            return "LOGOUT_退出登录";
        }
    },
    /**
     * {@value} 异常
     */
    EXCEPTION {
        @Override
        public String getTitle() {
            return "EXCEPTION_异常";
        }
    },

    /**
     * {@value} 登录冲突
     */
    CONFLICT {
        @Override
        public String getTitle() {
            return "CONFLICT_登录冲突";
        }
    };


    /**
     * Every constant must override this. The title is what toString, and so string concatenation
     * and logging, shows, while name() and valueOf still use the constant name.
     */
    public abstract String getTitle();

    /**
     * Based on ordinal, so LOGIN is 0 and CONFLICT is 6. Inserting or reordering constants shifts
     * every later number.
     */
    public int getValue() {
        return ordinal();
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
