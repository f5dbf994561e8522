package com.zalnera.ppylogsdk.mode;

/**
 * A crash inside the SDK, with its report.
 */
public class CrashLog extends BaseLog {
    private String cause;

    public CrashLog() {
        setLog_type(8);
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    @Override
    public void setParams() {
        super.setParams();
        params.put("cause", cause);
    }
}
