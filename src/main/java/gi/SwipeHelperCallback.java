package gi;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import recycler.ItemHolder;

/**
 * Swipe-to-act on list rows whose holders are {@link ItemHolder}s: the actions hear a row that was
 * swiped past the threshold (a fraction of the row's width) and draw the row while it moves.
 */
public class SwipeHelperCallback extends ItemTouchHelper {

    private final SwipeActions actions;

    public SwipeHelperCallback(float swipeThreshold, SwipeActions actions) {
        super(actions);
        this.actions = actions;
        actions.swipeThreshold = swipeThreshold;
    }

    /**
     * Puts the row swiped last back in its place (e.g. when its action was not confirmed).
     */
    public void resetSwipe() {
        actions.resetSwipe();
    }

    /**
     * What a swipe does: the directions, the action once a row is swiped, and how the row is
     * drawn while it moves (by default the whole row follows the finger).
     */
    public abstract static class SwipeActions extends ItemTouchHelper.SimpleCallback {

        float swipeThreshold = 0.5f;
        private RecyclerView recyclerView;
        private int swipedPosition = RecyclerView.NO_POSITION;

        public SwipeActions(int dragDirs, int swipeDirs) {
            super(dragDirs, swipeDirs);
        }

        public abstract void onSwiped(ItemHolder viewHolder, int direction);

        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, ItemHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            getDefaultUIUtil().onDraw(canvas, recyclerView, ((RecyclerView.ViewHolder) viewHolder).itemView, dX, dY,
                    actionState, isCurrentlyActive);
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
            swipedPosition = viewHolder.getAdapterPosition();
            if (viewHolder instanceof ItemHolder) {
                onSwiped((ItemHolder) viewHolder, direction);
            }
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                int actionState, boolean isCurrentlyActive) {
            this.recyclerView = recyclerView;
            if (viewHolder instanceof ItemHolder) {
                onChildDraw(c, recyclerView, (ItemHolder) viewHolder, dX, dY, actionState, isCurrentlyActive);
            } else {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        }

        void resetSwipe() {
            int position = swipedPosition;
            swipedPosition = RecyclerView.NO_POSITION;
            if (recyclerView != null && recyclerView.getAdapter() != null && position != RecyclerView.NO_POSITION) {
                recyclerView.getAdapter().notifyItemChanged(position);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof ItemHolder) {
                ((ItemHolder) viewHolder).getClickTarget().setTranslationX(0f);
                ((ItemHolder) viewHolder).getClickTarget().setTranslationY(0f);
            }
        }
    }
}
