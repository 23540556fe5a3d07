/*
 * Shows store ratings as rows, each with the reviewer's name, comment text, formatted rating time
 * and five star images. onCreateViewHolder inflates store_rating_view, and ViewItem finds that
 * row's views once. onBindViewHolder then fills those views from the list entry at the row's
 * position.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreRating;
import tech.eltavel.mart.android.app.user.R;

public class StoreRatingAdapter extends RecyclerView.Adapter {

    private Activity mActivity;


    ArrayList<StoreRating> ratingList;


    /**
     * Keeps the caller's list by reference, so getItemCount and binding read that same list, and
     * the caller must notify the adapter after changing it.
     */
    public StoreRatingAdapter(Activity activity, ArrayList<StoreRating> ratingList) {
        this.mActivity = activity;
        this.ratingList = ratingList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout's parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_rating_view, parent, false);
        return new ViewItem(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // onCreateViewHolder only ever returns ViewItem, so this check passes for every row this
        // adapter creates.
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;

            StoreRating storeRating = ratingList.get(position);

            viewItem.user_name_text.setText(storeRating.getUser_name());
            // When CommonFunctions.isNullValue reports no comment, the text is set to an empty
            // string, so a recycled row does not keep an earlier review's comment.
            if (!CommonFunctions.isNullValue(storeRating.getUser_rating_comments())) {
                // unescapeJava turns escape sequences stored in the comment into real characters,
                // so a backslash followed by n becomes a line break.
                String rating = StringEscapeUtils.unescapeJava(storeRating.getUser_rating_comments());
                // Any backslash-n or backslash-r pairs still present after unescaping also become
                // line breaks; backslash-r maps to a newline, not a carriage return.
                String val = rating.replace("\\n", "\n").replace("\\r", "\n").replace("(\\\\r)?\\\\n", "\n");
                viewItem.user_name_Comments.setText(val);
            } else {
                viewItem.user_name_Comments.setText("");
            }
            viewItem.rating_date.setText(storeRating.getDerived_fields().getUser_rating_time_formatted());
            // The first N stars get image n_ratingstarN and the rest get n_ratingstar0. For a
            // rating of 3, star_1 to star_3 show n_ratingstar3 and star_4 and star_5 show
            // n_ratingstar0. Each branch sets all five stars, so a recycled row keeps none of its
            // old images. A rating outside 0 to 5 matches no branch and sets no star.
            if (storeRating.getUser_rating() == 0) {
                viewItem.star_1.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_2.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_3.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_4.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_5.setBackgroundResource(R.mipmap.n_ratingstar0);
            } else if (storeRating.getUser_rating() == 1) {
                viewItem.star_1.setBackgroundResource(R.mipmap.n_ratingstar1);
                viewItem.star_2.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_3.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_4.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_5.setBackgroundResource(R.mipmap.n_ratingstar0);
            } else if (storeRating.getUser_rating() == 2) {
                viewItem.star_1.setBackgroundResource(R.mipmap.n_ratingstar2);
                viewItem.star_2.setBackgroundResource(R.mipmap.n_ratingstar2);
                viewItem.star_3.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_4.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_5.setBackgroundResource(R.mipmap.n_ratingstar0);
            } else if (storeRating.getUser_rating() == 3) {
                viewItem.star_1.setBackgroundResource(R.mipmap.n_ratingstar3);
                viewItem.star_2.setBackgroundResource(R.mipmap.n_ratingstar3);
                viewItem.star_3.setBackgroundResource(R.mipmap.n_ratingstar3);
                viewItem.star_4.setBackgroundResource(R.mipmap.n_ratingstar0);
                viewItem.star_5.setBackgroundResource(R.mipmap.n_ratingstar0);
            } else if (storeRating.getUser_rating() == 4) {
                viewItem.star_1.setBackgroundResource(R.mipmap.n_ratingstar4);
                viewItem.star_2.setBackgroundResource(R.mipmap.n_ratingstar4);
                viewItem.star_3.setBackgroundResource(R.mipmap.n_ratingstar4);
                viewItem.star_4.setBackgroundResource(R.mipmap.n_ratingstar4);
                viewItem.star_5.setBackgroundResource(R.mipmap.n_ratingstar0);
            } else if (storeRating.getUser_rating() == 5) {
                viewItem.star_1.setBackgroundResource(R.mipmap.n_ratingstar5);
                viewItem.star_2.setBackgroundResource(R.mipmap.n_ratingstar5);
                viewItem.star_3.setBackgroundResource(R.mipmap.n_ratingstar5);
                viewItem.star_4.setBackgroundResource(R.mipmap.n_ratingstar5);
                viewItem.star_5.setBackgroundResource(R.mipmap.n_ratingstar5);
            }


        }

    }

    @Override
    public int getItemCount() {

        return ratingList.size();
    }


    /**
     * Looks up the row's views once per inflated row, so binding does not search the layout each
     * time.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        TextView user_name_text;
        TextView user_name_Comments;
        TextView rating_date;
        ImageView star_1;
        ImageView star_2;
        ImageView star_3;
        ImageView star_4;
        ImageView star_5;

        public ViewItem(View itemView) {
            super(itemView);
            user_name_text = itemView.findViewById(R.id.user_name_text);
            user_name_Comments = itemView.findViewById(R.id.user_name_Comments);
            rating_date = itemView.findViewById(R.id.rating_date);
            star_1 = itemView.findViewById(R.id.star_1);
            star_2 = itemView.findViewById(R.id.star_2);
            star_3 = itemView.findViewById(R.id.star_3);
            star_4 = itemView.findViewById(R.id.star_4);
            star_5 = itemView.findViewById(R.id.star_5);

        }
    }

}
