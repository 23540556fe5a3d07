/*
 * Binds a list of saved delivery addresses to rows with a radio-style toggle and keeps one of them
 * as the current address. The current address ID lives in SharedPrefrencesHelper, and each bind
 * checks the row whose ID matches it. When no ID is stored, row 0 is stored and made current.
 * Toggling a row stores its ID, pushes the address to CartHelper and rebinds every row through
 * notifyDataSetChanged. Edit and delete are forwarded to the hosting DeliveryAddressActvity, and
 * delete runs only after a confirmation dialog.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.AddressModel;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.DeliveryAddressActvity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.entity.StoresInfo;

public class SaveAddressAdapter extends ArrayAdapter<AddressModel> {

    Activity mActivity;
    LayoutInflater inflater;
    /**
     * Position of the row last checked through its toggle, or -1 when none; getView marks that row
     * selected before the stored address ID is applied.
     */
    int selected_position = -1;
    /**
     * The same list handed to the ArrayAdapter superclass; every row and click handler reads its
     * address from it by position.
     */
    ArrayList<AddressModel> data;

    /**
     * Holds one row's views; getView builds a new holder on every call, and the row's listeners
     * capture it.
     */
    public class ViewHolder {
        TextView nametextview, phoneTextView,type_header,house_no_textview;
        TextView addresstextView;
        ImageView textViewOptions,addressImageView;
        RelativeLayout delete_address, edit_address;
        ToggleButton select_address_toggle;
    }

    public SaveAddressAdapter(Activity context, int ResourceId, ArrayList<AddressModel> data) {
        super(context, ResourceId, data);
        mActivity = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        final ViewHolder holder = new ViewHolder();

            // A new row is inflated on every call, so each row starts from the layout's default
            // texts and toggle state.
            vi = inflater.inflate(R.layout.row_address_list, parent, false);
            holder.textViewOptions = (ImageView) vi.findViewById(R.id.textViewOptions);
            holder.addressImageView = (ImageView) vi.findViewById(R.id.addressImageView);
            holder.delete_address = (RelativeLayout) vi.findViewById(R.id.delete_address);
            holder.edit_address = (RelativeLayout) vi.findViewById(R.id.edit_address);
            holder.addresstextView = (TextView) vi.findViewById(R.id.addresstextView);
            holder.nametextview = (TextView) vi.findViewById(R.id.nametextview);
            holder.phoneTextView = (TextView) vi.findViewById(R.id.phoneTextView);
            holder.type_header = (TextView) vi.findViewById(R.id.type_header);
            holder.house_no_textview = (TextView) vi.findViewById(R.id.house_no_textview);

            holder.select_address_toggle = (ToggleButton) vi.findViewById(R.id.select_address_toggle);

            // First pass reflects selected_position. The stored-ID check that follows can check
            // further rows but never unchecks this one.
            if (selected_position == position) {
                holder.select_address_toggle.setChecked(true);
                holder.addressImageView.setImageResource(R.mipmap.n_radioselected);
            } else {
                holder.select_address_toggle.setChecked(false);
                holder.addressImageView.setImageResource(R.mipmap.n_radioempty);
            }

            // An empty stored ID means there is no current address yet. Otherwise the row whose
            // address ID matches it, ignoring case, is checked and is handed to CartHelper again
            // on every bind of that row.
            if (!SharedPrefrencesHelper.getCurrentAddressID(mActivity).equalsIgnoreCase("")) {
                if (data.get(position).getAddress_id().equalsIgnoreCase(SharedPrefrencesHelper.getCurrentAddressID(mActivity))) {
                    holder.select_address_toggle.setChecked(true);
                    holder.addressImageView.setImageResource(R.mipmap.n_radioselected);
                    CartHelper.setCurrentAddress(data.get(position), mActivity);
                }
            } else {
                // With nothing stored, binding row 0 stores its ID and makes it current, so from
                // then on the branch above applies.
                if (position == 0) {
                    SharedPrefrencesHelper.setCurrentAddressID(data.get(position).getAddress_id(), mActivity);
                    holder.select_address_toggle.setChecked(true);
                    holder.addressImageView.setImageResource(R.mipmap.n_radioselected);
                    CartHelper.setCurrentAddress(data.get(position), mActivity);
                }
            }
            holder.phoneTextView.setText(data.get(position).getPhone_number());
            holder.nametextview.setText(data.get(position).getContact_name());
            // Address lines are written only when CommonFunctions reports a value; otherwise the
            // freshly inflated text is left as is.
            if (!CommonFunctions.isNullValue(data.get(position).getAddress_line2())) {
                holder.addresstextView.setText(data.get(position).getAddress_line2());
            }
            if (!CommonFunctions.isNullValue(data.get(position).getAddress_line1())) {
                holder.house_no_textview.setText(data.get(position).getAddress_line1());
            }

            // Type 0 labels the first line as a house number; any other type labels it as an
            // office number.
            if(data.get(position).getType()==0){
                holder.type_header.setText("House no : ");
            }else{
                holder.type_header.setText("Office no : ");
            }
            // Opens the options menu from R.menu.options_menu, anchored on the row's options icon.
            holder.textViewOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //Creating the instance of PopupMenu

                    PopupMenu popup = new PopupMenu(mActivity, holder.textViewOptions);
                    //Inflating the Popup using xml file
                    popup.inflate(R.menu.options_menu);

                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.menuDelete:
                                    try {
                                        User user = CartHelper.getCurrentUser(mActivity);
                                        StoresInfo info = new StoresInfo();
                                        info.setAddressId(data.get(position).getAddress_id());
                                        info.setEmail(user.getEmail());
                                        info.setPassword(user.getToken());
                                        info.setUserName(user.getUsername());
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });

        // Attached after the initial setChecked calls above, so binding does not fire it; only a
        // user toggle does.
        holder.select_address_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking a row makes it current in three places: selected_position, the stored
                // ID and the cart. Unchecking clears only selected_position, so the stored ID
                // still matches and the rebind shows the row checked again.
                if (isChecked) {
                    holder.addressImageView.setImageResource(R.mipmap.n_radioselected);
                    selected_position = position;
                    SharedPrefrencesHelper.setCurrentAddressID(data.get(position).getAddress_id(), mActivity);
                    CartHelper.setCurrentAddress(data.get(position), mActivity);
                } else {
                    selected_position = -1;
                    holder.addressImageView.setImageResource(R.mipmap.n_radioempty);
                }
                // Rebinds all rows, so the row that was checked before loses its mark and only the
                // newly stored address stays checked.
                notifyDataSetChanged();
            }
        });

        holder.delete_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Deletion waits for the confirmation dialog; the position used is the one
                // captured when this row was bound.
                confirmationDialog(position);
            }
        });
        holder.edit_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Editing is forwarded only when the host is DeliveryAddressActvity; in any other
                // activity the tap does nothing.
                if(mActivity instanceof DeliveryAddressActvity) {
                    AddressModel address = data.get(position);
                    ((DeliveryAddressActvity) mActivity).editAddress(address);
                }


            }
        });
        return vi;
    }

    /**
     * Returns the total number of addresses in the list, not a count of checked rows.
     */
    public int getSelectedCount() {
        return data.size();
    }

    /**
     * Shows a non-cancelable yes/no dialog, so back presses and outside taps cannot close it; only
     * the two buttons dismiss it.
     */
    private void confirmationDialog(final int pos) {
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.confirmation_dailog);
        dialog.setCancelable(false);
        //holding references of dialog's views
        final TextView noTextView = (TextView) dialog.findViewById(R.id.NoTextView);
        final TextView yesTextView = (TextView) dialog.findViewById(R.id.yesTextView);
        final TextView MessageTextView = (TextView) dialog.findViewById(R.id.textView15);

        MessageTextView.setText("Are you sure you want to delete selected address.");
        //assigning onClickListeners
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                // Deletion is handed to DeliveryAddressActvity with the numeric address ID; in
                // other hosts the dialog just closes.
                if(mActivity instanceof DeliveryAddressActvity) {
                    // If the deleted address is the current one, the stored ID is cleared first, so
                    // the next bind falls back to making row 0 current. parseInt throws
                    // NumberFormatException if address_id is not a decimal integer.
                    if (data.get(pos).getAddress_id().equalsIgnoreCase(SharedPrefrencesHelper.getCurrentAddressID(mActivity))) {
                        SharedPrefrencesHelper.setCurrentAddressID("", mActivity);
                    }
                    ((DeliveryAddressActvity) mActivity).DeleteAddress(Integer.parseInt(data.get(pos).getAddress_id()));
                }
            }
        });
        // Replaces the dialog window's default background with a transparent one, so only the
        // layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
    }

}
