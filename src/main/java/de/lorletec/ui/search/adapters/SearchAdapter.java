package de.lorletec.ui.search.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;

import app.ui.EmptyUtils;
import app.ui.EqualityUtils;
import de.lorletec.ui.home.model.StreamItem;
import de.lorletec.ui.search.SearchResultModel;
import de.mcshape.R;
import recycler.RecyclerSelector;

/**
 * Rows of search results (news, playlists, members, gyms, tags, training partners): the result's
 * image, title, description and date, each hidden when empty. The tab type tells what the results
 * are; results that are people (members, relations, training partners) show a round image.
 */
public class SearchAdapter extends RecyclerSelector.AdapterBase<SearchResultModel, SearchAdapter.ViewHolder> {

    private final Context context;
    private int tabType;

    public SearchAdapter(Fragment fragment) {
        this(fragment.getContext(), 0);
    }

    public SearchAdapter(Fragment fragment, int tabType) {
        this(fragment.getContext(), tabType);
    }

    public SearchAdapter(Context context, int tabType) {
        super(R.layout.view_item_search_result);
        this.context = context;
        this.tabType = tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
        notifyDataSetChanged();
    }

    /**
     * Puts an updated stream item (from a detail screen) in place of the result it came from,
     * found by its id, and redraws that row. Results of other items are left as they are.
     */
    public void updateItem(StreamItem item) {
        for (int i = 0; i < items.size(); i++) {
            Object source = items.get(i).source;
            if (source instanceof StreamItem && EqualityUtils.stringsEqual(((StreamItem) source).id, item.id)) {
                items.get(i).source = item;
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Members (3), relations (6) and the training partner lists (7 to 10) hold people.
     */
    private boolean showsPeople() {
        return tabType == 3 || tabType >= 6;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, SearchResultModel item) {
        setText(holder.title, item.title);
        setText(holder.description, item.description);
        setText(holder.date, item.date);
        if (EmptyUtils.isEmpty(item.imgSrc)) {
            Glide.with(context).clear(holder.image);
            holder.image.setImageDrawable(null);
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(item.imgSrc);
        if (showsPeople()) {
            request = request.circleCrop();
        } else {
            request = request.centerCrop();
        }
        request.into(holder.image);
    }

    private static void setText(TextView view, String text) {
        if (EmptyUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    public class ViewHolder extends RecyclerSelector.BaseViewHolder {
        final ImageView image;
        final TextView title;
        final TextView description;
        final TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);
            registerHolder(this);
        }
    }
}
