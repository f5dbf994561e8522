/*
 * Movable floating window that shows the front-camera preview on a TextureView through RxCamera.
 * Creating the window marks it as showing and opens the camera asynchronously: open, bind the
 * texture, start the preview, with the result delivered on the main thread. Removing it clears the
 * flag and closes the camera after a 600 ms delayed subscription. The open chain and the window
 * methods share showing and camera under the window's monitor, so a window removed while the
 * camera is still opening closes it as soon as it arrives. Orientation changes resize the view and
 * restart the preview by closing and then reopening.
 */
package com.mivaro.live.pusher.screen_pusher.window;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selterel.coreviews.floatwindow.BaseFloatWindow;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.R;
import com.mivaro.live.pusher.screen_pusher.ScreenLiveSettings;
import com.mivaro.live.pusher.screen_pusher.rxcamera.RxCamera;
import com.mivaro.live.pusher.screen_pusher.rxcamera.config.RxCameraConfig;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class FrontRxCameraView extends BaseFloatWindow {

    /**
     * updateCameraSize dereferences this, so initParams only works once initView has assigned it.
     */
    private TextureView textureView;
    /**
     * First assigned in the first open step, before binding, and again on success; closeCamera
     * does nothing while it is null.
     */
    private RxCamera camera;
    /**
     * True from createWindow until removeWindow; read by the open chain under the same monitor.
     */
    private boolean showing;

    public FrontRxCameraView(Context context) {
        super(context);
    }

    @Override
    public synchronized void createWindow(boolean atLeftSide) {
        super.createWindow(atLeftSide);
        showing = true;
        openCamera();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.float_window_rx_camera;
    }

    @Override
    protected boolean isBySide() {
        return false;
    }

    @Override
    protected boolean canMove() {
        return true;
    }

    @Override
    protected void initParams() {
        winParams.gravity = Gravity.LEFT | Gravity.TOP;//窗口定位大小
        winParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        winParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        winParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        // Default spot is 20 px from the left and 200 px from the top, measured from the top-left
        // gravity above.
        winParams.x = 20;//默认位置
        winParams.y = 200;
        // The initial view size follows the device orientation at the moment the window is set up.
        updateCameraSize(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void initView(View view) {
        textureView = (TextureView) findViewById(R.id.camera_surface);
    }


    @Override
    protected void onWindowClick(boolean fromMove) {

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps the width and height dimens, so the preview turns sideways with the
        // screen.
        updateCameraSize(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);//横竖屏自适应
        // A close-then-reopen is needed because the preview size is only chosen when a new config
        // is built in openCamera.
        restartPreview();
    }

    @Override
    public synchronized void removeWindow() {
        showing = false;
        // The camera is closed before the base class removes the view that its texture is bound
        // to.
        closeCamera(null);
        super.removeWindow();
    }

    private void openCamera() {
        // Front camera with autofocus, a preferred rate of 15 to 30 fps, and a preview of 480x360
        // when the streaming source is landscape, otherwise 360x480.
        final RxCameraConfig config = new RxCameraConfig.Builder()
                .useFrontCamera()
                .setAutoFocus(true)
                .setPreferPreviewFrameRate(15, 30)
                .setPreferPreviewSize(ScreenLiveSettings.instance().source.isLandSpace() ? new Point(480, 360) : new Point(360, 480), false)
                .setHandleSurfaceEvent(true)
                .build();

        PluLog.error("config: " + config);

        RxCamera.open(getContext(), config).flatMap(new Function<RxCamera, ObservableSource<RxCamera>>() {
            @Override
            public ObservableSource<RxCamera> apply(RxCamera rxCamera) throws Exception {
                PluLog.error("isopen: " + rxCamera.isOpenCamera() + ", thread: " + Thread.currentThread());
                // Assigned at the first step so closeCamera can still release the camera if
                // binding or preview fails later. A window hidden before this step closes it here.
                synchronized (FrontRxCameraView.this) {
                    camera = rxCamera;
                    if (!showing) {
                        closeCamera(null);
                    }
                }
                // Binding needs textureView, which initView has set by the time createWindow opens
                // the camera.
                return rxCamera.bindTexture(textureView);
            }
        }).flatMap(new Function<RxCamera, ObservableSource<RxCamera>>() {
            @Override
            public ObservableSource<RxCamera> apply(RxCamera rxCamera) throws Exception {
                PluLog.error("isbindsurface: " + rxCamera.isBindSurface() + ", thread: " + Thread.currentThread());
                return rxCamera.startPreview();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxCamera>() {
            @Override
            public void accept(RxCamera rxCamera) throws Exception {
                camera = rxCamera;
                PluLog.error("open camera success: " + camera);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Failures are only logged; camera keeps the value from the first step, so a later
                // close can still release it.
                PluLog.error("open camera error: " + throwable.getMessage());
            }
        });
    }

    private void closeCamera(final Consumer<Boolean> consumer) {
        if (camera != null) {
            // With no caller consumer, the close result is just logged.
            Consumer resultConsumer = consumer;
            if (resultConsumer == null) {
                resultConsumer = new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        PluLog.error("close camera finished, success: " + aBoolean);
                    }
                };
            }
            // Closing is subscribed 600 ms later, and the result or error is delivered on the main
            // thread.
            camera.closeCameraWithResult()
                    .delaySubscription(600L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resultConsumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            PluLog.error(">>>closeCameraWithResult:" + throwable.toString());
                        }
                    });
        }
    }

    private void restartPreview() {
        // The reopen runs only when closing reports a result; if closing errors, the error handler
        // just logs and the camera stays closed.
        closeCamera(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                openCamera();
            }
        });
    }

    private void updateCameraSize(boolean landSpace) {
        // The cast needs the TextureView's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
        // Portrait uses float_camera_width by float_camera_height; landscape swaps the two dimens.
        layoutParams.width = getResources().getDimensionPixelOffset(landSpace ? R.dimen.float_camera_height : R.dimen.float_camera_width);
        layoutParams.height = getResources().getDimensionPixelOffset(landSpace ? R.dimen.float_camera_width : R.dimen.float_camera_height);
        textureView.setLayoutParams(layoutParams);
    }
}
