package app.activity.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.Titled;
import app.gyms.ServiceAdapter;
import recycler.RecyclerSelector;

import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.ui.ServiceDetailsActivity;

import java.util.ArrayList;

/**
 * Shows a two-row, horizontally scrolling grid of services and opens a service's details screen
 * when one is tapped. title, services and position are public fields the creator sets. services
 * must be set before onCreateView runs, because it is handed straight to the ServiceAdapter. title
 * is what the Titled interface reports.
 */
public class ServiceListFragment extends Fragment implements Titled {

    public String title;
    public ArrayList<ServiceItem> services;
    public int position;
    @Override
    public String getTitle() {
        return title;
    }

    private void onServiceClicked(ServiceItem service, int pos, View view, RecyclerView.ViewHolder v) {
        ServiceDetailsActivity.startFromFragment(this, service);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code with a generated id, and its own state saving is disabled.
        RecyclerView stream = new RecyclerView(getContext());
        stream.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        stream.setId(ViewCompat.generateViewId());
        stream.setSaveEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),2, RecyclerView.HORIZONTAL,false);
        ServiceAdapter adapter = new ServiceAdapter(getContext(), services);
        // RecyclerSelector is used as a raw type here, so the lambda below is cast to
        // OnItemClickListener<ServiceItem> to give the item its type.
        RecyclerSelector selector = new RecyclerSelector<>(stream, adapter, false, false, layoutManager);
        selector.setOnItemClickListener((RecyclerSelector.OnItemClickListener<ServiceItem>) (item, pos, view, v) -> onServiceClicked(item, pos, view, v));
        selector.init();
        return stream;
    }
}
