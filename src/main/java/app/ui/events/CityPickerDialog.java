/*
 * Shows a dialog of event cities loaded through the ContentLoader and reports the tapped one. show
 * stores the loader and callback in fields, then shows the dialog. onViewCreated starts the load,
 * and each result replaces the list on the main thread. The adapter reads that same list. With no
 * loader or callback, as after a recreation, the dialog closes at once.
 */
package app.ui.events;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.binding.SelectCityListDialogBinding;
import app.dialog.BaseDialogFragment;
import content.loader.ContentLoader;
import de.mcshape.R;

/**
 * Lets the member pick the city whose events are shown: the cities of the event posts, the stored
 * ones first and then the server's; a tap hands the city to the callback and closes the dialog.
 */
public class CityPickerDialog extends BaseDialogFragment<SelectCityListDialogBinding> {

    /** hears the picked city */
    public interface Callback {
        void onSelected(String id);
    }

    /**
     * Neither the loader nor the callback survive a recreation: the dialog then closes.
     */
    private ContentLoader contentLoader;
    private Callback callback;
    /**
     * Changed only inside the block posted to the list and read by the adapter, so every read and
     * write happens on the main thread.
     */
    private final ArrayList<String> cities = new ArrayList<>();
    private final CityAdapter adapter = new CityAdapter();

    /**
     * The loader and callback are set on this instance rather than passed as arguments, so they
     * exist only until the fragment is recreated. The tag lets the manager find the shown dialog.
     */
    public static void show(FragmentManager manager, ContentLoader contentLoader, Callback callback) {
        CityPickerDialog f = new CityPickerDialog();
        f.contentLoader = contentLoader;
        f.callback = callback;
        f.show(manager, "CITY_PICKER");
    }

    @Override
    protected void prepareContent(LayoutInflater inflater, ViewGroup container) {
        // The binding goes into the base class's field, which the load callback checks before it
        // posts anything.
        binding = SelectCityListDialogBinding.inflate(inflater, container, false);
        binding.title.setText(R.string.city);
        binding.cancel.setText(R.string.cancel);
        binding.cancel.setOnClickListener(v -> dismiss());
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (contentLoader == null || callback == null) {
            dismiss();
            return;
        }
        // The callback can run more than once. Each run clears the list before filling it, so a
        // newer result replaces the older one and a null result leaves the list empty.
        contentLoader.loadEventCities(new ContentLoader.Callback<ArrayList<String>>() {
            @Override
            public void onResult(ArrayList<String> result, int statusCode, boolean inProgress) {
                // The stored cities come first and the server's replace them, on the main thread.
                if (binding == null) {
                    return;
                }
                // Posting through the list view runs the change on the main thread, whatever
                // thread the loader calls back on.
                binding.list.post(() -> {
                    cities.clear();
                    if (result != null) {
                        cities.addAll(result);
                    }
                    adapter.notifyDataSetChanged();
                });
            }
        });
    }

    /**
     * Rows exist only after onViewCreated passed its null check, so callback is set whenever this
     * runs.
     */
    private void onCityClicked(String city) {
        callback.onSelected(city);
        dismiss();
    }

    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_text_selectable, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            // Its text view is looked up again on each bind.
            return new RecyclerView.ViewHolder(v) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String city = cities.get(position);
            ((TextView) holder.itemView.findViewById(R.id.text1)).setText(city);
            // The listener is set again on every bind, so a recycled row reports the city it shows
            // now and not an earlier one.
            holder.itemView.setOnClickListener(v -> onCityClicked(city));
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
