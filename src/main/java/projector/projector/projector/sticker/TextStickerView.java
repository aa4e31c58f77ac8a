/*
 * A text sticker keeps its own centre and, inside its view, draws its picture, its text and, in
 * edit mode, a frame with handles around that centre. The same frame() box drives both drawing and
 * hit-testing, so the area the user sees is the area they can touch. Style setters change the one
 * TextPaint and redraw. Touches are reported to the OperationListener, which must be set before
 * the first touch, and a drag moves the centre by the finger's travel.
 */
package projector.projector.projector.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;

/**
 * A text sticker: its text drawn over its picture, in a chosen typeface, size, colour and shadow.
 * It can be dragged; in edit mode a frame shows with a delete handle (red, top left) and an edit
 * handle (blue, bottom right).
 */
public class TextStickerView extends StickerView {

    public interface OperationListener {
        void onDelete();

        void onEdit(TextStickerView stickerView);

        void onBringToFront(TextStickerView stickerView);

        void onSelect(TextStickerView stickerView);
    }

    /**
     * Space added around the text on every side of the frame.
     */
    private static final float PADDING = 16;
    /**
     * Used both for drawing the handles and as their touch radius.
     */
    private static final float HANDLE_RADIUS = 24;

    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint editPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float shadowRadius;
    private float shadowX;
    private float shadowY;
    /**
     * -1 means not placed yet; onSizeChanged moves the centre to the middle of the view the first
     * time.
     */
    private float centerX = -1;
    private float centerY = -1;
    /**
     * Last finger position, so each move applies only the change since the previous event.
     */
    private float lastX;
    private float lastY;
    private boolean dragging;
    private OperationListener operationListener;

    public TextStickerView(Context context, int textColor, long id) {
        super(context);
        paint.setColor(textColor);
        // Default size, in pixels, until setFontSize is called.
        paint.setTextSize(60);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        editPaint.setColor(Color.BLUE);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextTypeface(String assetPath) {
        paint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
        invalidate();
    }

    public void setFontSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setShadowRadius(int radius) {
        // Each shadow setter rebuilds the whole shadow layer from all three stored values, so they
        // can be set in any order.
        shadowRadius = radius;
        updateShadow();
    }

    public void setShadowX(int x) {
        shadowX = x;
        updateShadow();
    }

    public void setShadowY(int y) {
        shadowY = y;
        updateShadow();
    }

    private void updateShadow() {
        paint.setShadowLayer(shadowRadius, shadowX, shadowY, Color.BLACK);
        invalidate();
    }

    /** The text's box around its centre, with padding; an empty text still gets a box to touch. */
    private RectF frame() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is at least the text size. Example: an empty text at size 60 gives max(0, 60)
        // / 2 + 16 = 46.
        float halfWidth = Math.max(paint.measureText(text), paint.getTextSize()) / 2 + PADDING;
        // Uses the font's line height (ascent is negative), so the height does not depend on the
        // text.
        float halfHeight = (metrics.descent - metrics.ascent) / 2 + PADDING;
        return new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout places the sticker; later size changes keep a position the user
        // dragged to.
        if (centerX < 0) {
            centerX = w / 2f;
            centerY = h / 2f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF frame = frame();
        Drawable picture = getDrawable();
        if (picture != null) {
            // The picture is stretched to the frame box and drawn before the text, so the text
            // lies on top of it.
            picture.setBounds((int) frame.left, (int) frame.top, (int) frame.right, (int) frame.bottom);
            picture.draw(canvas);
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float textWidth = paint.measureText(text);
        // x centres the measured width. For y, with ascent -56 and descent 14 as an example, the
        // baseline is centerY + 21, which centres the glyph box vertically on centerY.
        canvas.drawText(text, centerX - textWidth / 2, centerY - (metrics.ascent + metrics.descent) / 2, paint);
        if (isInEdit()) {
            canvas.drawRect(frame, framePaint);
            // Delete handle on the top-left corner, edit handle on the bottom-right one.
            canvas.drawCircle(frame.left, frame.top, HANDLE_RADIUS, deletePaint);
            canvas.drawCircle(frame.right, frame.bottom, HANDLE_RADIUS, editPaint);
        }
    }

    private static boolean near(float x, float y, float handleX, float handleY) {
        // Inclusive, so a touch exactly HANDLE_RADIUS away still hits the handle.
        return Math.hypot(x - handleX, y - handleY) <= HANDLE_RADIUS;
    }

    /**
     * A touch outside the sticker is not taken, so it reaches the views below, other stickers
     * among them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        RectF frame = frame();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Handles are tested first, and only in edit mode. Their circles reach past the
                // frame corners, so a touch just outside the frame can still hit one; delete wins
                // over edit.
                if (isInEdit() && near(x, y, frame.left, frame.top)) {
                    operationListener.onDelete();
                } else if (isInEdit() && near(x, y, frame.right, frame.bottom)) {
                    operationListener.onEdit(this);
                } else if (frame.contains(x, y)) {
                    operationListener.onBringToFront(this);
                    operationListener.onSelect(this);
                    dragging = true;
                } else {
                    // Returning false on ACTION_DOWN means this view gets no further events from
                    // this gesture.
                    return false;
                }
                // Also recorded after a handle touch; dragging stays false then, so the moves that
                // follow do nothing.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // Example: a finger moving 10 px to the right moves the centre 10 px to the
                    // right.
                    centerX += x - lastX;
                    centerY += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and every other action end the drag and are still consumed.
                dragging = false;
                return true;
        }
    }
}
