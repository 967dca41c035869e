/*
 * Binds NewsSimple items to list rows through RecyclerSelector.AdapterBase, using the layout
 * passed to the base constructor. Each row shows a header image loaded with a Glide RequestManager
 * tied to the given context, the title, and either a child-article count or the date. The singular
 * and plural labels are read from resources once, in the constructor. Each ViewHolder registers
 * its own click listener through the enclosing adapter.
 */
package app.magazine;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.db.model.NewsSimple;
import de.mcshape.R;


import recycler.RecyclerSelector;

import java.util.List;

public class NewsListAdapter extends RecyclerSelector.AdapterBase<NewsSimple, NewsListAdapter.ViewHolder> {

    private RequestManager imageLoader;
    private String articlesLabel, articleLabel;

    public NewsListAdapter(Context context) {
        // Starts with a null item list, so rows only appear once items are supplied.
        this(context, null);
    }

    public NewsListAdapter(Context context, List<NewsSimple> items) {
        super(R.layout.fragment_magazine_list_item);
        this.articleLabel = context.getString(R.string.article);
        this.articlesLabel = context.getString(R.string.articles);
        this.items = items;
        this.imageLoader = Glide.with(context);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, NewsSimple item) {
        imageLoader.load(item.imageHeader)
                   .into(holder.image);
        holder.title.setText(item.title);
        // display number of child articles, if there are any -- else, the date!
        if (item.countChilds == 1) {
            holder.date.setText("("+item.countChilds+" "+articleLabel+")");
        } else if (item.countChilds > 1) {
            holder.date.setText("("+item.countChilds+" "+articlesLabel+")");
        } else {
            holder.date.setText(item.date);
        }
    }

    @Override
    public NewsListAdapter.ViewHolder createViewHolder(View v, int viewType) {
        return new NewsListAdapter.ViewHolder(v);
    }

    /**
     * Not static, so the constructor can ask the enclosing adapter for a click listener.
     */
    public class ViewHolder extends RecyclerSelector.BaseViewHolder {

        ImageView image;
        TextView title;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            date = itemView.findViewById(R.id.date);
            itemView.setOnClickListener(NewsListAdapter.this.createClickListener(this));
        }
    }

}
