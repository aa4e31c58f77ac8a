/*
 * Tests the launcher screen. Its pick button must send an image ACTION_GET_CONTENT request, and
 * three results are fed back in turn: cancelled, a file that does not decode, and a real 40x30
 * PNG, which alone must open the frames screen and leave the decoded bitmap in ProjectorApp. The
 * album and settings buttons must start their screens. The EEA flag must follow the device locale,
 * which a second test switches through qualifiers.
 */
package projector.projector.projector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;

import common.base.app.prefs.PrefManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherPicksPhotoAndOpensFrames() throws Exception {
        assertNotNull("ProjectorApp.onCreate ran", PrefManager.getInstance());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Pick a photo", ((Button) activity.findViewById(R.id.main_pick)).getText().toString());
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.main_pick).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        // receiveResult answers the recorded pick request, sending the result to onActivityResult;
        // a cancel must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // An empty .txt file cannot be decoded, so the app must toast the retrieval error and stay
        // put.
        File notImage = new File(activity.getCacheDir(), "pick.txt");
        notImage.createNewFile();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notImage)));
        assertEquals(activity.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        Uri photo = Uri.fromFile(TestImages.png(activity, "pick.png", 40, 30));
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(SelectFrActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Width 40 shows the stored bitmap was decoded from this exact 40x30 file.
        assertEquals(40, ProjectorApp.photoBitmap.getWidth());

        activity.findViewById(R.id.main_album).performClick();
        assertEquals(AlbumeFolderActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.main_settings).performClick();
        assertEquals(AppSettings.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // Under Robolectric's default locale the launcher must leave EEA_USER false.
        assertFalse(PrefManager.getInstance().getBoolean("EEA_USER"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void launcherStoresEeaUserFromLocale() {
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(PrefManager.getInstance().getBoolean("EEA_USER"));
    }
}
