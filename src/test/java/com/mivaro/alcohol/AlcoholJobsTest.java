/*
 * Drives the liquor write-off plug-in end to end under Robolectric: each test starts a back end,
 * opens the input screen through the home item, and then reads the requests the app sent and the
 * screens it started. Every test starts that back end before typing a code, either through
 * harness.start() or by assigning harness.backEnd. The harness holds the back end and the launched
 * activities, and stopBackEnd releases it after each test. typeCode and typeIdCard play the user's
 * input. Scanner and camera results are passed back to the detail screen by hand through
 * receiveResult.
 */
package com.mivaro.alcohol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.mivaro.alcohol.activity.AlcoholDetailActivity;
import com.mivaro.alcohol.activity.AlcoholInputActivity;
import com.mivaro.alcohol.activity.AlcoholVerificationScanActivity;
import com.mivaro.alcohol.activity.IDCardCameraActivity;
import com.mivaro.alcohol.entity.bean.QueryOrderDetailData;
import com.mivaro.harness.AppRunner;
import com.mivaro.msop.module.FrameClockScroller;
import com.mivaro.msop.module.PlugHarness;
import com.mivaro.msopp.R;
import com.mivaro.offlineplaza.BusinessPlugJobsTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import server.StandInServer;

/**
 * The liquor write-off (home item CJ00019 of a shop with suppliers): the typed code is looked up
 * at the back-end stand-in and its order opens the detail screen; a code the back end doesn't know
 * shows its message.
 */
@RunWith(AppRunner.class)
@Config(shadows = FrameClockScroller.class)
public class AlcoholJobsTest {

    /**
     * Path of the order lookup. Both a typed code and a scanned code must send one request here,
     * with verificationCode in its form body.
     */
    private static final String QUERY = "/msopweb/alcohol/queryOrderDetail";

    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own harness
     * and any back end it assigns.
     */
    private final PlugHarness harness = new PlugHarness();

    @After
    public void stopBackEnd() {
        // Runs after every test, including a failed one, so the back end a test started is stopped
        // before the next test starts its own.
        harness.stop();
    }

    /**
     * Opens the input screen the way home item CJ00019 of shop S1 does, fills the code field and
     * presses confirm. Callers then wait for the request with harness.sent and for later effects
     * with harness.await.
     */
    private AlcoholInputActivity typeCode(String code) throws Exception {
        AlcoholInputActivity input = harness.openPlugin("CJ00019", "S1", AlcoholInputActivity.class);
        ((EditText) input.findViewById(R.id.alcohol_input_activity_layout_edit)).setText(code);
        input.findViewById(R.id.alcohol_input_activity_layout_confirm).performClick();
        return input;
    }

    /** Types a buyer's ID card number the way a user does: the check runs when the field loses focus. */
    private static void typeIdCard(EditText idCard, String number) {
        // Focus must be gained first. Otherwise clearFocus below is no change of focus, and the
        // check would not run.
        idCard.requestFocus();
        idCard.setText(number);
        idCard.clearFocus();
    }

    @Test
    public void aWriteOffCodeIsLookedUpAndItsOrderOpens() throws Exception {
        harness.start();
        typeCode("MT123456");

        List<StandInServer.Request> sent = harness.sent(QUERY);
        // The body is the assertion message, so a failure shows what was actually posted.
        assertTrue(sent.get(0).body, sent.get(0).body.contains("verificationCode=MT123456"));
        // The next activity the plug-in started must be the detail screen, and it carries the
        // looked-up order as a serializable extra.
        Intent detail = harness.nextStarted();
        assertNotNull(detail);
        assertEquals(AlcoholDetailActivity.class.getName(), detail.getComponent().getClassName());
        QueryOrderDetailData data = (QueryOrderDetailData) detail.getSerializableExtra("QueryOrderDetailData");
        // The order number comes from the server's reply for this code.
        assertEquals("N20260104001", data.orderNo);
    }

