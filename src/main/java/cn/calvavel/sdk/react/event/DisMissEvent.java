package cn.calvavel.sdk.react.event;

/**
 * Close the React page whose UUID this is.
 */
public class DisMissEvent {

    private final String uuid;

    public DisMissEvent(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }
}
