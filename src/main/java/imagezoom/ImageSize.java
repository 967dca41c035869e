package imagezoom;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

/**
 * The picture and the place of the image a zoom gesture lifts out of its list, and where the
 * fingers are: the zoom overlay shows a copy of the image at the image's place on screen and
 * moves it with the fingers.
 */
final class ImageSize {

    private ImageSize() {
    }

    /**
     * A copy of what the view shows now, at its size.
     */
    static Bitmap captureBitmap(View view) {
        int w = Math.max(view.getWidth(), 1);
        int h = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The view's top left corner in its window, where the overlay is placed.
     */
    static Point locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Point(location[0], location[1]);
    }

    /**
     * Stores the middle of the first two fingers (or the one finger) in the point.
     */
    static void recordPosition(PointF point, MotionEvent ev) {
        if (ev.getPointerCount() >= 2) {
            point.x = (ev.getX(0) + ev.getX(1)) / 2f;
            point.y = (ev.getY(0) + ev.getY(1)) / 2f;
        } else {
            point.x = ev.getX();
            point.y = ev.getY();
        }
    }
}
