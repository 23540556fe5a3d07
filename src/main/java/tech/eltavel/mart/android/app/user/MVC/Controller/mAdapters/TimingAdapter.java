/*
 * Lists an item's opening times in rows of the timing_view layout, one row per day. Each row shows
 * the day with its first letter capitalised, then either "24 hrs" or a start and end time
 * separated by a divider. A null list yields zero rows. saveStates and restoreStates hand a Bundle
 * to a ViewBinderHelper.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemTimings;
import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;
import tech.eltavel.mart.android.app.user.R;

public class TimingAdapter extends RecyclerView.Adapter
{
    Activity mActivity;
    private List<ItemTimings> itemlist;
    private static String key="";
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    public TimingAdapter(Activity mActivity, List<ItemTimings> itemlist) {
        this.mActivity = mActivity;
        this.itemlist = itemlist;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.timing_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {

        ViewHolder vHolder = (ViewHolder)holder;

        if (itemlist != null && position >= 0 && position < itemlist.size())
        {
            vHolder.bind(itemlist.get(position));

        }
    }

    @Override
    public int getItemCount()
    {
        if (itemlist == null) {
            return  0;
        }
        return itemlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder
    {
        private TextView day_textview, start_textview, end_textview,divider_tv;


        public ViewHolder(View view)
        {
            super(view);

            day_textview = (TextView)view.findViewById(R.id.day_textview);
            start_textview = (TextView)view.findViewById(R.id.start_textview);
            end_textview = (TextView)view.findViewById(R.id.end_textview);
            divider_tv = (TextView)view.findViewById(R.id.divider_tv);


        }

        public void bind(ItemTimings item) {
            // Capitalises only the first character, so "monday" becomes "Monday" and is shown as
            // "Monday: "; the day must be non-null and non-empty or substring throws.
            String day=item.getDay().substring(0,1).toUpperCase()+item.getDay().substring(1);
            day_textview.setText(day+": ");

            // All-day timings show "24 hrs" in the start field and hide the end time and the
            // divider.
            if(item.getOpen_timings().isIs_all_day()){
                start_textview.setText("24 hrs");
                start_textview.setVisibility(View.VISIBLE);
                end_textview.setVisibility(View.GONE);
                divider_tv.setVisibility(View.GONE);
            }else {
                // Visibility is set again here because a recycled holder may have had its end time
                // and divider hidden by an earlier all-day bind.
                start_textview.setVisibility(View.VISIBLE);
                end_textview.setVisibility(View.VISIBLE);
                divider_tv.setVisibility(View.VISIBLE);
                TimeRange item_time=item.getOpen_timings();
                start_textview.setText(item_time.getStart_time());

                end_textview.setText(item_time.getEnd_time());

            }

        }
    }
    /**
     * Saves the ViewBinderHelper's swipe states into the Bundle, to be read back later by
     * restoreStates.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

}
