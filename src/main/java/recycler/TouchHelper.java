package recycler;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe to open a row: the row's foreground (the click target of an {@link ItemHolder}) follows
 * the finger and, once swiped past the threshold (a fraction of the row's width), stays open over
 * the actions behind it until {@link #reset()} closes it again.
 */
public class TouchHelper extends ItemTouchHelper {

    private final SwipeCallback callback;

    public TouchHelper(float swipeThreshold, SwipeCallback callback) {
        super(callback);
        this.callback = callback;
        callback.swipeThreshold = swipeThreshold;
    }

    /**
     * Closes the row that was swiped open, if any.
     */
    public void reset() {
        callback.reset();
    }

    /**
     * Swipes (no moves) in the given directions; only the foreground of a row is moved.
     */
    public static class SwipeCallback extends ItemTouchHelper.SimpleCallback {

        float swipeThreshold = 0.5f;
        private RecyclerView recyclerView;
        private int swipedPosition = RecyclerView.NO_POSITION;

        public SwipeCallback(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        private static View foreground(RecyclerView.ViewHolder holder) {
            return holder instanceof ItemHolder ? ((ItemHolder) holder).getClickTarget() : holder.itemView;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return swipeThreshold;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // another open row closes
            reset();
            swipedPosition = viewHolder.getAdapterPosition();
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            this.recyclerView = recyclerView;
            getDefaultUIUtil().onDraw(c, recyclerView, foreground(viewHolder), dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            getDefaultUIUtil().clearView(foreground(viewHolder));
        }

        void reset() {
            int position = swipedPosition;
            swipedPosition = RecyclerView.NO_POSITION;
            if (recyclerView != null && recyclerView.getAdapter() != null && position != RecyclerView.NO_POSITION) {
                // rebinding lays the row out closed again
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }
    }
}
