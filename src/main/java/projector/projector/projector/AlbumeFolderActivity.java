/*
 * Lists the app-named folder on external storage for files ending in the shared photo extension,
 * sorts their paths and hands them to an ImageAdapter for the grid; the screen also records itself
 * in the static currentActivity.
 */
package projector.projector.projector;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * "My Work": the JPEGs that the editor and the text screen saved, in a grid.
 */
public class AlbumeFolderActivity extends Activity {

    /**
     * Static reference kept so ShareDoneActivity can finish this screen.
     */
    public static Activity currentActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        currentActivity = this;

        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(ProjectorApp.photoFileExtension);
            }
        });
        // listFiles returns null when the folder is missing or cannot be read; that case becomes
        // an empty grid instead of a crash.
        if (files == null) {
            files = new File[0];
        }
        // Files compare by path, so the grid order follows the file names.
        Arrays.sort(files);
        String[] imagePaths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            imagePaths[i] = files[i].getAbsolutePath();
        }
        GridView grid = findViewById(R.id.album_grid);
        grid.setAdapter(new ImageAdapter(this, imagePaths));
    }
}
