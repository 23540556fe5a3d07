/*
 * Lists cancellation reasons as single-choice toggles. Checking a row records its position and
 * copies that reason's id and text into public static fields, while unchecking clears all three;
 * either way every row is rebound, so only the recorded position shows as checked. The onBind flag
 * mutes the toggle callback while onBindViewHolder sets the checked state itself.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Order.CancelReasons;
import tech.eltavel.mart.android.app.user.R;

public class ReasonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private List<CancelReasons> data;
    private LayoutInflater inflater;
    /**
     * Static, so the chosen reason stays readable after the adapter is gone; "" means no reason
     * chosen.
     */
    public static String reason_id = "";
    public static String reason_text = "";
    /**
     * True only while onBindViewHolder sets a toggle, which marks that change as coming from code
     * and not from the user.
     */
    private boolean onBind;
    /**
     * Adapter position of the checked reason; -1 means none.
     */
    int Selected_post = -1;
    /**
     * Static, so the listener from the latest SetOnItemClickListener call is shared by every
     * instance.
     */
    static ReasonsAdapter.OnItemClickListener clickListener;


    public ReasonsAdapter(Activity mActivity, List<CancelReasons> data) {
        this.mActivity = mActivity;
        this.data = data;
        inflater = LayoutInflater.from(mActivity);
    }

    public class FindHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
        TextView title;
        ToggleButton toggleButton;

        public FindHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title_text);
            toggleButton = (ToggleButton) itemView.findViewById(R.id.toggle_btn);
            // The holder listens to its own toggle once, when created; the position is looked up
            // at event time.
            toggleButton.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Ignores the setChecked made during binding; without this, binding a row would
            // reselect or clear the choice.
            if (!onBind) {
                if (isChecked) {
                    // getAdapterPosition gives the row's current position, which may differ from
                    // the position it was bound at.
                    Selected_post = getAdapterPosition();
                    reason_id = String.valueOf(data.get(Selected_post).getReason_id());
                    reason_text = data.get(Selected_post).getReason();
                } else {
                    toggleButton.setChecked(false);
                    Selected_post = -1;
                    reason_id = "";
                    reason_text = "";
                }
                // Rebinding every row unchecks the previously chosen one, which keeps the choice
                // single.
                notifyDataSetChanged();

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.reason_view, parent, false);
        return new ReasonsAdapter.FindHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ReasonsAdapter.FindHolder) {
            final ReasonsAdapter.FindHolder viewHolder = (ReasonsAdapter.FindHolder) holder;
            final CancelReasons entry = (CancelReasons) data.get(position);
            viewHolder.title.setText(entry.getReason());
            // The flag is set around setChecked so the resulting callback is skipped; for example,
            // with row 2 chosen, rebinding row 0 unchecks it without clearing the stored reason.
            onBind = true;
            viewHolder.toggleButton.setChecked(Selected_post == position);
            onBind = false;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Declares checked exceptions, so any caller of onItemClick has to handle or pass them on.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, KeyManagementException;
    }

    public void SetOnItemClickListener(final ReasonsAdapter.OnItemClickListener mItemClickListener){
        ReasonsAdapter.clickListener = mItemClickListener;
    }
}
