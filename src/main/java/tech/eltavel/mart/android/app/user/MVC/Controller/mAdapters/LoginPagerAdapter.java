/*
 * Feeds an infinite image pager from an array of drawable resource ids, one page per entry.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.demono.adapter.InfinitePagerAdapter;

import tech.eltavel.mart.android.app.user.R;

public class LoginPagerAdapter extends InfinitePagerAdapter
{
    private LayoutInflater inflater;
    private int[] data ;
    private Activity mActivity;

    public LoginPagerAdapter(int[] data,Activity activity)
    {
        // The array is kept as given, and its length sets the page count.
        this.data = data;
        mActivity = activity;
        inflater = LayoutInflater.from(mActivity);
    }

    @Override
    public int getItemCount() {
        return data.length;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup container) {
        // A new view is inflated on every call and convertView is never reused. The id at the
        // given position becomes the image view's background, not its image source.
        View itemView = inflater.inflate(R.layout.image_view_item, container, false);
        ((ImageView) itemView.findViewById(R.id.itemImageView)).setBackgroundResource(data[position]);
        return itemView;
    }
}
