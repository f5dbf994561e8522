/*
 * Process-wide holder for the screen-live session: the floating windows, the stream source, the
 * live entity and the flags for camera, message list and privacy. instance creates the single
 * object lazily. release tears down every window and resets the flags but keeps the object, so
 * later instance calls return the same one with source and liveEntity still set.
 */
package com.mivaro.live.pusher.screen_pusher;

import com.selterel.streamproxy.data.StreamSource;
import com.mivaro.live.pusher.screen_pusher.window.FrontRxCameraView;
import com.mivaro.live.pusher.screen_pusher.window.MainControlWindow;
import com.mivaro.live.pusher.screen_pusher.window.MsgListWindow;
import com.mivaro.live.pusher.screen_pusher.window.MsgPreviewWindow;
import com.mivaro.live.pusher.screen_pusher.window.StatusBarView;

public class ScreenLiveSettings {

	/**
	 * Static rather than per-instance, so it reads the same whether or not instance has been
	 * called; release sets it false.
	 */
	public static boolean isLiving;
	private static ScreenLiveSettings liveSettings;
	/**
	 * 前置摄像头是否展开
	 */
	public boolean isCameraShowing = false;
	/**
	 * 消息是否展开
	 */
	public boolean isMessageShowing = false;
	/**
	 * 演示者隐私是否打开
	 */
	public boolean isPrivacy = false;
	public FrontRxCameraView cameraView;
	public MsgPreviewWindow msgPreviewWindow;
	public MsgListWindow msgListWindow;
	public IWinControl winControl;
	public StreamSource source;
	public Object liveEntity;
	public StatusBarView statusBarView;
	public MainControlWindow controlWindow;

	public static ScreenLiveSettings instance() {
		if (liveSettings == null) {
			synchronized (ScreenLiveSettings.class) {
				if (liveSettings == null) {
					liveSettings = new ScreenLiveSettings();
				}
			}
		}
		return liveSettings;
	}

	/**
	 * source must be set before calling, because its stream URL is cleared without a null check
	 * once the windows are gone.
	 */
	public static void release() {
		if (liveSettings == null) {
			return;
		}
		if (liveSettings.statusBarView != null) {
			liveSettings.statusBarView.removeWindow();
			liveSettings.statusBarView = null;
		}
		if (liveSettings.controlWindow != null) {
			liveSettings.controlWindow.removeWindow();
			liveSettings.controlWindow = null;
		}

		if (liveSettings.cameraView != null) {
			liveSettings.cameraView.removeWindow();
			liveSettings.cameraView = null;
		}

		if (liveSettings.msgListWindow != null) {
			liveSettings.msgListWindow.removeWindow();
			liveSettings.msgListWindow = null;
		}

		if (liveSettings.msgPreviewWindow != null) {
			liveSettings.msgPreviewWindow.removeWindow();
			liveSettings.msgPreviewWindow = null;
		}
		isLiving = false;
		liveSettings.source.updateStreamUrl("");
		liveSettings.winControl = null;
		liveSettings.isCameraShowing = false;
		liveSettings.isMessageShowing = false;
		liveSettings.isPrivacy = false;
	}

	/**
	 * Window-side callback stored in winControl for switching privacy mode; release drops it.
	 */
	public interface IWinControl {
		void switchPrivacy(boolean isPrivacy);
	}
}
