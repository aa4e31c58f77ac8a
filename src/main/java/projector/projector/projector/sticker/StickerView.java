package projector.projector.projector.sticker;

import android.content.Context;
import android.widget.ImageView;

/**
 * Base of the stickers placed over the picture: holds whether the sticker is being edited, which
 * shows its edit frame and handles.
 */
public class StickerView extends ImageView {

    private boolean inEdit;

    public StickerView(Context context) {
        super(context);
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        // Redraws at once, so subclasses show or hide the edit frame and handles right away.
        invalidate();
    }

    public boolean isInEdit() {
        return inEdit;
    }
}
