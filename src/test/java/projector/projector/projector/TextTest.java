/*
 * Drives the text screen: adding stickers, selecting one by touch, dragging it, editing its text
 * through its corner handle, changing font size, typeface, shadow and colour, deleting it, and
 * saving through the back dialog. A second test blocks the save folder with a plain file and
 * expects an error toast with the tools left visible, and a third checks that the controls only
 * toast when no sticker exists. The screen reads ProjectorApp.previewBitmap while starting, so
 * @Before sets a 320x400 bitmap first. The sticker's private paint and frame are reached by
 * reflection, so renaming them breaks these tests.
 */
package projector.projector.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import projector.projector.projector.sticker.TextStickerView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextTest {

    @Before
    public void preview() {
        ProjectorApp.previewBitmap = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
    }

    private static TextPaint paint(TextStickerView sticker) {
        // Reads the private field named "paint" by reflection; it throws if that field is renamed.
        return ReflectionHelpers.getField(sticker, "paint");
    }

    private static void touch(TextStickerView sticker, float x, float y) {
        // A down followed by an up at the same point acts as a tap.
        sticker.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_DOWN, x, y));
        sticker.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_UP, x, y));
    }

    @Test
    public void textStickersAreAddedStyledDeletedAndSaved() throws Exception {
        TextActivity activity = Robolectric.setupActivity(TextActivity.class);
        activity.findViewById(R.id.add_text).performClick();
        TextStickerView first = activity.activeTextView;
        activity.findViewById(R.id.add_text).performClick();
        TextStickerView sticker = activity.activeTextView;
        assertSame(activity.canvasLayout, sticker.getParent());
        // Adding a second sticker takes edit mode from the first, so only the active sticker is in
        // edit.
        assertFalse(first.isInEdit());
        assertTrue(sticker.isInEdit());
        shadowOf(Looper.getMainLooper()).idle();

        // A touch on the first sticker selects it; its edit handle opens the text dialog.
        RectF frame = ReflectionHelpers.callInstanceMethod(first, "frame");
        touch(first, frame.centerX(), frame.centerY());
        assertSame(first, activity.activeTextView);
        assertFalse(sticker.isInEdit());
        // A drag moves it.
        first.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_DOWN, frame.centerX(), frame.centerY()));
        first.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_MOVE, frame.centerX() + 10, frame.centerY() + 15));
        first.dispatchTouchEvent(Touches.obtain(MotionEvent.ACTION_UP, frame.centerX() + 10, frame.centerY() + 15));
        frame.offset(10, 15);
        // A drag of (10, 15) must move the frame by exactly that offset and nothing more.
        assertEquals(frame, ReflectionHelpers.callInstanceMethod(first, "frame"));
        // The bottom-right corner of the moved frame is the edit handle.
        touch(first, frame.right, frame.bottom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.text_edit_input)).setText("Hello");
        dialog.findViewById(R.id.text_edit_ok).performClick();
        assertEquals("Hello", first.getText());

        activity.fontSizeSeekBar.setProgress(40);
        assertEquals(40, paint(first).getTextSize(), 0.01);
        activity.fontSizeSeekBar.setProgress(10);
        // Setting progress to 10 after 40 must leave the size at 40.
        assertEquals(40, paint(first).getTextSize(), 0.01);

        activity.fontStyleList.performItemClick(null, 0, 0);
        // List position 0 maps to font1.ttf and position 5 to font6.ttf, so the asset number is
        // the position plus one.
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/font1.ttf"), paint(first).getTypeface());
        activity.fontStyleList.performItemClick(null, 5, 5);
        assertSame(Typeface.createFromAsset(activity.getAssets(), "fonts/font6.ttf"), paint(first).getTypeface());

        activity.shadowRadiusSeekBar.setProgress(5);
        activity.shadowXSeekBar.setProgress(3);
        activity.shadowYSeekBar.setProgress(4);
        assertEquals(5, paint(first).getShadowLayerRadius(), 0.01);
        assertEquals(3, paint(first).getShadowLayerDx(), 0.01);
        assertEquals(4, paint(first).getShadowLayerDy(), 0.01);

        // The colour is set straight on the field, so the positive button applies it without using
        // the picker.
        activity.selectedColor = Color.RED;
        activity.findViewById(R.id.edit_textcolor).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.RED, paint(first).getColor());

        // Its delete handle takes it off the canvas.
        frame = ReflectionHelpers.callInstanceMethod(first, "frame");
        // The top-left corner of the current frame is the delete handle.
        touch(first, frame.left, frame.top);
        assertNull(first.getParent());

        // Back asks to save; Yes writes a JPEG and opens the share screen.
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        File saved = new File(ProjectorApp.photoPath);
        // The JPEG must land in a folder named after app_name, and ImageIO must be able to decode
        // it.
        assertEquals(activity.getString(R.string.app_name), saved.getParentFile().getName());
        assertNotNull(ImageIO.read(saved));
        assertEquals(ShareDoneActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedSaveIsReportedAndKeepsTheTools() throws Exception {
        TextActivity activity = Robolectric.setupActivity(TextActivity.class);
        // A file where the app's folder should be makes the save fail.
        File blocked = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name));
        blocked.getParentFile().mkdirs();
        assertTrue(blocked.createNewFile());
        activity.findViewById(R.id.saveee).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
        // A failed save starts no screen and leaves the action bar and the edit tools visible.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.actionbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edittext_edit).getVisibility());
    }

    @Test
    public void withoutStickerControlsAskForText() {
        TextActivity activity = Robolectric.setupActivity(TextActivity.class);
        // Calls the listener directly, as if the user released the size bar while no sticker
        // exists.
        shadowOf(activity.fontSizeSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.fontSizeSeekBar);
        assertEquals("Please add text first...", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.edit_textcolor).performClick();
        assertEquals("Please First click Edit Button ", ShadowToast.getTextOfLatestToast());
        // No alert means the colour picker never opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
