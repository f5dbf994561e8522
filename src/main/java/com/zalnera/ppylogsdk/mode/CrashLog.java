package com.zalnera.ppylogsdk.mode;

/**
 * A crash inside the SDK, with its report.
 * Each value goes straight into the record's params.
 */
public class CrashLog extends BaseLog {
    public CrashLog() {
        setLog_type(8);
    }

    public void setCause(String cause) {
        params.put("cause", cause);
    }
}
