/*
 * Adds point-of-interest title autocompletion to an EditText. Each text change of two or more
 * characters feeds a debounced filter that queries PoiApi. Published results replace the list
 * behind a ListPopupWindow anchored to the field. Picking an entry writes its title back into the
 * field and passes the Poi to the callback, while clearing the field passes null instead. After
 * detach() is called, results that arrive later are dropped.
 */
package de.lorletec.ui.gyms;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;

import app.callback.Callback;
import app.ui.ViewUtils;
import app.ui.DebouncedFilter;
import app.ui.EmptyUtils;
import de.lorletec.AppConfig;
import de.lorletec.common.views.ClearableEditText;
import de.lorletec.core.api.interfaces.PoiApi;
import de.lorletec.core.model.gyms.Poi;
import de.mcshape.R;

import sorting.SortOrder;

import java.util.List;

import app.session.UserSession;

public class PoiAutocomplete {

    private Activity activity;
    private EditText searchField;
    private ListPopupWindow popup;
    private BaseAdapter adapter;

    private Callback<Poi> callback;
    private PoiApi poiApi;
    private final String projectId;
    private LayoutInflater inflater;
    /**
     * Set when a picked title is written into the field, so that the next qualifying text change
     * is skipped once instead of starting a search.
     */
    private boolean suppressSearch;
    private DebouncedFilter<List<Poi>> searchTask;

    /**
     * Assigned only in publishResults, which runs before the popup is first shown, so the adapter
     * reads it only after a result has arrived.
     */
    private List<Poi> pois;

    public PoiAutocomplete(Activity activity, UserSession userSession, EditText editText, PoiApi poiApi) {
        this.activity = activity;
        this.searchField = editText;
        this.poiApi = poiApi;
        setupSearchField();
        setupSearchTask();
        setupPopup();
        // projectId scopes every search; it comes from the session's app preferences only when
        // AppConfig.useSessionProject is set, and is otherwise the fixed string below.
        if (AppConfig.useSessionProject) {
            this.projectId = userSession.getAppPreferences().getProject();
        } else {
            this.projectId = "prj::YOUR-PROJECT-ID";
        }
    }

    private void setupPopup() {
        inflater = LayoutInflater.from(searchField.getContext());
        adapter = new BaseAdapter() {
            @Override
            public Poi getItem(int position) {
                return pois.get(position);
            }

            @Override
            public int getCount() {
                return pois.size();
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                PoiTitleAdapter.TitleViewHolder vh;
                // A recycled row already carries its holder as a tag; a new row is inflated from
                // the platform single-text layout and tagged once.
                if (view != null) {
                    vh = (PoiTitleAdapter.TitleViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
                    vh = new PoiTitleAdapter.TitleViewHolder(view, android.R.id.text1);
                    view.setTag(vh);
                }
                vh.titleView.setText(getItem(i).getTitle());
                return view;
            }
        };
        popup = new ListPopupWindow(activity);
        popup.setAnchorView(searchField);
        popup.setSoftInputMode(16);
        popup.setInputMethodMode(1);
        popup.setOnItemClickListener(this::onItemClick);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setAdapter(adapter);
    }

    private void setupSearchField() {
        ClearableEditText cet = new ClearableEditText(searchField, R.drawable.ic_search_svg, R.drawable.ic_close, R.color.color_inactive);
        cet.setClearListener(this::onClearClicked);
        cet.setTextListener(this::onTextChanged);
    }

    private void setupSearchTask() {
        searchTask = new DebouncedFilter<List<Poi>>(250) {
            @Override
            protected FilterResult<List<Poi>> performFiltering(CharSequence charSequence) {
                // A null result means publishResults returns early, so the popup and pois stay as
                // they were.
                if (EmptyUtils.isEmpty(charSequence)) {
                    return null;
                }
                String title = charSequence.toString();
                try {
                    // Asks for POIs whose title matches the typed text within projectId, sorted by
                    // SortOrder.TITLE; only the response's data list is kept.
                    List<Poi> gymList = poiApi.searchPoiTitles("title", title, 1, 10,
                            "title", null, null, projectId, "1", SortOrder.TITLE.getValue()).data;
                    return new FilterResult<>(gymList);
                } catch (Exception e) {
                    //Even if there is exception we don't show alert
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResult<List<Poi>> result) {
                // Results are discarded after detach() has cleared activity or once the activity
                // is finishing, so no popup is shown on a closing screen.
                if (result == null || activity == null || activity.isFinishing()) {
                    return;
                }
                pois = result.value;
                // A non-empty list opens the popup or refreshes it if it is already open; an empty
                // list closes an open popup.
                if (!EmptyUtils.isEmpty(result.value)) {
                    if (popup.isShowing()) {
                        adapter.notifyDataSetChanged();
                    } else {
                        popup.show();
                    }
                } else if (popup.isShowing()) {
                    popup.dismiss();
                }
            }
        };
    }

    private void onItemClick(AdapterView parent, View view, int position, long id) {
        popup.dismiss();
        Poi selected = (Poi) adapter.getItem(position);
        // Set before setText, so the text change caused by writing the picked title does not
        // search again for that title.
        suppressSearch = true;
        searchField.setText(selected.getTitle());
        if (callback != null) {
            callback.onSuccess(selected);
        }
    }

    private void onClearClicked() {
        searchField.clearFocus();
        ViewUtils.hideKeyboard(activity, searchField);

        if (callback != null) {
            // Null tells the callback that the selection was cleared.
            callback.onSuccess(null);
        }
    }

    private void onTextChanged(String s) {
        // Text shorter than two characters neither searches nor resets suppressSearch; for example
        // "a" is ignored, while "ab" searches unless the flag was set.
        if (!EmptyUtils.isEmpty(s) && s.length() >= 2) {
            if (suppressSearch) {
                suppressSearch = false;
                return;
            }
            searchTask.filter(s);
        }
    }

    public void detach() {
        // Only the activity reference is cleared; publishResults checks it and stops showing
        // results.
        this.activity = null;
    }

    public void setCallback(Callback<Poi> callback) {
        this.callback = callback;
    }
}
