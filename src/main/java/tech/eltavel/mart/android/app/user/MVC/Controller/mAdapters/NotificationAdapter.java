/*
 * Lists stored notifications in a RecyclerView, one notification_item row per NotificationDbModel,
 * showing its title and message. The constructor keeps the caller's list, and getItemCount treats
 * a null list as empty, so the adapter can be created before any notifications are loaded.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbModel;
import tech.eltavel.mart.android.app.user.R;

public class NotificationAdapter extends RecyclerView.Adapter {

    Activity mActivity;
    private List<NotificationDbModel> itemlist ;


    public NotificationAdapter(Activity mActivity, List<NotificationDbModel> itemlist) {
        this.mActivity = mActivity;
        this.itemlist = itemlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View holder = null;
        holder = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);

        return new ViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int def_position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        if (holder instanceof ViewHolder) {

           // Each bind reads the model at the given position and writes its title and message into
           // the recycled row's views.
           NotificationDbModel model =  itemlist.get(def_position);
           viewHolder.titleTextView.setText(model.getNotification_title());
           viewHolder.messageTextView.setText(model.getNotification_message());
            viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no bind runs and get is never called on it.
        return itemlist == null ? 0 : itemlist.size();
    }

    /**
     * Caches the title, message and root views, found once per inflated row.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {


        private TextView titleTextView;
        private TextView messageTextView;
        private RelativeLayout root_view;

        public ViewHolder(View view) {
            super(view);
           titleTextView  = view.findViewById(R.id.titleTextView);
           messageTextView  = view.findViewById(R.id.messageTextView);
           root_view  = view.findViewById(R.id.root_view);



        }
    }
}
