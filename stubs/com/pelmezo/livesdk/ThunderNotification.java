/*
 * Stand-in for the vendor real-time audio/video SDK (com.pelmezo.livesdk, not served by the
 * registry), written from the chat room's callers (snchatroom/manager). No media engine is rebuilt:
 * nothing is captured, sent or played.
 */
package com.pelmezo.livesdk;

public class ThunderNotification {
    public static class RoomStats {
    }
}
