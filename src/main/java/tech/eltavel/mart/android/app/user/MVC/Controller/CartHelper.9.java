package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import java.text.ParseException;
import java.util.ArrayList;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderSearchParams;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbModel;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.IsTestValues;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragment;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.PassbookScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.StatementsScreen;

/**
 * Builds and drives the order filter dialog shared by the passbook, statement and order screens.
 * Each screen's filter is saved as JSON in FilterDbHelper under its own key.
 */
public class CartHelper extends Application {

    private static boolean isFilterChange;

    /*
This function is used to show the filter dailog
Input parameter- Activity, OrderSearchParams, String
Output parameter-Void
 */
    public static void showFilterDailog(Activity mActivity, OrderSearchParams orderSearchParams, String screenType) {
        // Read the store id before the params can be swapped for the saved query, so the caller's
        // store always wins over one stored in that query.
        int store_id = orderSearchParams.getStore_id();
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.filter_dialog_view);

        //dialog window animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        //Don't allow cancel on touching outside dailog
        dialog.setCancelable(false);
        // Full-width, content-high window, pinned to the top by the gravity set below.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialog.show();
        Gson gson = new Gson();
        FilterDbHelper filterDbHelper = new FilterDbHelper(mActivity);

        //get search query by type from db
        ArrayList<FilterDbModel> filterQueryList = filterDbHelper.getValueByKey(screenType);
        if (filterQueryList.size() > 0) {
            orderSearchParams = gson.fromJson(filterQueryList.get(0).getFilter_query(), OrderSearchParams.class);
        }

        // Reapply the caller's store id over whatever the saved query held.
        orderSearchParams.setStore_id(store_id);
        //get all view by id
        RelativeLayout backImageView = (RelativeLayout) dialog.findViewById(R.id.backImageView);

        EditText editText = (EditText) dialog.findViewById(R.id.orderIdEditText);
        EditText paymentEditText = (EditText) dialog.findViewById(R.id.paymentIdEditText);
        EditText nameEditText = (EditText) dialog.findViewById(R.id.nameEditText);
        EditText number = (EditText) dialog.findViewById(R.id.phoneNumberEditText);

        TextView start_date = (TextView) dialog.findViewById(R.id.start_date);
        TextView end_date = (TextView) dialog.findViewById(R.id.end_date);
        CheckBox isTest_checkbox = (CheckBox) dialog.findViewById(R.id.isTest_checkbox);

        RelativeLayout hideDialogButton = (RelativeLayout) dialog.findViewById(R.id.hideDialogBtn);
        RelativeLayout submit_btn = (RelativeLayout) dialog.findViewById(R.id.submit_btn);
        LinearLayout paymentIdLayout = (LinearLayout) dialog.findViewById(R.id.paymentIdLayout);
        LinearLayout nameFieldLayout = (LinearLayout) dialog.findViewById(R.id.nameLayout);
        LinearLayout numberFieldLayout = (LinearLayout) dialog.findViewById(R.id.numberLayout);

        /*
        if screen type is passbook, statement or order then show name and number
         */
        if (screenType.equalsIgnoreCase("passbook") || screenType.equalsIgnoreCase("statement")) {
            nameFieldLayout.setVisibility(View.VISIBLE);
            numberFieldLayout.setVisibility(View.VISIBLE);
        } else if (screenType.equalsIgnoreCase("order")) {
            nameFieldLayout.setVisibility(View.VISIBLE);
            numberFieldLayout.setVisibility(View.VISIBLE);
        }
        /*
        if is platform show payment id box and is_test checkbox
         */
        if (isPlatform(mActivity)) {
            paymentIdLayout.setVisibility(View.VISIBLE);
            isTest_checkbox.setVisibility(View.VISIBLE);
        } else {
            paymentIdLayout.setVisibility(View.GONE);
            isTest_checkbox.setVisibility(View.GONE);
        }

