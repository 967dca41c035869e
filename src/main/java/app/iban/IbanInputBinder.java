/*
 * Binds a text field to IBAN lookups. Each edit is upper-cased in place, checked through the
 * callback's validate, and handed to a filter that the code's own comment says is debounced to 0.3
 * seconds. For text of at least five characters the filter asks the service for IbanInfo and
 * passes any non-null result to the callback's onIbanInfo. The constructor installs the watcher
 * once, bindView moves it to another view, and release detaches it and drops the view and the
 * callback.
 */
package app.iban;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import api.client.IbanInfoService;
import app.profile.model.IbanInfo;
import app.ui.DebouncedFilter;
import app.ui.EmptyUtils;
import app.ui.SimpleTextWatcher;

public class IbanInputBinder {

    private IbanCallback callback;

    private TextView view;

    private IbanInfoService service;

    private TextWatcher watcher;

    private DebouncedFilter<IbanInfo> filter;

    public IbanInputBinder(TextView view, IbanInfoService service, IbanCallback callback) {
        this.callback = callback;
        this.view = view;
        this.service = service;

        setupWatcher();
    }

    private void setupWatcher() {
        if (view == null) {
            return;
        }

        // IBAN input is debounced, only fire event every 0.3 seconds
        filter = new DebouncedFilter<IbanInfo>(300) {
            @Override
            protected FilterResult<IbanInfo> performFiltering(CharSequence text) {
                // Empty text, text shorter than five characters or a missing service skip the
                // request, and the null result means publishResults sends nothing, e.g. typing
                // "DE12" never reaches the service.
                if (service == null || EmptyUtils.isEmpty(text) || text.length() < 5) {
                    return null;
                }
                try {
                    return new FilterResult<>(service.getIbanInfo(text.toString()).data);
                } catch (Exception e) {
                    // A failing request is logged and turned into a null result, so the callback
                    // is not called for it.
                    Log.e("DBG", "performFiltering: ", e);
                    return null;
                }
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResult<IbanInfo> result) {
                if (result != null && callback != null) {
                    callback.onIbanInfo(result.value);
                }
            }
        };

        if (watcher != null) {
            // remove previous listener
            view.removeTextChangedListener(watcher);
        }

        watcher = new SimpleTextWatcher() {

            // guards against re-entry while the text is replaced by its upper case form
            private boolean updating;

            @Override
            public void afterTextChanged(Editable s) {

                // Replacing the Editable below fires afterTextChanged again from inside this call,
                // and the flag makes that nested call return at once instead of recursing.
                if (updating) {
                    return;
                }

                updating = true;

                String upperCaseText = s.toString().toUpperCase();
                s.replace(0, s.length(), upperCaseText);

                updating = false;

                // if not valid do not start load
                if (!callback.validate(upperCaseText)) {
                    return;
                }
                filter.filter(upperCaseText);
            }

        };
        view.addTextChangedListener(watcher);
    }

    public void release() {
        if (watcher != null) {
            view.removeTextChangedListener(watcher);
        }
        view = null;
        callback = null;
    }

    public void bindView(TextView view) {
        // Rebinding the same view does nothing, so the filter and watcher are not rebuilt
        // needlessly.
        if (this.view == view) {
            return;
        }
        // The old view must lose the watcher before the field is overwritten, because after that
        // it can no longer be reached.
        if (watcher != null && this.view != null) {
            this.view.removeTextChangedListener(watcher);
        }
        this.view = view;
        setupWatcher();
    }

    public interface IbanCallback {
        boolean validate(String text);

        void onIbanInfo(IbanInfo data);
    }

}
