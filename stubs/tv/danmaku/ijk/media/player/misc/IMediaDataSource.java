/*
 * Stand-in for ijkplayer's custom data source type (tv.danmaku.ijk.media.player.misc, not served by
 * the registry), written from its only caller, which implements none of its reads.
 */
package tv.danmaku.ijk.media.player.misc;

public interface IMediaDataSource {
}
