/*
 * Keeps a stack of bitmap items on a custom view, draws them in list order so later items appear
 * on top, and lets touch gestures move, scale and rotate them. Every touch event goes to a
 * GestureHandler, which calls back into this view: photoAt hit-tests from the top of the stack,
 * applyTransform seeds a transform from an item's current state, transformPhoto applies it, and
 * onPhotoMoved/onPhotoReleased move the touched item to the end of the list. addPhoto inserts or
 * replaces items depending on EditorActivity.cropTarget, records an anchor point in the view's
 * fields and publishes the new item through static fields on ProjectorApp. PhotoItem.replaceBitmap
 * then reads that anchor to center the bitmap. Each item keeps a center, scale, rotation and an
 * unrotated bounding box that is rebuilt on every transform.
 */
package projector.projector.projector;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Registered as the GestureHandler's listener for PhotoItem, so the handler drives hit-testing and
 * transforms through the overridden methods below.
 */
public class PhotoSorterView extends View implements GestureHandler.GestureListener<PhotoSorterView.PhotoItem> {

    /**
     * Recorded by onMeasure from the resolved measure specs.
     */
    private int width;
    private int height;

    /**
     * The item created by the latest addPhoto call, overwritten on each call.
     */
    private PhotoItem currentPhoto;
    /**
     * Center point that replaceBitmap uses when cropTarget is 1; addPhoto sets it before the
     * bitmap is placed.
     */
    float anchorX;
    float anchorY;
    /**
     * The item, and its list index, whose bitmap matched ProjectorApp.selectedBitmap in the latest
     * cropTarget-1 addPhoto; selectedIndex only means something while selectedPhoto is non-null.
     */
    private PhotoItem selectedPhoto;
    int selectedIndex;
    /**
     * Center point that replaceBitmap uses for every cropTarget other than 1; only addPhoto with
     * cropTarget 2 updates it.
     */
    float otherX;
    float otherY;

    public GestureHandler<PhotoItem> gestureHandler;

    Context context;

    /**
     * Bit flags. In applyTransform, bit value 2 decides which of two booleans passed to
     * PhotoTransform.set is true, and bit value 1 sets the boolean passed with the rotation. In
     * applyGesture, bit value 2 selects per-axis scaling. With the value 1, rotation's flag is on
     * and a single uniform scale is used.
     */
    private int flags = 1;
    /**
     * Overwritten through set() on each gesture callback.
     */
    private GestureHandler.TouchState touchState;

    /**
     * Index 0 is drawn first (bottom) and the last item is drawn last (top); photoAt tests items
     * in reverse, so the top item wins.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<PhotoItem>();
    /**
     * Four anti-aliased 5-pixel stroke paints, configured once in initPaints.
     */
    private Paint greenPaint = new Paint();
    private Paint redPaint = new Paint();
    private Paint yellowPaint = new Paint();
    private Paint bluePaint = new Paint();

    public PhotoSorterView(Context context) {
        // Delegates down to the three-argument constructor, so gestureHandler and the paints exist
        // before this returns.
        this(context, null);
        this.context = context;
    }

