/*
 * Draws a circle-clipped fill whose top edge is a sine wave, animated by shifting its phase and
 * raising its level over time. onSizeChanged derives the wavelength, amplitude, starting level and
 * circle clip from the view size. startWave arms the animation and creates a main-looper handler
 * that holds the target view weakly. Each draw advances phase and level from the wall-clock time
 * since the previous frame, fills the clipped wave path, then posts a message whose handling
 * invalidates the view, so drawing repeats frame after frame. stopWave freezes phase and level by
 * clearing the running state.
 */
package com.mivaro.xiaopai.suningpush.livesetting.view.drawpaint;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 正弦路径波浪绘制.
 *
 */
public class CircleWaveDrawPaint extends DrawPaint {
    private int waveColor = Color.parseColor("#33FFFFFF");
    private float phase = 0;
    private float amplitude;
    /**
     * Y of the wave's centre line in view pixels; a smaller value means a higher fill, and draw
     * moves it toward 0.
     */
    private float waterLevel = 0;
    /**
     * Distance the level travels over duration seconds; draw scales each frame's rise by it.
     */
    private float levelRange = 0;
    private float waveLength;
    private float speed;
    private boolean running = false;
    private Paint paint;
    //点到点之间连线路径
    private Path wavePath;
    //波形画布层剪切路径
    private Path clipPath;
    //动画处理handler
    private MyHandler handler;
    //上一次绘制时间
    private long lastDrawTime;
    //波形完全到顶时间
    private float duration = 0;

    public CircleWaveDrawPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(waveColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        wavePath = new Path();
        clipPath = new Path();
    }

    public final void setPhase(float phase) {
        this.phase = phase;
    }

    /**
     * 开始波浪动画
     *
     * @param target     需要刷新的view
     * @param speed      速度，相位
     * @param duration   水位到顶时间
     * @param levelRange 初始高度
     */
    public final void startWave(View target, float speed, float duration, float levelRange) {
        // A speed of zero or less leaves every field unchanged and starts nothing.
        if (speed > 0) {
            this.running = true;
            this.speed = speed;
            this.duration = duration;
            this.levelRange = levelRange;
            this.waterLevel = levelRange;
            // An existing handler keeps the view it was first created with, so a different target
            // is only invalidated once here; pending redraw messages are dropped.
            if (handler == null) {
                handler = new MyHandler(target);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
            target.invalidate();
        }
    }

    /**
     * 暂停波浪动画
     */
    public final void stopWave() {
        if (running) {
            running = false;
            speed = 0;
            // Zeroing lastDrawTime makes the first frame after a restart skip the time step
            // instead of counting the whole paused interval.
            lastDrawTime = 0;
            duration = 0;
        }
    }

    /**
     * The weak reference lets the view be collected while messages are queued; once it is cleared
     * a message does nothing.
     */
    private static class MyHandler extends Handler {
        WeakReference<View> viewRef;

        MyHandler(View targetView) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(targetView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (viewRef.get() != null) {
                viewRef.get().invalidate();
            }
        }
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        if (height > 0) {
            // The wavelength is twice the width, so half a period spans the view. The amplitude is
            // a fifteenth of the height, and the level restarts at mid-height, overwriting any
            // levelRange from startWave. For example, 300x200 gives wavelength 600, amplitude
            // about 13.3, level 100 and clip radius 100.
            waveLength = width * 2f;
            amplitude = height / 15f;
            waterLevel = height / 2f;
            levelRange = height / 2f;
            int r = (height < width ? height : width) / 2;
            clipPath.reset();
            clipPath.addCircle(width / 2f, height / 2f, r, Path.Direction.CCW);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (running) {
            if (lastDrawTime > 0) {
                long durTime = System.currentTimeMillis() - lastDrawTime;
                // speed is phase per second: speed 2 over 500 ms adds 1.0.
                float addPhase = speed * durTime / 1000;
                phase += addPhase;
                // phase is added to the sine's radian argument and wrapped against a full turn.
                if (phase >= Math.PI * 2) {
                    phase %= (float) (Math.PI * 2);
                }
                if (duration > 0 && waterLevel > 0) {
                    // The rise is proportional to elapsed time: duration 3 s, levelRange 100 and
                    // 30 ms give 1 pixel, so the level reaches 0 after about duration seconds and
                    // is clamped there.
                    float waterDes = (durTime / (duration * 1000) * levelRange);
                    if (waterLevel - waterDes < 0) {
                        waterLevel = 0;
                    } else {
                        waterLevel -= waterDes;
                    }
                }
            }
            lastDrawTime = System.currentTimeMillis();
        }
        canvas.save();
        canvas.clipPath(clipPath);
        //逐点连接正弦曲线，再闭合到底部
        wavePath.reset();
        // One sample per pixel column, truncated to int. At x = width/2 the sine argument is π/2 +
        // phase, because waveLength is twice the width. Each quadTo ends one pixel to the right,
        // with its control point on the start.
        for (int x = 0; x < width; x++) {
            int y = (int) (amplitude * Math.sin(x / waveLength * Math.PI * 2 + phase) + waterLevel);
            if (x == 0) {
                wavePath.moveTo(x, y);
            }
            wavePath.quadTo(x, y, x + 1, y);
        }
        // Dropping down to the bottom corners fills everything below the curve; the circle clip
        // then trims it.
        wavePath.lineTo(width, height);
        wavePath.lineTo(0, height);
        wavePath.close();
        canvas.drawPath(wavePath, paint);
        canvas.restore();
        // The handler exists only after startWave; its message invalidates the view on the main
        // thread, which queues the next draw.
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
}
