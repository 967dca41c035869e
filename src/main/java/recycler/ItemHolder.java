package recycler;

import android.view.View;

/**
 * A row holder that swipe and drag helpers can move: its position in the adapter and the view
 * that follows the finger (the click target; the row's background stays in place).
 * {@link RecyclerSelector.BaseViewHolder} gives both.
 */
public interface ItemHolder {

    int getAdapterPosition();

    View getClickTarget();
}