        /*
        set initial values to selected fields
         */
        if (orderSearchParams != null) {
            // An id of 0 means unset (submit stores 0 for an empty box), so only positive ids are
            // shown.
            if (!CommonFunctions.isNullValue(String.valueOf(orderSearchParams.getOrder_id())) && orderSearchParams.getOrder_id() > 0) {
                editText.setText(String.valueOf(orderSearchParams.getOrder_id()));
            }

            if (!CommonFunctions.isNullValue(String.valueOf(orderSearchParams.getPayment_id())) && orderSearchParams.getPayment_id() > 0) {
                paymentEditText.setText(String.valueOf(orderSearchParams.getPayment_id()));
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getStart_date())) {
                start_date.setText(orderSearchParams.getStart_date());
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getUser_name())) {
                nameEditText.setText(orderSearchParams.getUser_name());
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getUser_phone())) {
                number.setText(orderSearchParams.getUser_phone());
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getEnd_date())) {
                end_date.setText(orderSearchParams.getEnd_date());
            }

            if (!CommonFunctions.isNullValue(String.valueOf(orderSearchParams.isIs_test()))) {
                // Any value other than isTestTrue leaves the box unchecked.
                if (orderSearchParams.isIs_test() == IsTestValues.isTestTrue) {
                    isTest_checkbox.setChecked(true);
                } else {
                    isTest_checkbox.setChecked(false);
                }
            }

        } else {
            orderSearchParams = new OrderSearchParams();
        }
        // Listeners below can capture only an effectively final local, and orderSearchParams is
        // reassigned above, so this copy is the one object all handlers read and write.
        OrderSearchParams finalOrderSearchParams = orderSearchParams;

        /*
        click lsitener for selecting Start date
         */
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFilterChange = true;
                CommonFunctions.showDatePicker(mActivity, start_date);

            }
        });

        /*
        click lsitener for selecting end date
         */
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFilterChange = true;
                // An end date can be picked only after a start date is set.
                if (start_date.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please select start date");
                } else {
                    CommonFunctions.showDatePicker(mActivity, end_date);
                }

            }
        });

        /*
        Submit button click listener
         */
        View.OnClickListener submitFilterClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty maps to 0, the unset value, so the field reopens blank. Non-empty text
                // goes through Integer.parseInt and must be an integer in int range.
                if (editText.getText().toString().equalsIgnoreCase("")) {
                    finalOrderSearchParams.setOrder_id(0);
                } else {
                    finalOrderSearchParams.setOrder_id(Integer.parseInt(editText.getText().toString()));
                }

                if (paymentEditText.getText().toString().equalsIgnoreCase("")) {
                    finalOrderSearchParams.setPayment_id(0);
                } else {
                    finalOrderSearchParams.setPayment_id(Integer.parseInt(paymentEditText.getText().toString()));
                }

                finalOrderSearchParams.setUser_name(nameEditText.getText().toString());
                finalOrderSearchParams.setUser_phone(number.getText().toString());

                /*
                set and validate start and end date
                 */
                if (!start_date.getText().toString().equalsIgnoreCase("") && !end_date.getText().toString().equalsIgnoreCase("")) {
                    try {
                        if (CommonFunctions.isValidDate(start_date.getText().toString(), end_date.getText().toString())) {
                            finalOrderSearchParams.setStart_date(start_date.getText().toString());
                            finalOrderSearchParams.setEnd_date(end_date.getText().toString());
                        } else {
                            CommonFunctions.showToast(mActivity, "Please enter valid end date");
                        }
                    } catch (ParseException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                    finalOrderSearchParams.setStart_date(start_date.getText().toString());
                } else {
                    // With one or both dates empty, the texts are copied without any check.
                    finalOrderSearchParams.setStart_date(start_date.getText().toString());
                    finalOrderSearchParams.setEnd_date(end_date.getText().toString());
                }

                /*
                set is_test value
                 */
                if (isTest_checkbox.isChecked()) {
                    finalOrderSearchParams.setIs_test(IsTestValues.isTestTrue);
                } else {
                    finalOrderSearchParams.setIs_test(IsTestValues.isTestFalse);
                }

                /*
                validate and check the activity where pressed the button
                 */
                FilterDbModel insertModel = new FilterDbModel();

                // The activity type, not screenType, picks the key the query is saved under. These
                // keys ("passbook", "statement", "order") must match the screenType values read
                // back on the next open.
                dialog.dismiss();
                if (mActivity instanceof PassbookScreen) {
                    insertModel.setType("passbook");
                    insertModel.setFilter_query(gson.toJson(finalOrderSearchParams));
                    insertValueinFilterDb(filterDbHelper, insertModel);
                    ((PassbookScreen) mActivity).setSearchParams(finalOrderSearchParams);
                } else if (mActivity instanceof StatementsScreen) {
                    insertModel.setType("statement");
                    insertModel.setFilter_query(gson.toJson(finalOrderSearchParams));
                    insertValueinFilterDb(filterDbHelper, insertModel);
                    ((StatementsScreen) mActivity).setSearchParams(finalOrderSearchParams);
                } else {
                    insertModel.setType("order");
                    insertModel.setFilter_query(gson.toJson(finalOrderSearchParams));
                    insertValueinFilterDb(filterDbHelper, insertModel);
                    // Any activity other than the two partner screens is cast to ContainerScreen,
                    // so only these three hosts may open this dialog.
                    ContainerScreen containerScreen = (ContainerScreen) mActivity;
                    // The fragment in frameLayout is cast to MyOrderFragment and must be one when
                    // present.
                    MyOrderFragment myOrderFragment = (MyOrderFragment) containerScreen.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (myOrderFragment != null) {
                        myOrderFragment.setOrderSeacrhParams(finalOrderSearchParams);
                    } else {
                        // With no order fragment to take the params, the saved order filter is
                        // removed, so the next open does not bring back a filter that was never
                        // applied.
                        filterDbHelper.deleteValueByKey("order");
                    }

                }

            }
        };
        submit_btn.setOnClickListener(submitFilterClick);

        /*
        hide filter dailog box
         */
        hideDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Clearing keeps only the store id: a fresh OrderSearchParams carries it, and the
                // saved filter for this screen is deleted.
                int store_id = finalOrderSearchParams.getStore_id();
                OrderSearchParams initialySearchParams = new OrderSearchParams();
                initialySearchParams.setStore_id(store_id);

                if (mActivity instanceof PassbookScreen) {
                    filterDbHelper.deleteValueByKey("passbook");
                    ((PassbookScreen) mActivity).setSearchParams(initialySearchParams);
                } else if (mActivity instanceof StatementsScreen) {
                    filterDbHelper.deleteValueByKey("statement");
                    ((StatementsScreen) mActivity).setSearchParams(initialySearchParams);
                } else {
                    filterDbHelper.deleteValueByKey("order");
                    ContainerScreen containerScreen = (ContainerScreen) mActivity;
                    MyOrderFragment myOrderFragment = (MyOrderFragment) containerScreen.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (myOrderFragment != null) {
                        myOrderFragment.setOrderSeacrhParams(initialySearchParams);
                    }
                }
            }
        });

        /*
        hide the filter dailog
         */
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only closes the dialog. Nothing is saved or reset, so edits made here are
                // dropped and the last applied filter stays.
                dialog.dismiss();
            }
        });

    }

}
