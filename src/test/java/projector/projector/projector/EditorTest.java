/*
 * Robolectric tests that drive the frame picker and the editor through their real views and
 * dialogs. They feed touches, item clicks and activity results by hand, and check the static
 * ProjectorApp fields through which the screens pass data. Because that state is static, each test
 * starts from a freshly picked 200 by 100 photo, and the crop test restores the static switch it
 * changes. Native graphics mode gives bitmaps real pixels, which the save check at the end reads
 * back with ImageIO.
 */
package projector.projector.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Before
    public void pickedPhoto() {
        // Set before every test because both screens read the picked photo when they are created;
        // the editor's first photo is this bitmap.
        ProjectorApp.photoBitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees only the starts
        // after the previous call, and null means there were none.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void frameTapOpensEditor() {
        SelectFrActivity activity = Robolectric.setupActivity(SelectFrActivity.class);
        GridView grid = activity.findViewById(R.id.frames_grid);
        // The frame grid holds ten frames.
        assertEquals(10, grid.getAdapter().getCount());
        // Clicks position 2 (id 2) without a row view.
        grid.performItemClick(null, 2, 2);
        assertEquals(2, ProjectorApp.selectedFrame);
        // The chosen frame's bitmap is loaded at 120 px wide.
        assertEquals(120, ProjectorApp.frameBitmap.getWidth());
        assertFalse(activity.interstitialAd.b());
        assertEquals(EditorActivity.class.getName(), started(activity));
    }

    @Test
    public void cropTargetOneAddsOnceAndReplacesOnlyTheSelectedPhoto() {
        EditorActivity activity = Robolectric.setupActivity(EditorActivity.class);
        PhotoSorterView view = activity.findViewById(R.id.editor_img_main);
        Bitmap selected = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        view.addPhoto(selected, 0, 0, 10, 10);
        // A static field, so the finally block puts back 2 for the other tests.
        EditorActivity.cropTarget = 1;
        try {
            view.addPhoto(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), 0, 0, 10, 10);
            // One photo from setup, one from the first add and one from the add with cropTarget 1
            // make three.
            assertEquals(3, view.photos.size());
            // The selected bitmap is in the first, not the last, item: that item gets the new one.
            ProjectorApp.selectedBitmap = selected;
            Bitmap replacement = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
            view.addPhoto(replacement, 0, 0, 10, 10);
            assertEquals(3, view.photos.size());
            assertSame(replacement, view.photos.get(0).getBitmap());
            // With nothing selected the next photo is added, and the earlier match is not reused.
            ProjectorApp.selectedBitmap = null;
            view.addPhoto(Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888), 0, 0, 10, 10);
            assertEquals(4, view.photos.size());
            assertSame(replacement, view.photos.get(0).getBitmap());
        } finally {
            EditorActivity.cropTarget = 2;
        }
    }

    @Test
    public void editorMovesScalesFramesAddsAndSaves() throws Exception {
        Robolectric.setupActivity(SelectFrActivity.class); // loads ProjectorApp.frameItems
        // Chooses the first frame by hand instead of clicking the grid.
        ProjectorApp.frameBitmap = ProjectorApp.frameItems.get(0).bitmap;
        ProjectorApp.selectedFrame = 0;
        EditorActivity activity = Robolectric.setupActivity(EditorActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        PhotoSorterView view = activity.findViewById(R.id.editor_img_main);
        ImageView frame = activity.findViewById(R.id.editor_img_frame);
        assertSame(ProjectorApp.frameBitmap, ((BitmapDrawable) frame.getDrawable()).getBitmap());
        // The editor starts with exactly one photo, the picked one.
        assertEquals(1, view.photos.size());
        PhotoSorterView.PhotoItem photo = view.photos.get(0);
        assertSame(ProjectorApp.photoBitmap, photo.getBitmap());

        // One finger drags the centre by the finger's travel.
        float x = photo.getCenterX();
        float y = photo.getCenterY();
        // Starting at the item's centre makes sure the touch lands on it.
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_DOWN, x, y));
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_MOVE, x + 30, y + 20));
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_UP, x + 30, y + 20));
        // The 0.01 tolerance absorbs float rounding.
        assertEquals(x + 30, photo.getCenterX(), 0.01);
        assertEquals(y + 20, photo.getCenterY(), 0.01);

        // Two fingers spread to four times their distance: four times the scale, same centre.
        x += 30;
        y += 20;
        float scale = photo.getScale();
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_DOWN, x - 5, y));
        // Pointer index 1 in the action bits marks the second finger as the new one; the fingers
        // are 10 px apart with their midpoint at x.
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x - 5, y, x + 5, y));
        // The distance grows from 10 to 40, a ratio of 4, while the midpoint stays at x, so the
        // centre does not move.
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_MOVE, x - 20, y, x + 20, y));
        assertEquals(scale * 4, photo.getScale(), 0.01);
        assertEquals(x, photo.getCenterX(), 0.01);
        // Turning the fingers a quarter turn rotates the photo by pi/2.
        view.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_MOVE, x, y - 20, x, y + 20));
        assertEquals(Math.PI / 2, photo.getRotation(), 0.01);

        // The frames dialog changes the overlay and the frame size.
        activity.findViewById(R.id.editor_rel_frames).performClick();
        Dialog frames = ShadowDialog.getLatestDialog();
        ((GridView) frames.findViewById(R.id.dialog_frames_grid)).performItemClick(null, 4, 4);
        assertEquals(4, ProjectorApp.selectedFrame);
        assertSame(ProjectorApp.frameBitmap, ((BitmapDrawable) frame.getDrawable()).getBitmap());
        // The editor's static frameHeight becomes the view's pixel height divided by 1.5.
        assertEquals(activity.pixelHeight / 1.5f, EditorActivity.frameHeight, 0.01);
        assertFalse(frames.isShowing());

        // Add a photo: permission, picker, crop, and the crop lands in the view.
        activity.findViewById(R.id.editor_img_add_2).performClick();
        // Robolectric records the permission request as a started activity with
        // ACTION_REQUEST_PERMISSIONS.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // The grant is delivered by hand with the recorded request code.
        activity.onRequestPermissionsResult(shadow.getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent chooser = shadow.getNextStartedActivity();
        // The chooser carries the GET_CONTENT intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // A result without data must produce the toast and start nothing.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent());
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        // The second result carries the URI of a 40 by 30 PNG file.
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestImages.png(activity, "add.png", 40, 30))));
        Intent crop = shadow.getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Runs the crop screen on the crop intent, then hands its result back to the editor.
        ShadowActivity cropShadow = shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).create().get());
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        shadow.receiveResult(crop, cropShadow.getResultCode(), cropShadow.getResultIntent());
        assertEquals(2, view.photos.size());

        // The text button opens the text screen with the composition captured.
        ProjectorApp.previewBitmap = null;
        activity.findViewById(R.id.editor_rel_text).performClick();
        assertNotNull(ProjectorApp.previewBitmap);
        assertEquals(TextActivity.class.getName(), started(activity));

        // Save: No only closes the dialog; Yes writes a JPEG and opens the share screen.
        activity.findViewById(R.id.editor_rel_save).performClick();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(save.isShowing());
        // Nothing new was started, since the earlier call already took TextActivity's start.
        assertNull(started(activity));
        activity.findViewById(R.id.editor_rel_save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        // The save sets photoPath to the file it wrote.
        File saved = new File(ProjectorApp.photoPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name)), saved.getParentFile());
        assertTrue(saved.getName().matches("Photo_.+\\.jpg"));
        // ImageIO must be able to decode it, so real image data was written.
        assertNotNull(ImageIO.read(saved));
        assertEquals(ShareDoneActivity.class.getName(), started(activity));
    }
}
