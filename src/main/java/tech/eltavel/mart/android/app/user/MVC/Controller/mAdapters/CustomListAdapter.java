/*
 * An ArrayAdapter of strings whose Filter keeps the entries that start with the typed text,
 * ignoring case. dataList is what the adapter shows and is replaced by publishResults;
 * dataListAllItems is a copy of the full list taken on the first filtering and used as the source
 * for every later filter, so both narrowing and widening the text work. getView inflates the given
 * layout, writes the string and shows the select_city layout only on the last row of the current
 * list.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.user.R;

public class CustomListAdapter extends ArrayAdapter {


    /**
     * Before any filtering, dataList is the same list object passed to the constructor;
     * dataListAllItems stays null until the first filter call.
     */
    private List<String> dataList, dataListAllItems;
    private Activity mContext;
    private int itemLayout;
    private ListFilter listFilter = new ListFilter();

    public CustomListAdapter(Activity context, int resource, List<String> strings) {
        super(context, resource, strings);
        dataList = strings;
        mContext = context;
        itemLayout = resource;
    }

    public int getCount() {
        return dataList.size();
    }

    /**
     * Reads from the filtered dataList instead of the superclass's list and logs each string read.
     */
    public String getItem(int pos) {
        Log.d("CustomListAdapter", dataList.get(pos));
        return dataList.get(pos);
    }

    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(parent.getContext());
            v = vi.inflate(itemLayout, parent, false);
        }
        TextView myView = v.findViewById(R.id.textView);
        myView.setText(getItem(position));
        // Only the last row shows the city selection layout
        RelativeLayout textLayout = v.findViewById(R.id.select_city);
        // The last row is counted in the current dataList, so after filtering it is the last
        // match; with 5 matches that is position 4.
        if (position == dataList.size() - 1) {
            textLayout.setVisibility(View.VISIBLE);
        } else {
            textLayout.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    @NonNull
    public Filter getFilter() {
        return listFilter;
    }

    public class ListFilter extends Filter {

        private Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The snapshot is taken once, lazily, so later calls filter the original full list and
            // not an already narrowed dataList; the lock is there because performFiltering runs
            // off the main thread.
            if (dataListAllItems == null) {
                synchronized (lock) {
                    dataListAllItems = new ArrayList<>(dataList);
                }
            }
            // Null or empty text brings back every item.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    results.values = dataListAllItems;
                    results.count = dataListAllItems.size();
                }
            } else {
                // The prefix and each entry are lowercased, so "Ma" matches "Mango" and "maple"
                // but not "Lemma".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<String> values = new ArrayList<>();
                for (String lookupValue : dataListAllItems) {
                    if (lookupValue.toLowerCase().startsWith(prefixString)) {
                        values.add(lookupValue);
                    }
                }
                results.values = values;
                results.count = values.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {

            if (results.values != null) {
                dataList = (List<String>) results.values;
            } else {
                dataList = null;
            }

            // When there are no matches, notifyDataSetInvalidated is called in place of
            // notifyDataSetChanged.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
