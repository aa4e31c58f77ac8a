/*
 * Holds one frame's bitmap, as drawn by FrameAdapter.
 */
package projector.projector.projector.model;

import android.graphics.Bitmap;

public class FrameItem {
    public Bitmap bitmap;
}