    @Test
    public void theBuyersIdCardIsCheckedBeforeTheBottleFieldsOpen() throws Exception {
        harness.start();
        typeCode("MT123456");
        AlcoholDetailActivity detail = harness.open(AlcoholDetailActivity.class);
        EditText idCard = detail.findViewById(R.id.alcohol_detail_activity_layout_id_card);
        View fields = detail.findViewById(R.id.alcohol_detail_activity_layout_below_id_ll);

        // A number short of 18 characters is not sent, and the fields stay closed.
        typeIdCard(idCard, "11010519491231002");
        // Asserted at once with no wait, because a 17-character number must never open the fields.
        assertFalse(fields.isEnabled());
        // A full one is checked at the back end for this buyer, and they open.
        typeIdCard(idCard, "110105194912310021");
        List<StandInServer.Request> sent = harness.sent("/msopweb/alcohol/idCardVerification");
        // Exactly one check request: the short number typed above sent nothing.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).body, sent.get(0).body.contains("idCard=110105194912310021")
                && sent.get(0).body.contains("userCode=U1"));
        // The fields open only after the back end replies, so the test waits for this instead of
        // asserting it at once.
        harness.await("the fields to open", fields::isEnabled);
    }

    @Test
    public void aSignInAskedForByTheIdCardCheckIsFollowedByTheCheckAgainNotAWriteOff() throws Exception {
        // The replies in alcohol-relogin are served together with the common plug replies. In this
        // setup the ID-card check is followed by an authStatus query.
        harness.backEnd = new StandInServer(new File("src/test/resources/replies/plug/alcohol-relogin"),
                new File("src/test/resources/replies/plug")).start();
        typeCode("MT123456");
        AlcoholDetailActivity detail = harness.open(AlcoholDetailActivity.class);
        EditText idCard = detail.findViewById(R.id.alcohol_detail_activity_layout_id_card);
        typeIdCard(idCard, "110105194912310021");

        // Blocks until the app has queried the auth status, the step between the first check and
        // the repeated one.
        harness.sent("/msopweb/alcohol/authStatus");
        // More than one ID-card request means the check ran again after the auth status.
        harness.await("the check again", () -> harness.backEnd.requests(PlugHarness.HOST,
                "/msopweb/alcohol/idCardVerification").size() > 1);
        // The sign-in must not lead to a write-off request, and the detail screen must stay open.
        assertTrue(harness.backEnd.requests(PlugHarness.HOST, "/msopweb/alcohol/verification").isEmpty());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aScannedTracingCodeIsReadFromItsTraceLink() throws Exception {
        harness.start();
        // Camera permission is granted first, so the scan tap starts the scanner.
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        typeCode("MT123456");
        AlcoholDetailActivity detail = harness.open(AlcoholDetailActivity.class);
        detail.findViewById(R.id.alcohol_detail_activity_layout_tracing_code_scan).performClick();
        // The scanner was started for a result. It is built from that same intent, so it runs as
        // the detail screen launched it.
        org.robolectric.shadows.ShadowActivity.IntentForResult scanning =
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult();
        AlcoholVerificationScanActivity scan =
                Robolectric.buildActivity(AlcoholVerificationScanActivity.class, scanning.intent).setup().get();

        // A code that isn't a trace link is refused and the scanner stays.
        scan.onDecodeResult(new Result("http://other.example/T1", null, null, BarcodeFormat.QR_CODE), null);
        // The refusal shows as a toast with the scan-failed text.
        assertEquals(scan.getString(R.string.alcohol_scan_analysis_fail), ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        // A trace link hands its number back to the detail's tracing field.
        scan.onDecodeResult(new Result("http://cts.trace.example/qtrace/c/T20260104001.html", null, null,
                BarcodeFormat.QR_CODE), null);
        // Finishing means the scanner has set its result. That result is replayed into the detail
        // screen by hand, because the two activities were built separately.
        assertTrue(scan.isFinishing());
        org.robolectric.Shadows.shadowOf(detail).receiveResult(scanning.intent,
                org.robolectric.Shadows.shadowOf(scan).getResultCode(), org.robolectric.Shadows.shadowOf(scan).getResultIntent());
        // Only the last path segment, without .html, is kept: …/qtrace/c/T20260104001.html gives
        // T20260104001.
        assertEquals("T20260104001",
                ((EditText) detail.findViewById(R.id.alcohol_detail_activity_layout_tracing_code)).getText().toString());
    }

    @Test
    public void anUnknownCodeShowsTheBackEndsMessage() throws Exception {
        // Only alcohol-fail is served, and its lookup reply fails with a message.
        harness.backEnd = new StandInServer(new File("src/test/resources/replies/plug/alcohol-fail")).start();
        typeCode("XX");

        harness.sent(QUERY);
        // The toast must equal the back end's message word for word.
        harness.await("the message", () -> "核销码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failed lookup starts no screen.
        assertEquals(null, harness.nextStarted());
    }

    @Test
    public void theIdCardCamerasReadingFillsTheBuyersIdCard() throws Exception {
        harness.start();
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        typeCode("MT123456");
        AlcoholDetailActivity detail = harness.open(AlcoholDetailActivity.class);
        detail.findViewById(R.id.alcohol_detail_activity_layout_id_card_scan).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult scan =
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(IDCardCameraActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The camera is given user code U1 along with the request.
        assertEquals("U1", scan.intent.getStringExtra("userCode"));
        IDCardCameraActivity camera = Robolectric.buildActivity(IDCardCameraActivity.class, scan.intent).setup().get();
        // Pressing back closes the camera without a reading, so the reading is supplied as the
        // result below.
        camera.findViewById(R.id.btn_back).performClick();
        assertTrue(camera.isFinishing());

        // The camera's reading comes back as its result: the number is filled and the fields open.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(scan.intent, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result", "110105194912310021"));
        assertEquals("110105194912310021", ((EditText) detail.findViewById(R.id.alcohol_detail_activity_layout_id_card)).getText().toString());
        // Asserted with no await: a number filled from the camera opens the fields at once, and no
        // back-end reply is waited for.
        assertTrue(detail.findViewById(R.id.alcohol_detail_activity_layout_below_id_ll).isEnabled());
    }

    @Test
    public void aBottleIsWrittenOffWithItsCodesAndItsUploadedPhoto() throws Exception {
        harness.start();
        // Uses the camera setup shared with the business plug-in tests, so the photo tap starts a
        // capture.
        BusinessPlugJobsTest.cameraAllowed();
        typeCode("MT123456");
        AlcoholDetailActivity detail = harness.open(AlcoholDetailActivity.class);
        EditText idCard = detail.findViewById(R.id.alcohol_detail_activity_layout_id_card);
        typeIdCard(idCard, "110105194912310021");
        harness.await("the fields to open", () -> detail.findViewById(R.id.alcohol_detail_activity_layout_below_id_ll).isEnabled());
        ((EditText) detail.findViewById(R.id.alcohol_detail_activity_layout_ticket_code)).setText("TK1");
        ((EditText) detail.findViewById(R.id.alcohol_detail_activity_layout_tracing_code)).setText("T20260104001");
        ((EditText) detail.findViewById(R.id.alcohol_detail_activity_layout_bottle_code)).setText("B1");
        View confirm = detail.findViewById(R.id.alcohol_detail_activity_layout_confirm);
        // Filling all three codes is not enough: confirm stays off until a photo has been
        // uploaded.
        assertFalse(confirm.isEnabled());

        // The photo, written by the camera where the screen asked, is uploaded; then the write-off can go.
        detail.findViewById(R.id.alcohol_detail_activity_layout_to_camera_rl).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult shoot =
                org.robolectric.Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The screen keeps the capture target in its private photoPath field. The shot is written
        // there before the result returns, as a camera would do.
        BusinessPlugJobsTest.cameraShot(org.robolectric.util.ReflectionHelpers.getField(detail, "photoPath"));
        // The result is RESULT_OK with no data intent, so the screen must take the photo from
        // photoPath, not from the result.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(shoot.intent, android.app.Activity.RESULT_OK, null);
        // Waits for the upload, whose reply gives the image URL that is later sent as organicCode.
        harness.sent("/msopweb/alcohol/uploadImage");
        harness.await("the confirm", confirm::isEnabled);

        confirm.performClick();
        // The body is decoded first because the image URL is form-encoded in it.
        String body = java.net.URLDecoder.decode(harness.sent("/msopweb/alcohol/verification").get(0).body, "UTF-8");
        assertTrue(body, body.contains("verificationCode=MT123456") && body.contains("ticketCode=TK1")
                && body.contains("tracingCode=T20260104001") && body.contains("bottleCode=B1")
                && body.contains("idCard=110105194912310021") && body.contains("organicCode=http://img.example/alcohol/P1.jpg"));
        // The screen ends itself with RESULT_OK once the write-off reply arrives.
        harness.await("the write-off's end", detail::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(detail).getResultCode());
    }

    @Test
    public void withoutMountedStorageThePhotoAreaOnlySaysSo() throws Exception {
        harness.start();
        BusinessPlugJobsTest.cameraAllowed();
        // Storage is reported unmounted before the screen opens, so the photo tap has nowhere to
        // write a file.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        typeCode("MT123456");
        AlcoholDetailActivity detail = harness.open(AlcoholDetailActivity.class);

        detail.findViewById(R.id.alcohol_detail_activity_layout_to_camera_rl).performClick();
        assertEquals(detail.getString(R.string.not_sdcard_txt), ShadowToast.getTextOfLatestToast());
        // Checked on the application, so no activity at all was started for the camera.
        assertEquals(null, org.robolectric.Shadows.shadowOf(harness.app).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void aScannedWriteOffCodeIsLookedUpAndItsOrderOpens() throws Exception {
        harness.start();
        org.robolectric.Shadows.shadowOf(harness.app).grantPermissions(android.Manifest.permission.CAMERA);
        AlcoholInputActivity input = harness.openPlugin("CJ00019", "S1", AlcoholInputActivity.class);
        // The scan tap opens the scanner, which the harness then returns as the next screen.
        input.findViewById(R.id.alcohol_input_activity_layout_scan).performClick();
        AlcoholVerificationScanActivity scan = harness.open(AlcoholVerificationScanActivity.class);

        // A scanned write-off code is looked up as it stands, with no trace-link parsing.
        scan.onDecodeResult(new Result("MT123456", null, null, BarcodeFormat.QR_CODE), null);
        List<StandInServer.Request> sent = harness.sent(QUERY);
        assertTrue(sent.get(0).body, sent.get(0).body.contains("verificationCode=MT123456"));
        // The scanner closes itself once the order arrives, and the detail screen is the next
        // screen started.
        harness.await("the order's detail", () -> scan.isFinishing());
        Intent detail = harness.nextStarted();
        assertEquals(AlcoholDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N20260104001", ((QueryOrderDetailData) detail.getSerializableExtra("QueryOrderDetailData")).orderNo);
    }
}
