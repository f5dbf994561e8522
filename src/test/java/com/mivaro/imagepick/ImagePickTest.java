/*
 * Robolectric tests that drive the image picker, its preview, its demo screen and the cover
 * clipper as another screen would start them. FakeMediaProvider, registered under the authority
 * "media", answers the picker's gallery queries. Each test builds a host activity and reads the
 * intent the picker or clipper was asked to start. It then builds that activity from the intent,
 * clicks through its views and checks toasts, labels, the result code and the "photoList" extra it
 * hands back. waitFor polls the main looper through Waits until the grid holds the expected rows.
 */
package com.mivaro.imagepick;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.clipimage.SelectCoverActivity;
import com.mivaro.imagepick.activity.ImagePickDemoActivity;
import com.mivaro.imagepick.activity.ImageSelectActivity;
import com.mivaro.imagepick.activity.PreviewImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;
import com.mivaro.harness.QueryProvider;
import com.mivaro.harness.Waits;

/** The picker lists the gallery that MediaStore serves, checks the selection limit, lets its preview drop a picture and hands back the chosen paths; the cover clipper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePickTest {

    /** MediaStore as the picker queries it: one bucket, then the images of that bucket. */
    public static class FakeMediaProvider extends QueryProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The number of projected columns tells the two queries apart: more than two is taken
            // as the bucket query, answered with one row for bucket 7, "Camera", holding 2 images.
            if (projection.length > 2) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "bucket_id", "bucket_display_name", "count"});
                c.addRow(new Object[]{1, "/gallery/Camera/a.jpg", 7, "Camera", 2});
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            // Images come back only when the first selection argument is the Camera folder's path
            // with a trailing %. Any other argument gets an empty cursor with the same two
            // columns.
            if ("/gallery/Camera/%".equals(args[0])) {
                c.addRow(new Object[]{1, "/gallery/Camera/a.jpg"});
                c.addRow(new Object[]{2, "/gallery/Camera/b.jpg"});
            }
            return c;
        }
    }

    /**
     * Waits.until gives up after its budget without failing, so the assertEquals at the end is
     * what fails the test when the rows never arrive. The child count is only part of the wait
     * condition and is not asserted.
     */
    private static void waitFor(RecyclerView list, int count) throws Exception {
        Waits.until(() -> {
            // RecyclerView creates its child views only when laid out, so without this measure and
            // the 1080 x 1920 layout getChildCount would stay 0 and getChildAt would return null.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            return list.getAdapter().getItemCount() == count && list.getChildCount() >= count;
        });
        assertEquals(count, list.getAdapter().getItemCount());
    }

    @Test
    public void picksFromGalleryWithinLimitAndReturnsPaths() throws Exception {
        // MediaStore's content URIs use the authority "media", so the picker's queries reach the
        // fake instead of the real media provider.
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectActivity.startMultiSelect(host, 1, 5);
        // The ok label below reads 完成(0/1), which shows that this start sets a limit of 1 picture.
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;

        ActivityController<ImageSelectActivity> controller =
                Robolectric.buildActivity(ImageSelectActivity.class, started).setup();
        ImageSelectActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(R.id.lv_photo_folder);
        TextView ok = picker.findViewById(R.id.tv_photo_ok);
        waitFor(grid, 2);
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("完成(0/1)", ok.getText().toString());

        // Preview without a selection is refused.
        picker.findViewById(R.id.tv_photo_scan).performClick();
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        // Newest first: position 0 is b.jpg. The second pick is over the limit of 1.
        grid.getChildAt(0).findViewById(R.id.tv_select_v).performClick();
        assertEquals("完成(1/1)", ok.getText().toString());
        grid.getChildAt(1).findViewById(R.id.tv_select_v).performClick();
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());

        // The preview shows the one picked; unticking it there and going back drops it from the count.
        picker.findViewById(R.id.tv_photo_scan).performClick();
        // The preview is built from the intent the picker started for a result, so it sees the
        // same selection, shown as 1/1.
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class,
                shadowOf(picker).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.tv_title)).getText().toString());
        preview.findViewById(R.id.rl_check).performClick();
        // Going back hands the unticked state to the picker, whose count drops to 0. The grid
        // click after it selects b.jpg again, so the result holds one path.
        preview.onBackPressed();
        assertEquals("完成(0/1)", ok.getText().toString());
        grid.getChildAt(0).findViewById(R.id.tv_select_v).performClick();

        ok.performClick();
        ShadowActivity shadow = shadowOf(picker);
        // Here the result code is 258. In the single pick below it is 257, the same value passed
        // to startSingleSelect.
        assertEquals(258, shadow.getResultCode());
        assertArrayEquals(new String[]{"/gallery/Camera/b.jpg"},
                shadow.getResultIntent().getStringArrayExtra("photoList"));
        controller.destroy();
    }

    /** A single pick, as a goods page asks for one picture: the tapped picture comes back at once. */
    @Test
    public void singlePickReturnsTheTappedPictureAtOnce() throws Exception {
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImageSelectActivity.startSingleSelect(host, 257);
        ActivityController<ImageSelectActivity> controller = Robolectric.buildActivity(ImageSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup();
        ImageSelectActivity picker = controller.get();
        RecyclerView grid = picker.findViewById(R.id.lv_photo_folder);
        waitFor(grid, 2);
        // With the newest picture first, position 1 is a.jpg. In single mode a tap on the card,
        // not the tick box, ends the picker at once.
        grid.getChildAt(1).findViewById(R.id.card_view).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(257, shadowOf(picker).getResultCode());
        assertArrayEquals(new String[]{"/gallery/Camera/a.jpg"},
                shadowOf(picker).getResultIntent().getStringArrayExtra("photoList"));
        controller.destroy();
    }

    /**
     * The cover clipper as the live settings screen starts it (750 x 750, at most 10 MB, a target
     * file): the picked picture is cut to the asked size, saved, and the caller told.
     */
    @Test
    public void coverClipperCutsThePickedPictureToTheAskedSize() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A picture the resources hold: under Robolectric on this JDK a file uri's decoder can't close its descriptor.
        Uri picture = Uri.parse("android.resource://" + caller.getPackageName() + "/" + com.mivaro.msopp.R.drawable.app_ic);
        File cover = new File(caller.getCacheDir(), "cover.jpg");
        // The reference starts as null, so the wait below can tell a callback not yet called from
        // one that reported false.
        AtomicReference<Boolean> clipped = new AtomicReference<>();
        // 750 x 750 is the asked size, 10240 is the 10 MB limit from the test's comment, and
        // cover.jpg is the target file that is checked at the end.
        SelectCoverActivity.startWithCallback(caller, 750, 750, 10240, cover.getPath(), clipped::set);

        SelectCoverActivity clipper = Robolectric.buildActivity(SelectCoverActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The clipper asks for a picture through ACTION_OPEN_DOCUMENT as soon as it starts.
        // receiveResult answers with the resource uri, and idle lets the clipper load it before
        // confirm is pressed.
        Intent pick = shadowOf(clipper).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(clipper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        shadowOf(Looper.getMainLooper()).idle();
        clipper.findViewById(R.id.tv_confirm).performClick();
        Waits.until(() -> clipped.get() != null);
        assertEquals(Boolean.TRUE, clipped.get());
        assertTrue(clipper.isFinishing());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the saved image's width and height
        // into outWidth and outHeight and returns no bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cover.getPath(), size);
        assertEquals(750, size.outWidth);
        assertEquals(750, size.outHeight);
    }

    /** The picker's demo screen: its first button opens the picker for up to 9 pictures; what comes back is read and counted. */
    @Test
    public void demoOpensThePickerAndCountsWhatComesBack() throws Exception {
        ImagePickDemoActivity demo = Robolectric.buildActivity(ImagePickDemoActivity.class).setup().get();
        TextView shown = demo.findViewById(R.id.tv_image_path);
        ((ViewGroup) shown.getParent()).getChildAt(0).performClick();
        Intent pick = shadowOf(demo).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(9, pick.getIntExtra("maxCount", 0));

        // The file holds three bytes, not a decodable picture, yet the label shows 1. So the shown
        // count comes from the number of paths returned with code 258.
        File picture = new File(demo.getCacheDir(), "a.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(demo).receiveResult(pick, 258, new Intent().putExtra("photoList", new String[]{picture.getPath()}));
        assertEquals("1", shown.getText().toString());
    }
}
