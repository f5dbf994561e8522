package com.mivaro.content.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.config.VideoEditorInitConfig;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.model.SegmentVideoInfo;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.ui.VideoEditorMainActivity;
import com.mivaro.content.editor.videoeditor.util.VideoShootUtil;
import com.selterel.tga.net.RepositoryMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The editor as the push application starts it, and the record page as the host opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicEditorInitHelperTest {

    @Test
    public void initRegistersTheRepositoryAndEnvNamesMapToServerEnvs() {
        MagicEditorInitHelper helper = MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());

        assertNotNull(helper.getApplication());
        assertNotNull(RepositoryMgr.instance().getRepository(MagicEditorRepository.class));
        helper.setSdkEnv("prexz");
        assertEquals(3, VideoConstant.SDK_ENV);
        helper.setSdkEnv("XGPRE");
        assertEquals(1, VideoConstant.SDK_ENV);
        helper.setSdkEnv("sit");
        assertEquals(2, VideoConstant.SDK_ENV);
        helper.setSdkEnv("prd");
        assertEquals(0, VideoConstant.SDK_ENV);
    }

    @Test
    public void showRecordPageOpensTheRecorderOnItsCameraPage() {
        Application app = RuntimeEnvironment.getApplication();
        MagicEditorInitHelper helper = MagicEditorInitHelper.getInstance().init(app);
        VideoEditorInitConfig config = new VideoEditorInitConfig();
        config.setLineId("line-7");
        config.setVgou(true);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        helper.showRecordPage(host, config);

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VideoEditorMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("line-7", VideoConstant.lineId);
        assertTrue(VideoConstant.isVgou);
        assertEquals(2, SnArVideoConfig.DEFAULT_INDEX_PAGE);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, SnArVideoConfig.DEFAULT_CAMERA);
    }

    @Test
    public void finishClosesEveryScreenOfTheFlow() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ARVideoManager.getInstance().addActivity(first);
        ARVideoManager.getInstance().addActivity(second);

        MagicEditorInitHelper.getInstance().finish();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void recordedSegmentsWithoutLengthAreLeftOutOfTheMerge() {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        SegmentVideoInfo empty = new SegmentVideoInfo("/sdcard/rec_1.mp4");
        SegmentVideoInfo recorded = new SegmentVideoInfo("/sdcard/rec_2.mp4");
        recorded.duration = 1500;

        assertEquals("/sdcard/rec_2.mp4", VideoShootUtil.mergeVideos(Arrays.asList(empty, recorded)));
        assertEquals(1500, VideoShootUtil.getRecordTime(Arrays.asList(empty, recorded)));
        assertEquals("", VideoShootUtil.mergeVideos(Collections.<SegmentVideoInfo>emptyList()));
    }
}
