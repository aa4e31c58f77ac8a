/*
 * Tracks one gesture at a time. On the first finger down it asks the listener which item lies
 * under the touch, then snapshots the finger state and, through applyTransform, has the listener
 * write that item's current state into the start transform. Each move builds a new transform from
 * that snapshot plus the change since the finger snapshot and offers it to the listener, which
 * reports whether the item changed. A change in finger count retakes both snapshots so the item
 * does not jump, and the last finger up reports the release together with the accumulated moved
 * flag.
 */
package projector.projector.projector;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Turns touch events into drag, pinch and rotate gestures on one item of a listener's canvas. One
 * finger moves the item's centre by the finger's travel; two fingers scale it by the change of
 * their distance and rotate it by the change of their angle, in radians.
 */
public class GestureHandler<T> {

    /**
     * applyTransform is the only place the start transform gets its values, so an implementation
     * must write the item's current state into the transform it is given.
     */
    public interface GestureListener<T> {
        T photoAt(TouchState touchState);

        void onPhotoMoved(T photo, TouchState touchState);

        void onPhotoReleased(T photo, TouchState touchState, boolean photoMoved);

        void applyTransform(T photo, PhotoTransform transform);

        boolean transformPhoto(T photo, PhotoTransform transform, TouchState touchState);
    }

    /**
     * Where the fingers are: the first finger, or the midpoint of two, with their distance and
     * angle.
     */
    public static class TouchState {
        private float x;
        private float y;
        private boolean multiTouch;
        /**
         * distance and angle are valid only while multiTouch is true; a one-finger read leaves
         * them as they were after an earlier event.
         */
        private float distance;
        private float angle;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isMultiTouch() {
            return multiTouch;
        }

        public void set(TouchState other) {
            x = other.x;
            y = other.y;
            multiTouch = other.multiTouch;
            distance = other.distance;
            angle = other.angle;
        }

        /** Reads the first two pointers of the event, leaving out the pointer at skipIndex. */
        void read(MotionEvent event, int skipIndex) {
            // Two slots, so at most two pointers are read and any third finger is ignored.
            float[] xs = new float[2];
            float[] ys = new float[2];
            int count = 0;
            for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
                if (i != skipIndex) {
                    xs[count] = event.getX(i);
                    ys[count] = event.getY(i);
                    count++;
                }
            }
            multiTouch = count == 2;
            if (multiTouch) {
                x = (xs[0] + xs[1]) / 2;
                y = (ys[0] + ys[1]) / 2;
                // Example: fingers at (x-5, y) and (x+5, y) give midpoint x, distance 10 and angle
                // 0; fingers at (x, y-20) and (x, y+20) give distance 40 and angle atan2(40, 0) =
                // pi/2.
                distance = (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
                angle = (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
            } else {
                x = xs[0];
                y = ys[0];
            }
        }
    }

    /** Centre, scales and angle of an item, and which of them a gesture may change. */
    public static class PhotoTransform {
        private float x;
        private float y;
        private boolean scaleEnabled;
        private float scale;
        private boolean scaleXYEnabled;
        private float scaleX;
        private float scaleY;
        private boolean rotateEnabled;
        /**
         * A disabled scale, per-axis scale or angle is copied through unchanged on every move.
         */
        private float angle;

        public void set(float x, float y, boolean scaleEnabled, float scale, boolean scaleXYEnabled,
                        float scaleX, float scaleY, boolean rotateEnabled, float angle) {
            this.x = x;
            this.y = y;
            this.scaleEnabled = scaleEnabled;
            this.scale = scale;
            this.scaleXYEnabled = scaleXYEnabled;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotateEnabled = rotateEnabled;
            this.angle = angle;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    private final GestureListener<T> listener;
    /**
     * touchState is the latest event; startTouch and start are the snapshots taken when the
     * gesture last (re)started; transform is reused for every move.
     */
    private final TouchState touchState = new TouchState();
    private final TouchState startTouch = new TouchState();
    private final PhotoTransform start = new PhotoTransform();
    private final PhotoTransform transform = new PhotoTransform();
    /**
     * Null when the touch began on no item, and then moves are ignored.
     */
    private T photo;
    /**
     * OR of the listener's answers since the last finger down.
     */
    private boolean moved;

    public GestureHandler(GestureListener<T> listener, Context context) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped by its
        // action index; -1 matches no pointer, so for other actions every pointer is read.
        touchState.read(event, action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // The item is looked up before startGesture so the snapshot belongs to the new
                // item; onPhotoMoved is called even when no item was found.
                photo = listener.photoAt(touchState);
                startGesture();
                listener.onPhotoMoved(photo, touchState);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The finger count changed: the gesture starts again from where the item is now.
                startGesture();
                break;
            case MotionEvent.ACTION_MOVE:
                if (photo != null) {
                    // Example: a start distance of 10 and a current distance of 40 give 4. One
                    // finger gives 1, and so does a zero start distance (both fingers on one
                    // spot), which also avoids dividing by zero.
                    float ratio = touchState.isMultiTouch() && startTouch.distance > 0
                            ? touchState.distance / startTouch.distance : 1;
                    // Example: fingers turning from horizontal to vertical give pi/2 - 0 = pi/2.
                    float turn = touchState.isMultiTouch() ? touchState.angle - startTouch.angle : 0;
                    // The centre moves by the travel of the finger or of the two-finger midpoint;
                    // a one-finger drag by (30, 20) gives start.x + 30 and start.y + 20.
                    transform.set(start.x + touchState.x - startTouch.x, start.y + touchState.y - startTouch.y,
                            start.scaleEnabled, start.scaleEnabled ? start.scale * ratio : start.scale,
                            start.scaleXYEnabled, start.scaleXYEnabled ? start.scaleX * ratio : start.scaleX,
                            start.scaleXYEnabled ? start.scaleY * ratio : start.scaleY,
                            start.rotateEnabled, start.rotateEnabled ? start.angle + turn : start.angle);
                    // Once any move reports a change, moved stays true until the next finger down.
                    moved |= listener.transformPhoto(photo, transform, touchState);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Called even when no item was touched.
                listener.onPhotoReleased(photo, touchState, moved);
                // Cleared so that stray moves before the next finger down do nothing.
                photo = null;
                break;
        }
        // Every event is consumed, so this handler keeps receiving the rest of the gesture.
        return true;
    }

    private void startGesture() {
        // When the touch began on no item, start keeps its older values, but no move uses them
        // then.
        startTouch.set(touchState);
        if (photo != null) {
            listener.applyTransform(photo, start);
        }
    }
}
