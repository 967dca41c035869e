/*
 * Binds a list of items to a Spinner through a text adapter and reports only selections made by
 * the user. Each constructor chains to the four-argument-plus-resources one, which fills in the
 * adapter before attaching it, so the adapter must be configured before setAdapter. With
 * lastIsHint, the final list item acts as a placeholder: it is selected at start, left out of
 * getCount and drawn with a dimmed color. A touch listener sets a flag that the next selection
 * callback consumes, so programmatic selections are ignored.
 */
package de.lorletec.common.views;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpinnerWrapper<T> {

    public TextSpinnerAdapter<T> adapter;
    public Spinner spinner;
    private boolean userTouched;

    public SpinnerWrapper(Spinner spinner, List<T> items) {
        // TextSpinnerAdapter is abstract, so an empty anonymous subclass is created to use its
        // default toString labels.
        this(spinner, items, new TextSpinnerAdapter<T>() {
        }, false, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
    }

    public SpinnerWrapper(Spinner spinner, List<T> items, TextSpinnerAdapter<T> adapter) {
        this(spinner, items, adapter, false, android.R.layout.simple_spinner_item, android.R.layout.simple_spinner_dropdown_item);
    }

    public SpinnerWrapper(Spinner spinner, ArrayList<T> items, boolean lastIsHint, int itemId, int dropDownId) {
        this(spinner, items, new TextSpinnerAdapter<T>() {
        }, lastIsHint, itemId, dropDownId);
    }

    public SpinnerWrapper(Spinner spinner, List<T> items, TextSpinnerAdapter<T> adapter, boolean lastIsHint,
                          int itemId, int dropDownId) {
        this.spinner = spinner;
        this.adapter = adapter;

        adapter.setItems(items);
        adapter.setItemResId(itemId);
        adapter.setLastIsHint(lastIsHint);
        adapter.setDropDownResId(dropDownId);
        adapter.setInflater(LayoutInflater.from(spinner.getContext()));

        this.spinner.setAdapter(adapter);
        // Starts on the hint item, the last index; with three items the spinner shows index 2 even
        // though getCount reports 2.
        if (lastIsHint && items != null && items.size() > 0) this.spinner.setSelection(items.size() - 1);
    }

    public List<T> getItems() {
        return adapter.getItems();
    }

    public T getItemAt(int idx) {
        return adapter.getItem(idx);
    }

    public T getSelectedItem() {
        // Resolves the current position through the adapter's item list, so it includes the hint
        // index.
        return getItemAt(spinner.getSelectedItemPosition());
    }

    public Spinner getSpinner() {
        return spinner;
    }

    public void setOnItemSelectedListener(EmptyItemSelectedListener listener) {
        // The flag is set on any touch and not consumed there, so the spinner still opens
        // normally.
        spinner.setOnTouchListener((v, event) -> onSpinnerTouch(v, event));
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // ignore calls that were not due to user interaction
                if (!userTouched) {
                    return;
                }
                // Clearing the flag means one touch permits only one reported selection.
                userTouched = false;

                listener.onItemSelected(parent, v, pos, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public void setSelection(int idx) {
        spinner.setSelection(idx);
    }

    /**
     * Selects passed item in spinner
     */
    public void setSelectedItem(T selected) {
        // List.indexOf gives -1 for an item not in the list, which is clamped to 0 so the first
        // item is selected instead.
        spinner.setSelection(Math.max(adapter.indexOfItem(selected), 0));
    }

    private boolean onSpinnerTouch(View view, MotionEvent event) {
        userTouched = true;
        // return false, so we will not consume the event
        return false;
    }

    public abstract static class TextSpinnerAdapter<TT> extends BaseAdapter {

        protected List<TT> items;
        private LayoutInflater inflater;
        private int dropDownResId, itemResId;
        private boolean lastIsHint;

        private final Object lock = new Object();
        private int textViewId = 0;

        /**
         * Reuses the recycled view when given, else inflates the resource; with textViewId 0 the
         * root must itself be a TextView, otherwise the cast failure is rethrown as an
         * IllegalStateException.
         */
        private View buildView(LayoutInflater inflater, int position, View convertView, ViewGroup parent,
                               int resource) {
            View view;
            TextView text;

            if (convertView == null) {
                view = inflater.inflate(resource, parent, false);
            } else {
                view = convertView;
            }

            try {
                if (textViewId == 0) {
                    //  If no custom field is assigned, assume the whole resource is a TextView
                    text = (TextView) view;
                } else {
                    //  Otherwise, find the TextView field within the layout
                    text = (TextView) view.findViewById(textViewId);
                }
            } catch (ClassCastException e) {
                Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
            }

            text.setText(getItemLabel(position));

            // The normal color is cached before the hint is dimmed, so a recycled view later shown
            // for a regular row can be given that color back.
            if (lastIsHint && position == items.size() - 1) {
                // remember the normal text color once
                if (!hasCachedTextColor) {
                    int color = text.getCurrentTextColor();
                    if (color != Integer.MIN_VALUE) {
                        cachedTextColor = color;
                        hasCachedTextColor = true;
                    }
                }

                // dim the hint text
                text.setTextColor(Integer.MIN_VALUE);
            } else if (hasCachedTextColor) {
                // reset text color
                text.setTextColor(cachedTextColor);
            }

            return view;
        }

        private View buildDropDownView(LayoutInflater inflater, int position, View convertView, ViewGroup parent,
                                       int resource) {
            View view;
            TextView text;

            if (convertView == null) {
                view = inflater.inflate(resource, parent, false);
            } else {
                view = convertView;
            }

            try {
                if (textViewId == 0) {
                    //  If no custom field is assigned, assume the whole resource is a TextView
                    text = (TextView) view;
                } else {
                    //  Otherwise, find the TextView field within the layout
                    text = (TextView) view.findViewById(textViewId);
                }
            } catch (ClassCastException e) {
                Log.e("ArrayAdapter", "You must supply a resource ID for a TextView");
                throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
            }

            text.setText(getDropDownLabel(position));

            return view;
        }

        /**
         * Both label methods default to toString and can be overridden to show different text in
         * the closed spinner and in the dropdown.
         */
        public String getItemLabel(int position) {
            return items.get(position).toString();
        }

        public String getDropDownLabel(int position) {
            return items.get(position).toString();
        }

        public List<TT> getItems() {
            return items;
        }

        private int cachedTextColor = -1;
        private boolean hasCachedTextColor;

        public int indexOfItem(TT item) {
            return items.indexOf(item);
        }

        public int getPosition(Object selected) {
            return -1;
        }

        @Override
        public int getCount() {
            // With the hint flag, four items give a count of 3, hiding the hint from the dropdown;
            // a single item keeps a count of 1 so the list is never empty.
            int size = items.size();
            if (size == 1) return size;
            return size - (lastIsHint ? 1 : 0);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return buildDropDownView(inflater, position, convertView, parent, dropDownResId);
        }

        @Override
        public TT getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(inflater, position, convertView, parent, itemResId);
        }

        public void setDropDownResId(int dropDownResId) {
            this.dropDownResId = dropDownResId;
        }

        public void setLastIsHint(boolean lastIsHint) {
            this.lastIsHint = lastIsHint;
        }

        public void setInflater(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        public void setItems(List<TT> items) {
            this.items = items;
        }

        public void setItemResId(int itemResId) {
            this.itemResId = itemResId;
        }

    }

    public static class EmptyItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            throw null;
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
