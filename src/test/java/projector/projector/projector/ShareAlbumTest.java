/*
 * Covers the share screen, the album grid and the Home button. These screens read static fields on
 * ProjectorApp (the share bitmap, the saved photo path and the photo bitmap), so each test sets
 * them before calling setupActivity. The save helper writes real image files into the "Photo
 * Frame" folder in external storage, which the album grid is expected to list.
 */
package projector.projector.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareAlbumTest {

    private static File save(String name) throws Exception {
        // The album test counts files in this folder, so they must land where the album screen
        // looks.
        File folder = new File(Environment.getExternalStorageDirectory(), "Photo Frame");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file is written as JPEG whatever its name, so "notes.txt" holds image bytes
            // too and must be left out by its name, not its content.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static GridView albumGrid() {
        return Robolectric.setupActivity(AlbumeFolderActivity.class).findViewById(R.id.album_grid);
    }

    @Test
    public void shareShowsSharesAndOpensAlbum() throws Exception {
        ProjectorApp.shareBitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        ProjectorApp.photoPath = save("Photo_1.jpg").getPath();
        // The frames screen is created only so the test can check that opening the album finishes
        // it too.
        SelectFrActivity frames = Robolectric.setupActivity(SelectFrActivity.class);
        ShareDoneActivity activity = Robolectric.setupActivity(ShareDoneActivity.class);
        ImageView image = activity.findViewById(R.id.share_image);
        // assertSame requires the screen to show the very bitmap object from ProjectorApp, not a
        // copy.
        assertSame(ProjectorApp.shareBitmap, ((BitmapDrawable) image.getDrawable()).getBitmap());

        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The stream extra must be a file URI built from photoPath.
        assertEquals(Uri.fromFile(new File(ProjectorApp.photoPath)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        activity.findViewById(R.id.folder_folder).performClick();
        assertEquals(AlbumeFolderActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(frames.isFinishing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void albumShowsSavedImages() throws Exception {
        // A grid built before anything is saved must be empty.
        assertEquals(0, albumGrid().getAdapter().getCount());
        save("Photo_1.jpg");
        save("Photo_2.jpg");
        save("notes.txt");
        GridView grid = albumGrid();
        // Two, not three: the .txt file is left out.
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // A null convertView forces a freshly inflated cell, whose image must carry a decoded
            // bitmap.
            ImageView cell = grid.getAdapter().getView(i, null, grid).findViewById(R.id.mywork_row_image);
            assertNotNull(((BitmapDrawable) cell.getDrawable()).getBitmap());
        }
    }

    @Test
    public void homeLeavesLauncher() {
        ProjectorApp.photoBitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        // A launcher and four later screens are open; Home must finish every screen except the
        // launcher.
        MainActivity launcher = Robolectric.setupActivity(MainActivity.class);
        SelectFrActivity frames = Robolectric.setupActivity(SelectFrActivity.class);
        EditorActivity editor = Robolectric.setupActivity(EditorActivity.class);
        TextActivity text = Robolectric.setupActivity(TextActivity.class);
        ShareDoneActivity share = Robolectric.setupActivity(ShareDoneActivity.class);
        share.findViewById(R.id.home).performClick();
        assertTrue(frames.isFinishing() && editor.isFinishing() && text.isFinishing() && share.isFinishing());
        assertFalse(launcher.isFinishing());
    }
}