    public PhotoSorterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public PhotoSorterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Must run after context is assigned, because initPaints passes context to the
        // GestureHandler.
        initPaints();

    }

    private void initPaints() {
        // The handler gets this view as its listener; onTouchEvent forwards every event to it.
        gestureHandler = new GestureHandler<PhotoItem>(this,context);
        touchState = new GestureHandler.TouchState();

       greenPaint.setColor(Color.GREEN);
        greenPaint.setStrokeWidth(5);
        greenPaint.setStyle(Paint.Style.STROKE);
       greenPaint.setAntiAlias(true);

        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(5);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setAntiAlias(true);

        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setStrokeWidth(5);
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setAntiAlias(true);

        bluePaint.setColor(Color.BLUE);
        bluePaint.setStrokeWidth(5);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setAntiAlias(true);

    }
    /**
     * Returns the topmost item whose box holds the touch point, or null when none does. The test
     * uses the unrotated rectangle, so for a rotated item the hit area is its box before rotation.
     */
    @Override
    public PhotoItem photoAt(GestureHandler.TouchState touchState) {
        float x = touchState.getX();
        float y = touchState.getY();

        // Check if a photo contains the point
        for (int i = photos.size() - 1; i >= 0; i--) {
            PhotoItem photo = photos.get(i);
            if (photo.containsPoint(x, y)) {
                return photo;
            }
        }
        return null;
    }



    public void addPhoto(Bitmap photo, int screenWidth, int screenHeight, float x ,float y) {
        // The insert position is one before the end, so a new item lands just beneath the current
        // top item; with an empty list it is clamped to 0. Example: with 3 items, finalIndex is 2,
        // the new item becomes index 2 and the old top item moves to index 3.
        int finalIndex = photos.size()-1;
        if (finalIndex<0){
            finalIndex=0;
        }
        currentPhoto = new PhotoItem(photo);

        // cropTarget 1 either reuses the item already holding ProjectorApp.selectedBitmap or
        // inserts a new one. cropTarget 2 records the other anchor and publishes the item as
        // ProjectorApp.otherPhoto. Any other value only inserts.
        int cropTarget = EditorActivity.cropTarget;
        if (cropTarget == 1){
            // anchorX/anchorY must be set before replaceBitmap below, which reads them to center
            // the bitmap.
            anchorX = x;
            anchorY = y;
            ProjectorApp.editorPhoto = currentPhoto;
            Bitmap selectedBitmap = ProjectorApp.selectedBitmap;
            // Cleared first, so a match from an earlier call is never reused.
            selectedPhoto = null;
            if (selectedBitmap!=null) {
                int pos = photos.size();
                // The search stops at the first item that holds the selected bitmap.
                for (int i = 0; i < pos; i++) {
                    // Compares references, not pixels, so only the exact Bitmap object counts as a
                    // match.
                    if (photos.get(i).getBitmap() == selectedBitmap) {
                        selectedPhoto = photos.get(i);
                        selectedIndex = i;
                        break;
                    }
                }
            }
            if (selectedPhoto== null){
                // New-item path: the item is inserted, then replaceBitmap sets its bitmap, picks a
                // random first-layout scale and centers it on the anchor.
                photos.add(finalIndex, currentPhoto);
                photos.get(finalIndex).replaceBitmap(photo);
            }else {
                // Match path: the matched item is written back at its own index. replaceBitmap
                // then swaps in the new bitmap, keeps the item's scale and rotation because its
                // firstLayout is already false, rebuilds its box for the new bitmap size and
                // re-centers it on the anchor.
                photos.set(selectedIndex, selectedPhoto);
                photos.get(selectedIndex).replaceBitmap(photo);
            }
            // Returns early so the insertion at the end of the method does not add an item a
            // second time.
            return;
        }else if (cropTarget == 2){
            otherX = x;
            otherY = y;
            ProjectorApp.otherPhoto = currentPhoto;
        }
        // Runs for every cropTarget except 1, whose branch above has already placed the item.
        photos.add(finalIndex, currentPhoto);
        photos.get(finalIndex).replaceBitmap(photo);
    }

    /**
     * Finds the item with equals, which PhotoItem does not override, so only the same object
     * matches. Its bitmap reference is dropped and it is removed; an item not in the list is
     * ignored.
     */
    public void removePhoto(PhotoItem photo) {
        int pos = photos.size();
        for (int i = 0; i < pos; i++) {
            if (photos.get(i).equals(photo)) {
                // The bitmap is cleared before removal; remove(photo) then deletes the first
                // element equal to photo, which is this same element.
                photos.get(i).clearBitmap();
                photos.remove(photo);
                // The list has shrunk, so the cached size is no longer valid
                break;
            }
        }
    }

    /**
     * A non-null item is re-appended to the end of the list, so it draws last and wins later hit
     * tests. A null photo only triggers a redraw.
     */
    @Override
    public void onPhotoMoved(PhotoItem photo, GestureHandler.TouchState touchState) {


        this.touchState.set(touchState);

        // Bring the moved photo to the top (end of list)
        if(photo != null) {
            // remove followed by add, rather than a swap: every item that was above it shifts down
            // one index.
            photos.remove(photo);
            photos.add(photo);
        }

        invalidate();
    }

    /**
     * photoMoved is not consulted: the released item goes to the top whether it moved or not.
     */
    @Override
    public void onPhotoReleased(PhotoItem photo, GestureHandler.TouchState touchState, boolean photoMoved) {
        this.touchState.set(touchState);

        // Bring the released photo to the top (end of list)
        if(photo != null) {
            photos.remove(photo);
            photos.add(photo);
        }

        invalidate();
    }

    /**
     * Seeds the handler's transform from the item's current center, scale and rotation. The
     * averaged argument is (s+s)/2, which is just s, and both per-axis values are also s because
     * only one scale is stored. With flags 1: (1&2)==0 is true, (1&2)!=0 is false and (1&1)!=0 is
     * true.
     */
    @Override
    public void applyTransform(PhotoItem photo, GestureHandler.PhotoTransform transform) {

        transform.set(photo.getCenterX(), photo.getCenterY(),
                (flags & 2)==0,
                (photo.getScale() + photo.getScale())/2,
                (flags & 2)!=0,
                photo.getScale(),
                photo.getScale(),
                (flags & 1)!=0,
                photo.getRotation());
    }

    @Override
    public boolean transformPhoto(PhotoItem photo, GestureHandler.PhotoTransform transform, GestureHandler.TouchState touchState) {
        this.touchState.set(touchState);

        // The constant 2 is the bit tested against flags to choose per-axis scaling. setTransform
        // always returns true, so every call here ends in invalidate.
        boolean result = photo.applyGesture(transform, flags, 2, touchState.isMultiTouch());

        if(result) {
            invalidate();
        }

        return result;
    }

    /**
     * Draws items from index 0 upward, so the end of the list ends up on top.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw all photos
        for (int i = 0; i < photos.size(); i++) {
            PhotoItem photo = photos.get(i);
            photo.draw(canvas);
        }

        // Requesting another draw from inside onDraw keeps the view redrawing continuously.
        invalidate();
    }

    /**
     * resolveSize returns the spec size for EXACTLY, the smaller of the two for AT_MOST and the
     * suggested size for UNSPECIFIED. Example: a minimum of 0 under EXACTLY 1080 gives 1080, under
     * AT_MOST 1080 gives 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = View.resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = View.resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * The handler's return value tells the system whether the event was consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.onTouchEvent(event);
    }

    /**
     * Inner, non-static class: it calls the enclosing view's getResources and reads its
     * anchorX/anchorY/otherX/otherY fields. left/top/right/bottom form the unrotated bounding box
     * around the center and are used for both drawing and hit-testing.
     */
    class PhotoItem implements Serializable {
        private float left;
        private float top;
        private float right;
        private float bottom;

        private float centerX = 0.0f;
        private float centerY = 0.0f;
        private float rotation = 0.0f;
        private float scale = 1.0f;

        private int bitmapWidth;
        private int bitmapHeight;

        /**
         * Set by updateScreenSize.
         */
        private int screenLong;
        private int screenShort;
        private Bitmap bitmap;

        /**
         * True until the first replaceBitmap, which picks a random starting scale and resets
         * rotation; later calls keep the current scale and rotation.
         */
        private boolean firstLayout;

        /**
         * The argument is not stored, so the item's bitmap stays null until replaceBitmap runs.
         * Calling toString makes a null argument fail here with a NullPointerException.
         */
        public PhotoItem(Bitmap photo) {
            photo.toString();

            // updateScreenSize uses the enclosing view's resources, so an item can only be built
            // from a view instance.
            this.firstLayout = true;
            updateScreenSize();
        }

        /**
         * Needs a non-null bitmap, which replaceBitmap sets before calling this. It rebuilds the
         * box as the bitmap's size times the per-axis scale, centered on the point; rotation is
         * stored but not applied to the box.
         */
        private boolean setTransform(float centerX, float centerY, float scaleX, float scaleY, float rotation) {
            // Float division, so an odd width keeps its half pixel: width 101 at scale 2 gives
            // halfWidth 101.
            float halfWidth =  (bitmap.getWidth() / 2f) * scaleX;
            float halfHeight = (bitmap.getHeight() / 2f) * scaleY;

            this.centerX = centerX;
            this.centerY = centerY;
            // Only scaleX is kept as the item's scale, so applyTransform later reports scaleX for
            // both axes.
            this.scale = scaleX;
            this.rotation = rotation;

            // Example: a 200x100 bitmap at scale 0.5 centered at (300,400) gives left 250, right
            // 350, top 375 and bottom 425.
            left = centerX - halfWidth;
            top = centerY - halfHeight;
            right = centerX + halfWidth;
            bottom = centerY + halfHeight;

            return true;
        }

        private void updateScreenSize() {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            // In both orientations screenLong ends up as the horizontal extent and screenShort as
            // the vertical one. For example, 1080x1920 in portrait gives screenLong 1080 and
            // screenShort 1920.
            screenLong = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ?  Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
            screenShort = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
        }

        public float getRotation() {
            return rotation;
        }

        /**
         * Sets the new bitmap and records its size. The scale is random on first layout and
         * otherwise unchanged, and the item is re-centered on the anchor chosen by cropTarget. The
         * matching anchor fields must already have been set by addPhoto.
         */
        public void replaceBitmap(Bitmap photo) {
            updateScreenSize();
            setBitmap(photo);
            bitmapWidth = photo.getWidth();
            bitmapHeight = photo.getHeight();

            float newScale = scale;
            float newRotation = rotation;

            if (firstLayout) {
                // Parsed as (longest screen side / longest bitmap side) * random * 0.3 + 0.2.
                // Example: screen 1920, bitmap 960 gives 2 * [0,1) * 0.3 + 0.2, a scale in [0.2,
                // 0.8).
                newScale = (float)((float)Math.max(screenLong,screenShort)/Math.max(bitmapWidth,bitmapHeight)*Math.random() * 0.3 + 0.2);
                firstLayout = false;
                newRotation = 0.0f;

            } else {
                if(right < 100) {
                } else if(left > screenLong - 100) {
                }

                if(bottom > 100) {
                } else if(top > screenShort - 100) {
                }
            }
            float x;
            float y;
            // cropTarget is read again here rather than passed in, so it must not change between
            // addPhoto and this call.
            if (EditorActivity.cropTarget == 1){
                x = anchorX;
                y = anchorY;
            }else{
                x = otherX;
                y = otherY;
            }
            setTransform(x, y, newScale, newScale, newRotation);
        }

        /**
         * Rotates the canvas about the box center, then draws the whole bitmap stretched into the
         * box.
         */
        public void draw(Canvas canvas) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            float cenX = (right + left) / 2;
            float cenY = (top + bottom) / 2;
            canvas.save();
            canvas.translate(cenX,cenY);
            // rotation is kept in radians and Canvas.rotate takes degrees: π/2 becomes 90.
            canvas.rotate(rotation*180/(float)Math.PI);
            canvas.translate(-cenX,-cenY);

            // A cleared item draws nothing, but still restores the canvas saved above.
            if(bitmap == null) {
                canvas.restore();
                return;
            }

            Rect sourceRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Casting to int truncates toward zero, e.g. left 10.7 becomes 10, so the drawn box
            // can sit up to a pixel off the float box.
            Rect destRect = new Rect((int)left, (int) top, (int) right, (int) bottom);
            canvas.drawBitmap(bitmap, sourceRect, destRect, null);
            canvas.restore();
        }

        /**
         * Inclusive on all four edges of the unrotated box, so a point exactly on right or bottom
         * counts as inside.
         */
        public boolean containsPoint(float x, float y) {
            return x >= left
                    && x <= right
                    && y >= top
                    && y <= bottom;
        }

        /**
         * transformAllowed is the view's flags and scalingAllowed the bit that enables per-axis
         * scaling.
         */
        public boolean applyGesture(GestureHandler.PhotoTransform transform, int transformAllowed, int scalingAllowed, boolean isMultitouch) {
            float x = transform.getX();
            float y = transform.getY();

            // With multitouch the transform's position is ignored and the item stays at its
            // current center, so two-finger gestures only scale and rotate; with one finger the
            // item follows the transform's position.
            if(isMultitouch)
            {
                x = centerX;
                y = centerY;
            }

            // Example: flags 1 and scalingAllowed 2 give 1 & 2 = 0, so both axes take getScale();
            // getScaleX/getScaleY apply only when flags has bit value 2.
            float scaleX = (transformAllowed & scalingAllowed) != 0 ? transform.getScaleX()
                    : transform.getScale();
            float scaleY = (transformAllowed & scalingAllowed) != 0 ? transform.getScaleY()
                    : transform.getScale();

            return setTransform(x, y, scaleX, scaleY,
                    transform.getAngle());
        }

        public float getCenterX() {
            return centerX;
        }

        public void setBitmap(Bitmap photo) {
            bitmap = photo;
        }

        public float getCenterY() {
            return centerY;
        }

        public Bitmap getBitmap(){
            return bitmap;
        }

        public float getScale() {
            return scale;
        }

        /**
         * Leaves the box and transform as they are; draw skips items whose bitmap is null.
         */
        public void clearBitmap() {
            this.bitmap = null;
        }


    }





}
