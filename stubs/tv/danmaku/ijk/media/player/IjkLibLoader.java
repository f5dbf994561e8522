/*
 * Stand-in for ijkplayer's native library loader type (tv.danmaku.ijk.media.player, not served by
 * the registry), written from its callers, which pass null for it.
 */
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
}
