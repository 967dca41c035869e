/*
 * A recycler adapter that shows gym service items as rows of a title and a Glide-loaded image. It
 * uses the caller's list directly as its items and routes row clicks through the base class's
 * click listener.
 */
package app.gyms;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import de.lorletec.core.db.model.ServiceItem;
import de.mcshape.R;

import java.util.ArrayList;

import recycler.RecyclerSelector;

/**
 * Adapter for gym service images and texts
 */
public class ServiceAdapter extends RecyclerSelector.AdapterBase<ServiceItem, ServiceAdapter.ServiceViewHolder> {
    private RequestManager glide;

    public ServiceAdapter(Context context, ArrayList<ServiceItem> array) {
        super(R.layout.activity_gym_details_service_item);
        glide = Glide.with(context);
        // Keeps the caller's list rather than a copy, so outside changes show once the adapter is
        // notified.
        this.items = array;
    }

    @Override
    public void bindItem(ServiceViewHolder holder, int position, ServiceItem entity) {
        holder.titleView.setText(entity.title);
        // Each bind starts a new load into the recycled view, and Glide replaces any load still
        // pending for that view.
        glide.load(entity.imageUrl).into(holder.imageView);
    }

    @Override
    public ServiceViewHolder createViewHolder(View view, int viewType) {
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerSelector.BaseViewHolder {
        TextView titleView;
        ImageView imageView;
        public ServiceViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            imageView = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(createClickListener(this));
        }
    }
}
