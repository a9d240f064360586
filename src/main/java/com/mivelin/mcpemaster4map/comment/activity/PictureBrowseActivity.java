/*
 * Shows a swipeable image browser. getBundleExtras reads the image list, title and start position
 * from the launch intent. initViewsAndEvents creates the adapter and shows a loading dialog, and
 * loadData, which needs that adapter, then fills the pager and the dot row. Each page selection
 * updates currentPosition and redraws the dots. The dialog is hidden only when a
 * CloseBrowserLoadingEvent names the visible page, and tapping an image finishes the activity.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.adapter.PictureBrowserAdapter;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailImages;
import com.mivelin.mcpemaster4map.comment.event.CloseBrowserLoadingEvent;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;
import com.mivelin.mcpemaster4map.userfeedback.view.ProgressDialogLoading;

import java.util.List;

public class PictureBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        PictureBrowserAdapter.ClickListener {
    /**
     * loadData calls images.size(), so the launching intent must supply a non-null "imageList"
     * extra.
     */
    List<ResourceDetailImages> images;
    @Bind(R.id.images_pager)
    ViewPager mViewPager;
    @Bind(R.id.game_ad_dot)
    LinearLayout dotsLayout;
    private String title;
    private PictureBrowserAdapter adapter;

    /**
     * Index of the visible page: it starts from the "position" extra, follows onPageSelected, and
     * is used both to pick the highlighted dot and to match loading events.
     */
    private int currentPosition = 0;
    private ProgressDialogLoading loadingDialog;

    @Override
    public AbsBasePresenter createPresenter() {
        // Anonymous presenter that only defers to the base attachView; the activity adds no
        // presenter logic of its own.
        return new AbsBasePresenter() {

            @Override
            public void attachView(Object v) {
                super.attachView(v);
            }
        };
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The list comes from the extras bundle, while title and position are read from
        // getIntent(); position defaults to 0 when it is absent.
        images = (List<ResourceDetailImages>) extras.getSerializable("imageList");
        title = getIntent().getStringExtra("title");
        currentPosition = getIntent().getIntExtra("position", 0);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_picture_browser;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        loadingDialog = new ProgressDialogLoading(this, false);
        adapter = new PictureBrowserAdapter();
        // Shown before any page is loaded and kept until a matching CloseBrowserLoadingEvent
        // arrives.
        loadingDialog.showLoading("");
        adapter.setClickListener(this);
    }

    @Override
    protected void loadData() {
        adapter.setImages(images);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        // The listener is already attached, so jumping to a non-zero start page here also fires
        // onPageSelected and redraws the dots.
        mViewPager.setCurrentItem(currentPosition);
        // A limit equal to the image count keeps every page alive, so pages are not recreated
        // while swiping back and forth.
        mViewPager.setOffscreenPageLimit(images.size());
        updateDots();
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        updateDots();
    }

    /**
     * Rebuilds the whole dot row on each call: it clears the row and, for two or more images,
     * inflates one dot per image, using the selected drawable at currentPosition. For example,
     * three images at position 1 give unselected, selected, unselected, while a single image
     * leaves the row empty.
     */
    private void updateDots() {
        if (dotsLayout == null || images == null) {
            return;
        }
        dotsLayout.removeAllViews();
        if (images != null && images.size() > 1) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < images.size(); i++) {
                ImageView imageView = (ImageView) inflater.inflate(
                        R.layout.radiobutton, null);

                if (currentPosition == i) {
                    imageView.setImageResource(R.drawable.radiobutton_selected);
                } else {
                    imageView.setImageResource(R.drawable.radiobutton_unselected);
                }
                dotsLayout.addView(imageView);
            }
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // The position check means load completions for pages the pager preloads offscreen do not
        // hide the dialog; only the visible page's completion does.
        if (eventCenter instanceof CloseBrowserLoadingEvent) {
            CloseBrowserLoadingEvent closeEvent = (CloseBrowserLoadingEvent) eventCenter;
            int position = closeEvent.getData().getPosition();
            if (closeEvent.getData().isShowLoading() && currentPosition == position
                    && loadingDialog != null) {
                loadingDialog.hideLoading();
            }
        }
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected View getCustomToolBar() {
        return null;
    }

    /**
     * Any tap on an image closes the browser.
     */
    @Override
    public void onImageClick() {
        finish();
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }
}
