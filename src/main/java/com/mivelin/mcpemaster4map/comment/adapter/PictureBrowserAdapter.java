/*
 * Backs a ViewPager with one ImageView per ResourceDetailImages entry. setImages replaces the
 * contents of the adapter-owned list and notifies the pager. instantiateItem creates a new
 * ImageView for each page, loads its picture with Picasso, preferring the full URL and falling
 * back to the small one, and posts a CloseBrowserLoadingEvent on the event bus whether the load
 * succeeds or fails. Taps on any image go to the ClickListener.
 */
package com.mivelin.mcpemaster4map.comment.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.comment.bean.BrowseLoadingBean;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailImages;
import com.mivelin.mcpemaster4map.comment.event.CloseBrowserLoadingEvent;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureBrowserAdapter extends PagerAdapter {
    /**
     * The list object is never reassigned; setImages clears and refills it in place.
     */
    private List<ResourceDetailImages> images = new CopyOnWriteArrayList<>();
    /**
     * Set to the image count by setImages; instantiateItem only starts a load for positions below
     * it.
     */
    private int loadedCount = 0;
    ClickListener listener;

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored, so the current images stay in place.
     */
    public void setImages(List<ResourceDetailImages> imageList) {
        if (imageList != null) {

            images.clear();
            images.addAll(imageList);
            loadedCount = images.size();

            this.notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((ImageView) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick();
                }
            }
        });

        // Pages at or past loadedCount get a blank ImageView with no load.
        if (position < loadedCount) {
            String imageUrl = images.get(position).getImageUrl();
            // An empty full-size URL falls back to the small image URL.
            if (CommonUtils.isEmpty(imageUrl)) {
                imageUrl = images.get(position).getSmallImageUrl();
            }

            Picasso.with(McpMasterApplication.getAppContext())
                    .load(imageUrl)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Success and error post the same event, with code 1000, the page
                            // position and showLoading true, so listeners cannot tell the two
                            // outcomes apart.
                            BrowseLoadingBean data = new BrowseLoadingBean();
                            data.setPosition(position);
                            data.setShowLoading(true);
                            EventBusManager.post(new CloseBrowserLoadingEvent(1000, data));
                        }

                        @Override
                        public void onError() {
                            BrowseLoadingBean data = new BrowseLoadingBean();
                            data.setPosition(position);
                            data.setShowLoading(true);
                            EventBusManager.post(new CloseBrowserLoadingEvent(1000, data));
                        }
                    });
        }

        ((ViewPager) container).addView(imageView, 0);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    public interface ClickListener {
        void onImageClick();
    }
}
