/*
 * Drives the navigation drawer's account switcher. Each row shows a user's name, and tapping a
 * user other than the current one asks for confirmation through CartHelper's dialog, with a
 * warning when the cart is not empty. The constructor stores the drawer header views in static
 * fields, so the static updateUser and clearPlate methods act on the views of the most recently
 * built adapter. clearPlate performs the switch: it saves a draft on the order screen, wipes
 * filter storage, makes the user current, empties the partner cart and the store wrapper, and
 * refreshes the header name, email and photo. It then starts the menu or container screen and
 * finishes the current activity.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.PassbookScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.StatementsScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class AccountsAdapter extends RecyclerView.Adapter {


    private Activity mActivity;
    private ArrayList<User> itemlist;
    /**
     * Static, so every instance and the static methods share the views last passed to a
     * constructor; clearPlate depends on a constructor having run first.
     */
    private static TextView userName, userEmail;
    private static ImageView userImage;
    private static DrawerLayout drawerLayout;
    private static LinearLayout multiple_account_rev;
    private static RecyclerView listView;
    /**
     * Read once at construction. If the read fails it stays null, and every row is then treated as
     * a different account.
     */
    private User currentUser = null;
    static PlatformSettings platformSettings;


    public AccountsAdapter(Activity activity, ArrayList<User> itemlist, TextView userNameTV, TextView userEmailTV, ImageView userprofileImage, DrawerLayout drawerLayoutDrawer, LinearLayout multiple_account_rev, RecyclerView listView) {
        this.mActivity = activity;
        this.itemlist = itemlist;
        userName = userNameTV;
        userEmail = userEmailTV;
        userImage = userprofileImage;
        drawerLayout = drawerLayoutDrawer;
        this.multiple_account_rev = multiple_account_rev;
        this.listView = listView;
              // A JSONException from either read only shows its message as a toast. If the user
              // read fails, platformSettings keeps its previous value and currentUser stays null.
              try {
            currentUser = CartHelper.getCurrentUser(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }

    }

    /**
     * Takes the given list by reference without copying it and redraws every row.
     */
    public void filterList(ArrayList<User> filterdList) {
        itemlist = filterdList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.account_item_view, parent, false);
        return new AccountsAdapter.ViewItem(view);

    }


    /**
     * Binds only the account name; the click listener captures the user of this row.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof AccountsAdapter.ViewItem) {
            AccountsAdapter.ViewItem viewHolder = (AccountsAdapter.ViewItem) holder;
            User user = itemlist.get(position);

            viewHolder.account_name_tv.setText(user.getUsername());
            final User user1 = user;
            viewHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores a tap on the account that is already current, comparing ids without
                    // regard to case; when currentUser is null every tap goes on.
                    if (currentUser == null || !user1.getUser_id().equalsIgnoreCase(currentUser.getUser_id())) {
                        try {
                            // A non-empty cart gets a warning that names the cart label, since
                            // switching drops the selection. The action key passed to the dialog
                            // decides what it does on confirm.
                            if (CartHelper.showCartCount(mActivity) > 0) {
                                String title = "Are you sure want to switch current account? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity);
                                CartHelper.customAlertDialog(mActivity, user1, drawerLayout, title, "cartAccountConfirm2");
                            } else {
                                CartHelper.customAlertDialog(mActivity, user1, drawerLayout, "Are you sure want to switch current account?", "updateUser");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
            });


        }


    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }


    /**
     * Same cart check as a row tap, but with an empty cart it switches at once through clearPlate
     * with no dialog. JSON and IO failures are only printed.
     */
    public static void updateUser(Activity activity, User user, DrawerLayout drawerLayout) {
        try {
            if (CartHelper.showCartCount(activity) > 0) {
                String title = "Are you sure want to switch current account? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", activity);
                CartHelper.customAlertDialog(activity, user, drawerLayout, title, "cartConfirm");
            } else {
                clearPlate(activity, user);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes straight to the static drawer and header views, so a constructor must have set them
     * before this is called.
     */
    public static void clearPlate(Activity activity, User user) throws JSONException, IOException {

        // The order screen saves its work as a draft before state is cleared and the activity is
        // finished.
        if (activity instanceof TakeOrderScreen) {
            ((TakeOrderScreen) activity).saveInDraftWhileChangeScreen();
        }

        drawerLayout.closeDrawers();

        FilterDbHelper filter = new FilterDbHelper(activity);
        // Deletes the whole filter store before the user changes.
        filter.DeleteCompleteDb();

        CartHelper.setCurrentUser(user, activity);
        // Clears the order details on the stored partner cart and sets the stored store wrapper to
        // null, so the new account starts with no selection.
        PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(activity);
        partnerCart.setOrder_details(null);
        CartHelper.setCurrentPartnerCart(partnerCart, activity);
        CartHelper.setCurrentPatnerStoreWrapper(null, activity);
        // The name falls back from the formatted name to the username, and the view is hidden when
        // both are empty.
        if (!CommonFunctions.isNullValue(CartHelper.userFormattedName(user))) {
            userName.setText(CartHelper.userFormattedName(user));
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
        } else {
            if (!CommonFunctions.isNullValue(user.getUsername())) {
                userName.setText(user.getUsername());
                userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
            } else {
                userName.setVisibility(View.GONE);
            }

        }
        // With an email the name is disabled and loses its dropdown icon; without one it stays
        // tappable and shows the icon. The name and email are then set again below with the same
        // fallbacks, which leaves the enabled state and icons unchanged.
        if (!CommonFunctions.isNullValue(user.getEmail())) {
            userEmail.setVisibility(View.VISIBLE);
            userEmail.setText(user.getEmail());
            userName.setEnabled(false);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            userEmail.setVisibility(View.GONE);
            userName.setEnabled(true);
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
        }
        if (!CommonFunctions.isNullValue(CartHelper.userFormattedName(user))) {
            userName.setText(CartHelper.userFormattedName(user));
        } else {
            if (!CommonFunctions.isNullValue(user.getUsername())) {
                userName.setText(user.getUsername());
            } else {
                userName.setVisibility(View.GONE);
            }

        }
        // Shown first, then hidden again if the email is empty.
        userEmail.setVisibility(View.VISIBLE);
        if (!CommonFunctions.isNullValue(user.getEmail())) {
            userEmail.setVisibility(View.VISIBLE);
            userEmail.setText(user.getEmail());
        } else {
            userEmail.setVisibility(View.GONE);
        }


        // Glide loads the photo with the default profile image as both placeholder and error
        // image; with no URL that image is set as the background instead.
        if (!CommonFunctions.isNullValue(user.getImage_url())) {


            Glide.with(activity.getApplicationContext())
                    .load(user.getImage_url())
                    .fitCenter()
                    .error(R.mipmap.default_profile)
                    .placeholder(R.mipmap.default_profile)
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("execption", "" + e.getMessage());
                            // On failure the default image is also set as the background, behind
                            // the error drawable Glide shows.
                            userImage.setBackgroundResource(R.mipmap.default_profile);
                            return false; // important to return false so the error placeholder can be placed
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                            // Returning false lets Glide put the loaded image into the view
                            // itself.
                            return false;
                        }
                    })
                    .into(userImage);

        } else {

            userImage.setBackgroundResource(R.mipmap.default_profile);
        }
        // After the switch the account list is shown and the other section is hidden.
        listView.setVisibility(View.VISIBLE);
        multiple_account_rev.setVisibility(View.GONE);
        FilterDbHelper dbHelperClass = new FilterDbHelper(activity);
        // Removes only the stored filter key for the current screen type: passbook, statement, or
        // order for any other screen.
        if (activity instanceof PassbookScreen) {
            filter.deleteValueByKey("passbook");
        } else if (activity instanceof StatementsScreen) {
            filter.deleteValueByKey("statement");
        } else {
            filter.deleteValueByKey("order");
        }
        // The flag picks which screen starts next. Both paths slide the new screen in and finish
        // the current activity, so going back does not return to the old account's screen.
        if (AppConstants.ShowStoreDetailOnStartup) {
            activity.startActivity(new Intent(activity, MenuScreen.class).putExtra("key", "exit"));
            activity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            activity.finish();
        } else {
            activity.startActivity(new Intent(activity, ContainerScreen.class));
            activity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            activity.finish();
        }

    }

    /**
     * Holds the row's name text and the clickable container that triggers the switch.
     */
    public class ViewItem extends RecyclerView.ViewHolder {


        TextView account_name_tv;

        View view1;
        RelativeLayout complete_view;

        public ViewItem(@NonNull View itemView) {
            super(itemView);
            account_name_tv = itemView.findViewById(R.id.account_name_tv);
            complete_view = itemView.findViewById(R.id.complete_view);


        }
    }
}
