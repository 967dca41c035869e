package recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ViewUtils;

/**
 * Marks the selected item of a list (a tab strip such as the months) with a bar in the given
 * color along its bottom edge.
 */
public class ColoredItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    public ColoredItemDecoration(Context context, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        height = ViewUtils.dpToPx(context, 2);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.isSelected()) {
                c.drawRect(child.getLeft(), child.getBottom() - height, child.getRight(), child.getBottom(), paint);
            }
        }
    }
}
