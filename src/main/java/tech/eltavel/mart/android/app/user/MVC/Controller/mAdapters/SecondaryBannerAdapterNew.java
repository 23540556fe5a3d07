/*
 * Supplies a ViewPager with one banner page per image URL in the list, loading each image with
 * Glide into an inflated page. Tapping a page's image asks the host, when it is HomeHybrid, to
 * open the detail screen for that position with the tag "second".
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;

public class SecondaryBannerAdapterNew extends PagerAdapter {
    Activity mContext;
    LayoutInflater mLayoutInflater;
    private List<String> imageList;

    public SecondaryBannerAdapterNew(Activity context, List<String> imagesList) {
        mContext = context;
        imageList = imagesList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, cast to LinearLayout, so the
        // banner_item_view2 root must be a LinearLayout or this method and destroyItem throw
        // ClassCastException.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = mLayoutInflater.inflate(R.layout.banner_item_view2, container, false);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

        // Loads through the application context, skips the disk cache but allows the memory cache,
        // and shows the placeholder until the image arrives.
        Glide.with(mContext.getApplicationContext())
                .load(imageList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .fitCenter()
                .placeholder(R.mipmap.place_holder)
                .into(imageView);

        // The page is added to the container here, and the same view is returned as its key for
        // isViewFromObject and destroyItem.
        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mContext instanceof HomeHybrid) {
                    ((HomeHybrid) mContext).openDetailScreen(position, "second");
                }
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
