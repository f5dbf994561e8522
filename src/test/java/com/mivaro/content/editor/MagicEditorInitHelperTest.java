/*
 * Runs the video editor module under Robolectric with a bare Application, starting from the
 * editor's singleton init helper. Most tests call init first, which registers the editor
 * repository with RepositoryMgr. Several tests then read or set static fields on VideoConstant,
 * SnArVideoConfig and VideoPublishManager, and these statics outlive a single test. Flows that
 * cross screens are driven by building each activity from the intent the previous one started, and
 * by idling the main looper so posted work runs. Background loading is awaited with Waits.until,
 * and loadingShown detects the loading dialog fragment by its tag.
 */
package com.mivaro.content.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mivaro.content.editor.videoeditor.ARVideoManager;
import com.mivaro.content.editor.videoeditor.MagicEditorInitHelper;
import com.mivaro.content.editor.videoeditor.R;
import com.mivaro.content.editor.videoeditor.adapter.MaterialTemplateListAdapter;
import com.mivaro.content.editor.videoeditor.config.SnArVideoConfig;
import com.mivaro.content.editor.videoeditor.config.VideoEditorInitConfig;
import com.mivaro.content.editor.videoeditor.custom.PictureMergeDialog;
import com.mivaro.content.editor.videoeditor.constant.VideoConstant;
import com.mivaro.content.editor.videoeditor.helper.PublishVideoHelper;
import com.mivaro.content.editor.videoeditor.helper.VideoPublishManager;
import com.mivaro.content.editor.videoeditor.model.SearchProductBean;
import com.mivaro.content.editor.videoeditor.model.SegmentVideoInfo;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateBean;
import com.mivaro.content.editor.videoeditor.model.VideoTemplateDetailBean;
import com.mivaro.content.editor.videoeditor.net.MagicEditorRepository;
import com.mivaro.content.editor.videoeditor.task.MergeVideoUseCase;
import com.mivaro.content.editor.videoeditor.ui.TemplateVideoSelectActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoCoverActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoEditorMainActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoPublishActivity;
import com.mivaro.content.editor.videoeditor.ui.VideoTemplatesPreviewActivity;
import com.mivaro.content.editor.videoeditor.ui.dialog.TemplateDownDialog;
import com.mivaro.content.editor.videoeditor.util.VideoShootUtil;
import com.mivaro.content.editor.videoeditor.util.VideoUploadUtil;
import com.mivaro.content.editor.videoeditor.view.ClippViewLayout;
import com.mivaro.content.editor.videoeditor.view.SnArCloseDialog;
import com.mivaro.harness.Waits;
import com.selterel.tga.net.RepositoryMgr;
import com.selterel.tga.res.UnUseResControlOwner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import server.StandInServer;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The editor as the push application starts it, and the record page as the host opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MagicEditorInitHelperTest {

    @Test
    public void initRegistersTheRepositoryAndEnvNamesMapToServerEnvs() {
        // init returns the helper itself, so the call can be chained, and the helper keeps the
        // Application it was given.
        MagicEditorInitHelper helper = MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());

        assertNotNull(helper.getApplication());
        assertNotNull(RepositoryMgr.instance().getRepository(MagicEditorRepository.class));
        // Each name sets the static VideoConstant.SDK_ENV: prexz gives 3, XGPRE 1, sit 2 and prd
        // 0. prd comes last, so the static is left at 0 for later tests.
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
        // A plain built activity acts as the host app's screen.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // showRecordPage copies the config into statics and starts the main editor activity from
        // the host.
        helper.showRecordPage(host, config);

        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(VideoEditorMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("line-7", VideoConstant.lineId);
        assertTrue(VideoConstant.isVgou);
        // These defaults are static, so they stay set for any later test in the same process.
        assertEquals(2, SnArVideoConfig.DEFAULT_INDEX_PAGE);
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, SnArVideoConfig.DEFAULT_CAMERA);
    }

    @Test
    public void finishClosesEveryScreenOfTheFlow() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // The manager holds the flow's screens, and the helper's finish closes every one it holds,
        // here both.
        ARVideoManager.getInstance().addActivity(first);
        ARVideoManager.getInstance().addActivity(second);

        MagicEditorInitHelper.getInstance().finish();

        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void recordedSegmentsWithoutLengthAreLeftOutOfTheMerge() {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // A segment whose duration is never set is treated as not recorded.
        SegmentVideoInfo empty = new SegmentVideoInfo("/sdcard/rec_1.mp4");
        SegmentVideoInfo recorded = new SegmentVideoInfo("/sdcard/rec_2.mp4");
        recorded.duration = 1500;

        // With one usable segment, the merge returns that segment's path unchanged and the total
        // is its 1500 ms. An empty list yields no path.
        assertEquals("/sdcard/rec_2.mp4", VideoShootUtil.mergeVideos(Arrays.asList(empty, recorded)));
        assertEquals(1500, VideoShootUtil.getRecordTime(Arrays.asList(empty, recorded)));
        assertEquals("", VideoShootUtil.mergeVideos(Collections.<SegmentVideoInfo>emptyList()));
    }

    @Test
    public void aPublishedVideosCoverIsChosenAmongItsFrames() throws Exception {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Activity publish = Robolectric.buildActivity(VideoPublishActivity.class).setup().get();
        // Adding a video goes to the editor first. The editor's return is then played by calling
        // onPicMergeSuccess directly.
        publish.findViewById(R.id.add_video).performClick();
        assertEquals(VideoEditorMainActivity.class.getName(), Shadows.shadowOf(publish).getNextStartedActivity().getComponent().getClassName());
        // the editor hands back a 3 s video with its first frame as cover
        File video = new File(publish.getCacheDir(), "cup.mp4");
        assertTrue(video.createNewFile());
        // A 3000 ms duration and frames are registered with Robolectric's retriever shadow for
        // this path. Frame times are in microseconds, hence ms * 1000.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Steps 0, 1500 and 3000 give three frames.
        for (long ms = 0; ms <= 3000; ms += 1500) {
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), ms * 1000, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
        }
        MagicEditorInitHelper.getInstance().onPicMergeSuccess("/sdcard/cup_cover.jpg", video.getPath(), 3000);
        // Idling delivers the posted merge result to the publish screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        publish.findViewById(R.id.choose_cover).performClick();
        Intent toCover = Shadows.shadowOf(publish).getNextStartedActivity();
        assertEquals(VideoCoverActivity.class.getName(), toCover.getComponent().getClassName());
        assertEquals(video.getPath(), toCover.getStringExtra("video_path"));
        Activity cover = Robolectric.buildActivity(VideoCoverActivity.class, toCover).setup().get();
        RecyclerView frames = cover.findViewById(R.id.recycler_view_video_cover_choose);
        // Three items, one for each frame registered above, loaded in the background.
        assertTrue(Waits.until(() -> frames.getAdapter() != null && frames.getAdapter().getItemCount() == 3));
        // Scrolled first so the third row is laid out and has a holder to click.
        frames.scrollToPosition(2);
        assertTrue(Waits.until(() -> frames.findViewHolderForAdapterPosition(2) != null));
        frames.findViewHolderForAdapterPosition(2).itemView.performClick();
        TextView complete = cover.findViewById(R.id.btn_ar_choose_complete);
        assertEquals("完成", complete.getText().toString());
        complete.performClick();
        assertTrue(cover.isFinishing());

        // the cover page opens again on the frame chosen
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        publish.findViewById(R.id.choose_cover).performClick();
        // Reopening passes the chosen index 2 as video_cover_position. The -1 default only shows
        // up if the extra is absent.
        assertEquals(2, Shadows.shadowOf(publish).getNextStartedActivity().getIntExtra("video_cover_position", -1));
    }

    @Test
    public void aNetworkVideoWhoseFramesCannotBeFetchedLeavesNoSpinnerOnTheCoverPage() throws Exception {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // An unreachable local URL makes fetching frames fail, and the cover page must still take
        // its loading dialog away.
        MagicEditorInitHelper.getInstance().goSelectCover(host, "http://127.0.0.1/gone.mp4", 0, null);
        Activity cover = Robolectric.buildActivity(VideoCoverActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(Waits.until(() -> !loadingShown(cover)));
    }

    @Test
    public void aMaterialWhoseFileIsGoneFailsTheUploadOnce() {
        MergeVideoUseCase.Material gone = new MergeVideoUseCase.Material();
        gone.isSource = true;
        gone.content = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getPath();
        // The counter is held in an array so the anonymous callback can change it.
        int[] fails = {0};

        // The source file does not exist. onFail must be called exactly once and before this call
        // returns, because the count is read straight after with no wait.
        VideoUploadUtil.getInstance().uploadMaterials(new UnUseResControlOwner(), Collections.singletonList(gone),
                new VideoUploadUtil.VideoUploadCallback() {
                    @Override
                    public void onSuccess(List<MergeVideoUseCase.Material> materialList) {
                    }

                    @Override
                    public void onFail() {
                        fails[0]++;
                    }
                });

        assertEquals(1, fails[0]);
    }

    @Test
    public void aTemplateWithoutTotalDurationIsListedAndPreviewed() {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        VideoTemplateBean.VideoTemplateCataBean.Template template = new VideoTemplateBean.VideoTemplateCataBean.Template();
        template.setTitle("Tea");
        // A null total duration is the case under test: the list row and the preview screen must
        // both bind without it.
        template.setTotalDuration(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Used outside a RecyclerView: the holder is created on a plain FrameLayout parent and
        // bound by hand.
        MaterialTemplateListAdapter adapter = new MaterialTemplateListAdapter(1, Collections.singletonList(template), null);
        MaterialTemplateListAdapter.MyViewHolder row = adapter.onCreateViewHolder(new FrameLayout(host), 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("Tea", ((TextView) row.itemView.findViewById(R.id.material_template_title)).getText().toString());

        VideoTemplatesPreviewActivity.startShowTemplateVideo(host, template);
        Activity preview = Robolectric.buildActivity(VideoTemplatesPreviewActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Tea", ((TextView) preview.findViewById(R.id.tv_template_title)).getText().toString());
    }

    @Test
    public void aTemplateWithoutMaterialsOpensItsPickerAndGoesNoFurther() {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        // Runs once with null and once with an empty list, and both must read as zero materials.
        for (ArrayList<VideoTemplateDetailBean.VideoTemplateItem> materials : Arrays.asList(null, new ArrayList<VideoTemplateDetailBean.VideoTemplateItem>())) {
            VideoTemplateDetailBean detail = new VideoTemplateDetailBean();
            detail.materials = materials;
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateVideoSelectActivity.class).putExtra("template_detail", detail);
            Activity picker = Robolectric.buildActivity(TemplateVideoSelectActivity.class, intent).setup().get();
            assertTrue(((TextView) picker.findViewById(R.id.tv_template_info)).getText().toString().contains("需要提供0段素材"));

            picker.findViewById(R.id.tv_next).performClick();
            // With no materials, Next starts no screen.
            assertNull(Shadows.shadowOf(picker).getNextStartedActivity());
        }
    }

    @Test
    public void theLoadingSpinnerHiddenBeforeItIsAddedGoesAway() {
        MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication());
        ActivityController<VideoPublishActivity> controller = Robolectric.buildActivity(VideoPublishActivity.class).setup();
        VideoPublishActivity publish = controller.get();
        // shown and hidden in one pass, twice over
        for (int i = 0; i < 2; i++) {
            publish.showLoadingView();
            publish.hideLoadingView();
            // Idling runs the pending fragment transactions, after which the dialog must not be
            // attached.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse("pass " + i, loadingShown(publish));
        }
        // shown and hidden while the screen is in the background
        controller.pause().stop().saveInstanceState(new Bundle());
        publish.showLoadingView();
        publish.hideLoadingView();
        controller.start().resume();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loadingShown(publish));
    }

    @Test
    public void aPublishedVideoSendsItsProductsProviderName() throws Exception {
        // Started with no reply folders, because only the request it records is checked.
        StandInServer backEnd = new StandInServer().start();
        try {
            // With env prd, the publish goes to host sacp.shop.example, and the server records it
            // under that host.
            MagicEditorInitHelper.getInstance().init(RuntimeEnvironment.getApplication()).setSdkEnv("prd");
            // The publish reads this static product list, so it is cleared in finally to keep it
            // from later tests.
            VideoPublishManager.mProductList = new ArrayList<>(Collections.singletonList(new Gson().fromJson(
                    "{\"productCode\":\"P1\",\"productName\":\"Tea cup\",\"providerName\":\"Tea House\"}", SearchProductBean.class)));
            PublishVideoHelper helper = new PublishVideoHelper(Robolectric.buildActivity(VideoPublishActivity.class).setup().get());
            // The callbacks are empty because the test checks the body that was sent, not the
            // outcome.
            helper.setPublishFinishCallback(new PublishVideoHelper.PublishFinishCallback() {
                @Override
                public void onPublishFinishCallback() {
                }

                @Override
                public void onPublishFail() {
                }
            });
            helper.publishVideo();

            String path = "/sacp-web/storeplus/publishContent.do";
            assertTrue(Waits.until(() -> backEnd.requests("sacp.shop.example", path).size() == 1));
            // The body is JSON with a product array, and its first item must carry the product's
            // providerName.
            JSONObject product = new JSONObject(backEnd.requests("sacp.shop.example", path).get(0).body).getJSONArray("product").getJSONObject(0);
            assertEquals("Tea House", product.getString("providerName"));
        } finally {
            VideoPublishManager.mProductList = null;
            backEnd.stop();
        }
    }

    @Test
    public void aPictureSetBeforeTheCropViewIsMeasuredIsCentred() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ClippViewLayout crop = new ClippViewLayout(host);
        host.setContentView(crop);
        // The bitmap is set right after the view is attached, before layout has measured it.
        // Idling for a second lets the deferred centring run.
        crop.setBitmap(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888), 1f);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        float[] values = new float[9];
        ((ImageView) crop.findViewById(R.id.image_note_clipp)).getImageMatrix().getValues(values);
        // Centring puts the image at half the spare room. A 100 by 60 image in a view W wide gets
        // an x offset of (W - 100) / 2, in integer division.
        assertEquals((crop.getWidth() - 100) / 2, (int) values[Matrix.MTRANS_X]);
        assertEquals((crop.getHeight() - 60) / 2, (int) values[Matrix.MTRANS_Y]);
    }

    @Test
    public void theEditorsDialogsCallTheShowListenerSetBeforeTheyAreShown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> shown = new ArrayList<>();
        SnArCloseDialog close = new SnArCloseDialog();
        // Each listener is set before its show call, and the list records the order in which they
        // fire.
        close.setOnShowListener(dialog -> shown.add(close.getName()));
        close.showAllowingStateLoss(host.getFragmentManager(), close.getName());
        TemplateDownDialog down = new TemplateDownDialog();
        down.setOnShowListener(dialog -> shown.add(down.getName()));
        down.showLoading(host.getFragmentManager());
        PictureMergeDialog merge = new PictureMergeDialog();
        merge.setOnShowListener(dialog -> shown.add(merge.getName()));
        merge.showLoading(host.getFragmentManager());
        // Idling commits the fragment transactions so the dialogs are actually shown.
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // All three listeners must have fired, in the order the dialogs were shown.
        assertEquals(Arrays.asList(close.getName(), down.getName(), merge.getName()), shown);
    }

    /**
     * True only while the fragment tagged SNLoadingDialog is found and added. A missing or removed
     * one counts as hidden.
     */
    private static boolean loadingShown(Activity activity) {
        android.app.Fragment loading = activity.getFragmentManager().findFragmentByTag("SNLoadingDialog");
        return loading != null && loading.isAdded();
    }
}
