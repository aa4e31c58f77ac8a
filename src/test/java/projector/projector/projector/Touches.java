/*
 * Builds a MotionEvent whose pointers come from consecutive (x, y) pairs, with ids numbered from 0
 * in pair order.
 */
package projector.projector.projector;

import android.view.MotionEvent;

/** Touch events for the tests: obtain(action, x0, y0, x1, y1, ...) with one pointer per pair. */
class Touches {

    static MotionEvent obtain(int action, float... xy) {
        // An odd trailing value is dropped: five floats give two pointers.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0, both precisions 1, and every other field 0.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
