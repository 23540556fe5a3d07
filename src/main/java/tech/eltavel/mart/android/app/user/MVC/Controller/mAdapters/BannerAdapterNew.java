/*
 * Pages through banner images in a ViewPager, one page for each image URL string in the list. Each
 * page is inflated from banner_item_view, filled by Glide, added to the container here, and
 * returned as its own key object. When the host activity is HomeHybrid, tapping a page's image
 * calls openDetailScreen with that page's position and "top".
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

public class BannerAdapterNew extends PagerAdapter {
    // Context object
    Activity mContext;
    LayoutInflater mLayoutInflater;

    private List<String> imageList;

    public BannerAdapterNew(Activity mContext, List<String> imageList) {
        this.mContext = mContext;
        this.imageList = imageList;
        // The inflater is fetched once from the activity and reused for every page.
        mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // The page count follows the size of the list passed in; the list is not copied.
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself, so page identity is a plain reference
        // check.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // inflat the custom layout
        View itemView = mLayoutInflater.inflate(R.layout.banner_item_view, container, false);
        // get the reference of ImageView
        ImageView imageView = (ImageView)itemView.findViewById(R.id.imageView);
        // Disk caching is off but the memory cache is used, and the placeholder shows until the
        // image loads.
        Glide.with(mContext.getApplicationContext())
                .load(imageList.get(position))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false).fitCenter()
                .placeholder(R.mipmap.place_holder)
                .into(imageView);
        // Add the View to ViewPager
        container.addView(itemView);
        // The position is fixed when the page is created, so the detail screen gets the index of
        // this page.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mContext instanceof HomeHybrid) {
                    ((HomeHybrid) mContext).openDetailScreen(position,"top");
                }
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Remove the View
        container.removeView((LinearLayout)object);
    }

}
