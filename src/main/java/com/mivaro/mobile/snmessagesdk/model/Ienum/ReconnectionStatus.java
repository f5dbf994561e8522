/*
 * Enumerates reconnection states with per-constant titles, which toString returns, and values
 * based on ordinal.
 */
package com.mivaro.mobile.snmessagesdk.model.Ienum;

public enum ReconnectionStatus {
    /**
     * {@value} 重连中
     */
    RECONNECTION {
        @Override
        public String getTitle() {
            return "重连中";
        }
    },



    /**
     * {@value} 重连成功
     */
    SUCCESS {
        @Override
        public String getTitle() {
            return "重连成功";
        }
    },

    /**
     * {@value} 重连失败
     */
    ERROR {
        @Override
        public String getTitle() {
            return "重连失败";
        }
    };


    public abstract String getTitle();

    /**
     * RECONNECTION is 0, SUCCESS 1 and ERROR 2, so reordering the constants changes these numbers.
     */
    public int getValue() {
        return ordinal();
    }

    @Override
    public String toString() {
        return getTitle();
    }
}
