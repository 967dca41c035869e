/*
 * Lists ShopItem entries with a name, a formatted price and an image loaded through Glide, in a
 * fixed layout. The Glide request manager is created once per adapter from the given context and
 * reused by every holder.
 */
package de.lorletec.ui.home.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.mcshape.R;

import recycler.RecyclerSelector;

import java.util.Locale;

import shop.ShopItem;

import app.ui.EmptyUtils;

public class ShopAdapter extends RecyclerSelector.AdapterBase<ShopItem, ShopAdapter.ViewHolder> {

    private RequestManager requestManager;

    public ShopAdapter(Context ctx) {
        super(R.layout.view_shop_item);

        requestManager = Glide.with(ctx);
    }

    public class ViewHolder extends RecyclerSelector.BaseItemHolder<ShopItem> {

        ViewGroup root;

        ImageView image;
        TextView title;
        TextView price;

        @Keep
        public ViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.image);
            title = (TextView) itemView.findViewById(R.id.title);
            price = (TextView) itemView.findViewById(R.id.price);

            // The layout must contain a view with this id, because the click listener is attached
            // without a null check.
            root = (ViewGroup) itemView.findViewById(R.id.root);
            root.setOnClickListener(createClickListener(this));
        }

        @Override
        public void bind(ShopItem item) {
            title.setText(item.name);

            // Currency "EUR" with price 4.5 shows "EUR 4.50". Locale.ROOT keeps a dot as the
            // decimal separator whatever the device locale.
            if (!EmptyUtils.isEmpty(item.currency) && item.price != 0) {
                price.setText(String.format(Locale.ROOT, "%s %.2f", item.currency, item.price));
            } else if (item.price != 0) {
                price.setText(Float.toString(item.price));
            } else {
                price.setText("");
            }
            requestManager.load(item.image).into(image);
        }
    }
}
