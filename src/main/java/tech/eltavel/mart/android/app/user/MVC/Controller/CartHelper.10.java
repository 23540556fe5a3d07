package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.user.R;

/**
 * Static helper for cart screens. The only state it keeps is the isFilterChange flag, shared by
 * every dialog opened from here.
 */
public class CartHelper extends Application {

    /**
     * Set to true only when the date option is tapped. Nothing in this class sets it back to
     * false, so once set it stays true for the rest of the process.
     */
    private static boolean isFilterChange;




    /**
     * Shows the timing dialog, which has three independent single-choice rows: day (today,
     * tomorrow, date), meal (breakfast, lunch, dinner) and slot (one to six). A tap only recolours
     * the row: the tapped view turns white on colorPrimary and its siblings turn text_darkest_gray
     * on gray_new. The only thing that outlives the dialog is isFilterChange. mActivity must be a
     * live activity, because a dialog needs its window token.
     */
    public static void showTimingDailog(Activity mActivity){
        final android.app.Dialog dialog = new android.app.Dialog(mActivity);
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        dialog.setContentView(R.layout.timing_dialog_view);
        // The window animation must be set before show() for the enter animation to apply.
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do not close the dialog. It closes only through
        // hideDialogBtn or backImageView.
        dialog.setCancelable(false);
        // Full screen width, height sized to the content.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the top of the screen instead of the default centre.
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialog.show();
        // Each id must exist in timing_dialog_view. A missing id returns null and the
        // setOnClickListener call on it throws.
        RelativeLayout backImageView = dialog.findViewById(R.id.backImageView);
        TextView todayTextView = dialog.findViewById(R.id.todayTextView);
        TextView tomorrowTextView = dialog.findViewById(R.id.tomorrowTextView);
        TextView dateTextView = dialog.findViewById(R.id.dateTextView);

        TextView breakFastTextView = dialog.findViewById(R.id.breakFastTextView);
        TextView lunchTextView = dialog.findViewById(R.id.lunchTextView);
        TextView dinnerTextView = dialog.findViewById(R.id.dinnerTextView);

        TextView oneTextView = dialog.findViewById(R.id.oneTextView);
        TextView twoTextView = dialog.findViewById(R.id.twoTextView);
        TextView threeTextView = dialog.findViewById(R.id.threeTextView);
        TextView fourTextView = dialog.findViewById(R.id.fourTextView);
        TextView fiveTextView = dialog.findViewById(R.id.fiveTextView);
        TextView sixTextView = dialog.findViewById(R.id.sixTextView);


        EditText dinnerEditText = dialog.findViewById(R.id.dinnerTextView);

        // Every option in a row restyles all of its siblings, not just the previous choice, so no
        // selection index is needed. Adding a seventh slot means editing all six listeners plus
        // the new one.
        oneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                      // White on colorPrimary marks the selected slot. The other five are reset to
                      // the unselected colours below.
                      oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                     twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });

        twoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                        oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                       threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });

        threeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                         oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                         fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));




            }
        });

        fourTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                           oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                           fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));



            }
        });

        fiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                          oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                          sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));



            }
        });

        sixTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                            oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

            }
        });

        // Day row. Until a day is tapped, its initial look comes from the layout.
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                        todayTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                todayTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                       tomorrowTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                tomorrowTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       dateTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dateTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

            }
        });
        tomorrowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                         todayTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                todayTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        tomorrowTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tomorrowTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                         dateTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dateTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

            }
        });
        // The date option is highlighted and the flag set before the picker opens, whatever the
        // user then does in the picker.
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                         todayTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                todayTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         tomorrowTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                tomorrowTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        dateTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                dateTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                // Written to the static field, so a later dialog or caller sees it too.
                isFilterChange = true;
                // The picker receives the same dateTextView that was just highlighted.
                CommonFunctions.showDatePicker2(mActivity,dateTextView);

            }
        });

        // Meal row. It follows the same one-of-three pattern as the day row and is independent of
        // the other rows.
        breakFastTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               breakFastTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                breakFastTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

               lunchTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                lunchTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

               dinnerTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dinnerTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });
        lunchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 breakFastTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                breakFastTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                 lunchTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                lunchTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                 dinnerTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dinnerTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });
        dinnerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 breakFastTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                breakFastTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                 lunchTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                lunchTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                 dinnerTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                dinnerTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));


            }
        });


        // Both this button and backImageView only dismiss. The chosen day, meal and slot are not
        // returned, because they live only in the view colours.
        RelativeLayout hideDialogBtn = dialog.findViewById(R.id.hideDialogBtn);
        hideDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


    }

}
