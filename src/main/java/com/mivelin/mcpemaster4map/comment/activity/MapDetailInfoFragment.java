/*
 * Shows one map resource's details from a ResourceDetailBean, passed in the arguments or restored
 * from saved state, and handles taps on its like, download, share, comment, rank and expand
 * controls. initViewsAndEvents does its work only when the bean holds a resources object: it fills
 * the views, wires one shared click listener, binds up to two recommendation cards, and shows an
 * ad when the loader has one. Like state goes through the praise presenter: onFirstUserVisible
 * asks it for this device's state, the IMapDetailPraiseView callbacks update the icon and count,
 * and sendPraise updates the UI before sending its request. Download, comment and rank taps are
 * posted on the event bus. A recommendation tap opens another detail activity that carries this
 * screen's context values. The header height is measured once after layout and saved, so a
 * recreated fragment reuses it.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.applovin.AppLovinNativeAdLoader;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailBean;
import com.mivelin.mcpemaster4map.comment.bean.ResourceDetailResourceBean;
import com.mivelin.mcpemaster4map.comment.bean.ResourceRecommendBean;
import com.mivelin.mcpemaster4map.comment.event.DownLoadMapEvent;
import com.mivelin.mcpemaster4map.comment.event.GoToCommentListEvent;
import com.mivelin.mcpemaster4map.comment.presenter.impl.MapDetailPraisePresenterImpl;
import com.mivelin.mcpemaster4map.comment.serverapi.MapDetailPraiseRequest;
import com.mivelin.mcpemaster4map.comment.utils.CommentUtils;
import com.mivelin.mcpemaster4map.comment.view.IMapDetailPraiseView;
import com.mivelin.mcpemaster4map.comment.view.widget.DetailsScrollView;
import com.mivelin.mcpemaster4map.comment.view.widget.ExpandableTextView;
import com.mivelin.mcpemaster4map.common.datastats.DataTrackerManager;
import com.mivelin.mcpemaster4map.common.eventbus.EventBusManager;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.log.LogManager;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.utils.CustomShareUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseFragment;
import com.mivelin.mcpemaster4map.maptoolkit.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * Map detail info fragment — resource detail: name, description, like/download/share/comment/rank
 * buttons, an AppLovin ad and two recommendation cards.
 */
public class MapDetailInfoFragment extends BaseFragment implements IMapDetailPraiseView {
    /**
     * Type codes carried by the events this fragment posts. Comment and rank both post
     * GoToCommentListEvent and differ only by this code, so a subscriber must read it to tell them
     * apart.
     */
    public static final int EVENT_TYPE_COMMENT = 10014;
    public static final int EVENT_TYPE_RANK = 10015;
    public static final int EVENT_TYPE_DOWNLOAD = 10016;

    @Bind(R.id.scrollview)
    DetailsScrollView detailsScrollView;

    @Bind(R.id.reource_title)
    TextView resourceName;

    @Bind(R.id.resource_catogry)
    TextView resourceCategory;

    @Bind(R.id.resource_version)
    TextView resourceVersion;

    @Bind(R.id.description)
    ExpandableTextView resourceDesc;

    private View rootView;
    /**
     * Created in initViewsAndEvents and reused by every pulse. Until it exists, animateScalePulse
     * does nothing.
     */
    private AnimatorSet animatorSet;
    /**
     * Resource id used for the like-state lookup. It comes from the arguments or from saved state.
     */
    private String detailId;
    @Bind(R.id.resource_like_btn)
    LinearLayout likeButton;
    @Bind(R.id.resource_like_iv)
    ImageView likeIcon;
    @Bind(R.id.resource_like_tv)
    TextView likeText;

    @Bind(R.id.resource_download_btn)
    LinearLayout downloadButton;
    @Bind(R.id.resource_download_iv)
    ImageView downloadIcon;
    @Bind(R.id.resource_download_tv)
    TextView downloadText;

    @Bind(R.id.resource_comment_btn)
    LinearLayout commentButton;
    @Bind(R.id.resource_comment_iv)
    ImageView commentIcon;
    @Bind(R.id.resource_comment_tv)
    TextView commentText;

    @Bind(R.id.resource_share_btn)
    LinearLayout shareButton;
    @Bind(R.id.resource_share_iv)
    ImageView shareIcon;
    @Bind(R.id.resource_share_tv)
    TextView shareText;

    @Bind(R.id.resource_rank_btn)
    LinearLayout rankButton;
    @Bind(R.id.resource_rank_iv)
    ImageView rankIcon;
    @Bind(R.id.resource_rank_tv)
    TextView rankText;

    @Bind(R.id.collapsed_layout)
    RelativeLayout expandLayout;

    @Bind(R.id.expand_toggle)
    CheckBox expandToggle;

    @Bind(R.id.ad_layout)
    FrameLayout adLayout;

    @Bind(R.id.ad_image)
    ImageView adImage;

    @Bind(R.id.recommend_container)
    LinearLayout recommendContainer;

    /**
     * Current description state. Each tap on the collapsed layout flips it and pushes it to both
     * the text view and the toggle, so the three stay in step.
     */
    boolean expanded = false;
    /**
     * Set by sendPraise, or when the device liked the map before. While it is true, further like
     * taps only pulse and track, and send no new request.
     */
    volatile boolean liked = false;
    /**
     * Header height handed to the scroll view; 0 means not yet measured. targetHeight stays -1
     * unless a saved height was restored, and then the layout listener uses it instead of
     * measuring. Example: a first run measures 300, onSaveInstanceState stores 300, and after
     * recreation targetHeight is 300, so topHeight becomes 300 without reading the container.
     */
    int topHeight;
    int targetHeight = -1;

    @Bind(R.id.margin_layout)
    LinearLayout marginLayout;

    /**
     * Stays "unknown" when the arguments lack the key, and is forwarded unchanged to
     * recommendation details.
     */
    private String resDetailType = "unknown";

    /**
     * Total likes as loaded. A local like never changes it; instead the shown text is formatted
     * from likeCount + 1, so 41 loaded shows 42 after a tap.
     */
    private long likeCount;

    /**
     * Source of every displayed value. The listeners and sendPraise assume
     * getResult().getResources() is non-null, which holds because listeners are attached only in
     * that case.
     */
    ResourceDetailBean detailBean;

    private int baseType;
    private String filterType;
    private String fromPath;
    private String resType;
    private String sortType;
    private boolean isThird;

    private String sortTypeValue = "unknown";

    /**
     * Scales the view from 1 to scale and back to 1 on both axes over duration ms. For example,
     * 0.8 and 800 shrinks the view to 80% halfway through and restores it by the end. A pulse that
     * is still running is cancelled and ended first, so a new tap restarts the effect instead of
     * overlapping it.
     */
    final void animateScalePulse(View view, float scale, int duration) {
        if (this.animatorSet != null && this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
            this.animatorSet.end();
        }
        // Null before initViewsAndEvents runs, so earlier calls are ignored.
        if (this.animatorSet != null) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0F, scale, 1.0F);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0F, scale, 1.0F);
            this.animatorSet.playTogether(scaleX, scaleY);
            this.animatorSet.setDuration(duration);
            this.animatorSet.setTarget(view);
            this.animatorSet.start();
        }
    }

    /**
     * Shared by the five icons and the collapsed layout, and dispatches on view id. Each branch
     * checks isAdded, so a tap that arrives after the fragment is detached does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch(view.getId()) {
                case R.id.resource_download_iv:
                    if(isAdded()) {
                        // Posts with a null payload and leaves the download itself to whatever
                        // subscribes to DownLoadMapEvent.
                        EventBusManager.post(new DownLoadMapEvent(MapDetailInfoFragment.EVENT_TYPE_DOWNLOAD,null));
                        animateScalePulse(downloadIcon, 0.8f,800);
                    }
                    return;
                case R.id.resource_like_iv:
                    if(isAdded()) {
                        if (!liked)
                            sendPraise();
                        animateScalePulse(likeIcon, 0.8f,800);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "点击详情页点赞展开按钮");
                        DataTrackerManager.getInstance().onEvent("detail_page_click_like", map);
                        LogManager.i(DataTrackerManager.TAG, "detail_page_click_like");
                    }
                    return;
                case R.id.resource_share_iv:
                    if(isAdded()) {
                        animateScalePulse(shareIcon, 0.8f,800);
                        shareResource();
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "点击详情页分享按钮");
                        DataTrackerManager.getInstance().onEvent("detail_page_click_share", map);
                        LogManager.i(DataTrackerManager.TAG, "detail_page_click_share");
                    }
                    return;
                case R.id.resource_comment_iv:
                    if(isAdded()) {
                        animateScalePulse(commentIcon, 0.8f, 800);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "点击详情页评论按钮");
                        DataTrackerManager.getInstance().onEvent("detail_page_click_comment", map);
                        EventBusManager.post(new GoToCommentListEvent(MapDetailInfoFragment.EVENT_TYPE_COMMENT, null));
                        LogManager.i(DataTrackerManager.TAG, "detail_page_click_comment");
                    }
                    return;
                case R.id.resource_rank_iv:
                    if(isAdded()) {
                        animateScalePulse(rankIcon, 0.8f, 800);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "点击详情页评分按钮");
                        DataTrackerManager.getInstance().onEvent("detail_page_click_rank", map);
                        EventBusManager.post(new GoToCommentListEvent(MapDetailInfoFragment.EVENT_TYPE_RANK, null));
                        LogManager.i(DataTrackerManager.TAG, "detail_page_click_rank");
                    }
                    return;
                case R.id.collapsed_layout:
                    if(isAdded()) {
                        expanded = !expanded;
                        resourceDesc.setExpand(expanded);
                        expandToggle.setSelected(expanded);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("event_tag_key", "点击详情页详情展开按钮");
                        DataTrackerManager.getInstance().onEvent("detail_page_click_expend", map);
                        LogManager.i(DataTrackerManager.TAG, "detail_page_click_expend");
                    }
                    return;
                default:
            }
        }
    };

    /**
     * Builds the praise presenter with the host activity as context and this fragment as its view.
     * onFirstUserVisible and sendPraise cast the presenter back to this type.
     */
    public MapDetailPraisePresenterImpl createPraisePresenter() {
        return new MapDetailPraisePresenterImpl(this.getActivity(), this);
    }

    /**
     * Acts only on false: it then shows the liked icon and likeCount + 1, the same display
     * sendPraise sets, but leaves the liked flag alone. A true argument leaves the views as they
     * are.
     */
    @Override
    public void setPraised(boolean praised) {
        if (!praised) {
            if (isAdded()) {
                likeIcon.setImageResource(R.drawable.new_res_detail_like);
                likeText.setText(StringUtils.formatCount(likeCount + 1));
            }
        }
    }

    /**
     * likeIcon is null-checked because unbind clears the bound views. A false argument means this
     * device liked the map already: the loaded count includes that like, and taps send no more.
     */
    @Override
    public void setPraiseEnabled(boolean enabled) {
        if (isAdded() && likeIcon != null) {
            if (enabled) {
                // True swaps in the disable drawable and leaves liked unchanged, so a later tap
                // still sends a praise.
                likeIcon.setImageResource(R.drawable.new_res_detail_like_disable);
            } else {
                liked = true;
                likeIcon.setImageResource(R.drawable.new_res_detail_like);
                likeText.setText(StringUtils.formatCount(likeCount));
            }
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return this.createPraisePresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.map_detail_info_view;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // When arguments exist, they overwrite detailId, baseType and detailBean, including any
        // values onCreateView restored. A missing key yields null, 0 or false here.
        Bundle info = getArguments();
        if (info != null) {
            detailId = info.getString("detailId");
            baseType = info.getInt("baseType");
            filterType = info.getString("filterType");
            fromPath = info.getString("frompath");
            sortType = info.getString("sorttype");
            isThird = info.getBoolean("isThird");
            // Only sortTypeValue falls back to "unknown", and it is the one forwarded to
            // recommendations.
            sortTypeValue = info.getString("sorttype", "unknown");
            resDetailType = info.getString("resDetailType", "unknown");
            detailBean = (ResourceDetailBean) info.getSerializable("resourceDetailBean");
        }

        animatorSet = new AnimatorSet();
        // Searches from the window's root view, so the container may sit outside this fragment's
        // own layout. If it is absent, no header height is ever set.
        rootView = getView().getRootView();
        final RelativeLayout container = (RelativeLayout)rootView.findViewById(R.id.map_detail_info_container_rl);
        if(container != null) {
            final ViewTreeObserver observer = container.getViewTreeObserver();
            // Measure the header once, hand its height to the scroll view, then stop listening
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes repeat, and the zero check makes the work happen once. If the
                    // container still measures 0, the listener stays registered and tries again on
                    // the next pass.
                    if(topHeight == 0) {
                        if(targetHeight > -1) {
                            topHeight = targetHeight;
                        } else {
                            topHeight = container.getHeight();
                        }

                        detailsScrollView.setTopHeight(topHeight);
                        // Calling remove on a dead observer throws, so removal is skipped in that
                        // case. removeOnGlobalLayoutListener exists only from API 16, and older
                        // devices need the deprecated name.
                        if(observer.isAlive()) {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                observer.removeOnGlobalLayoutListener(this);
                            } else {
                                observer.removeGlobalOnLayoutListener(this);
                            }
                        }
                    }

                }
            });
        }

        // Everything below, including the click listeners, needs the resources object. Without it,
        // the buttons stay inert and no recommendations or ad appear.
        if (detailBean != null && detailBean.getResult() != null && detailBean.getResult().getResources() != null) {
            ResourceDetailResourceBean resourceBean = detailBean.getResult().getResources();
            String name = resourceBean.getTitle();
            // An empty title leaves the layout's default text.
            if (!CommonUtils.isEmpty(name)) {
                resourceName.setText(name);
            }
            if (resourceBean.getMcType() != null) {
                resourceCategory.setText(resourceBean.getMcType().getTypeName());
                resourceCategory.setVisibility(View.VISIBLE);
            }

            if (resourceBean.getVersions() != null && resourceBean.getVersions().size() > 0) {
                resourceBean.setVersions(resourceBean.getVersions());
                resourceVersion.setText(CommentUtils.joinAttributeNames(resourceBean.getVersions()));
            }

            // A null count shows "0" rather than leaving the text unset.
            if (resourceBean.getCommentCount() != null) {
                int commentCount = resourceBean.getCommentCount();
                commentText.setText(commentCount + "");
            } else commentText.setText("0");

            if (resourceBean.getScoreCount() != null) {
                int scoreCount = resourceBean.getScoreCount();
                rankText.setText(scoreCount + "");
            } else
                rankText.setText("0");

            // likeCount stays 0 when the stat is missing, so a later like would show 1.
            if (resourceBean.getStatLight() != null) {
                likeCount = resourceBean.getStatLight().getTotalCount();
                likeText.setText(CommentUtils.formatCount(likeCount));
            }

            if (resourceBean.getStatDl() != null) {
                downloadText.setText("" + resourceBean.getStatDl().getTotalCount());
                downloadText.setVisibility(View.VISIBLE);
            }
            String desc = resourceBean.getDescription() != null ? resourceBean.getDescription() : "";
            // Joins href values split by whitespace or CRLF, so href=" \r\n http... becomes
            // href="http.... This must run before CRLF turns into <br/>, or the break tag would
            // land inside the attribute.
            desc = desc.replaceAll("href=\"\\s*(\r\n|)*\\s*http", "href=\"http");

            // Html.fromHtml folds raw line breaks into spaces, so they become explicit <br/> tags.
            // LinkMovementMethod then makes the parsed links tappable.
            desc = desc.replace("\r\n", "<br/>");
            resourceDesc.setText(Html.fromHtml(desc));
            resourceDesc.setMovementMethod(LinkMovementMethod.getInstance());

            likeIcon.setOnClickListener(clickListener);
            downloadIcon.setOnClickListener(clickListener);
            shareIcon.setOnClickListener(clickListener);
            commentIcon.setOnClickListener(clickListener);
            rankIcon.setOnClickListener(clickListener);
            expandLayout.setOnClickListener(clickListener);

            bindRecommendations();

            AppLovinNativeAdLoader adLoader = AppLovinNativeAdLoader.getInstance(mContext);
            // The ad container is made visible only when the loader already holds ads; otherwise
            // it keeps its layout visibility.
            if (adLoader.hasAds()) {
                adLayout.setVisibility(View.VISIBLE);
                adLoader.showRandomAd(mContext, adImage, "");
            }
        }
    }

    /**
     * Fills at most the first two recommendation cards, which must be the first children of
     * recommendContainer and each hold a cover view and a name view. With 5 items only the first
     * two cards show; with 1, only the first. A null item stops the loop and leaves the later
     * cards as the layout had them.
     */
    private void bindRecommendations() {
        if (detailBean == null || detailBean.getResult() == null) return;
        List<ResourceRecommendBean> recommendations = detailBean.getResult().getRecommend();
        if (recommendations == null) return;

        for (int i = 0; i < 2 && i < recommendations.size(); i++) {
            final ResourceRecommendBean item = recommendations.get(i);
            if (item == null) return;
            recommendContainer.getChildAt(i).setVisibility(View.VISIBLE);
            ImageView cover = (ImageView) recommendContainer.getChildAt(i).findViewById(R.id.map_item_cover_iv);
            TextView name = (TextView) recommendContainer.getChildAt(i).findViewById(R.id.map_item_name_tv);
            name.setText(item.getTitle());
            // item is final, so each card's listener opens its own resource.
            cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startRecommendDetail(item);
                }
            });
            // Picasso loads the cover asynchronously and uses the loading icon both while waiting
            // and on failure.
            Picasso.with(mContext)
                    .load(item.getCoverImage())
                    .placeholder(R.drawable.food_loading_icon)
                    .error(R.drawable.food_loading_icon)
                    .into(cover);
        }
    }

    /**
     * Opens a new detail screen for the recommended resource. It carries this screen's baseType,
     * isThird, sortTypeValue and resDetailType, and sets the source path to recommend.
     */
    private void startRecommendDetail(ResourceRecommendBean item) {
        Intent intent = new Intent(getActivity(), MapNewResDetailActivity.class);
        intent.putExtra("detailId", item.getId() + "");
        intent.putExtra("baseType", baseType);
        intent.putExtra("isThird", isThird);
        intent.putExtra("sorttype", sortTypeValue);
        intent.putExtra("resDetailType", resDetailType);
        intent.putExtra("frompath", "recommend");
        HashMap<String, String> map = new HashMap<>();
        map.put("event_tag_key", "点击详情页推荐地图按钮");
        DataTrackerManager.getInstance().onEvent("detail_page_recommend_click", map);
        LogManager.i(DataTrackerManager.TAG, "detail_page_recommend_click");
        // Started from the host activity, so the result for request code 1 goes to the activity's
        // onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent,1);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores with the keys written in onSaveInstanceState. mTargetHeight holds the saved
        // topHeight and defaults to -1, so the header is measured afresh when it is missing. The
        // instanceof test leaves detailBean untouched when its key is absent.
        if (savedInstanceState != null) {
            detailId = savedInstanceState.getString("mDetailId");
            baseType = savedInstanceState.getInt("mType");
            targetHeight = savedInstanceState.getInt("mTargetHeight", -1);
            if (savedInstanceState.getSerializable("detailBean") instanceof ResourceDetailBean)
                detailBean = (ResourceDetailBean) savedInstanceState.getSerializable("detailBean");
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    /**
     * Asks the presenter for this device's like state on detailId. The cast relies on
     * createPresenter returning the praise presenter.
     */
    @Override
    protected void onFirstUserVisible() {
        ((MapDetailPraisePresenterImpl) presenter).loadLikeState(CommentUtils.getDeviceId(), detailId);
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    /**
     * Only these four values are saved; the other fields come back from the arguments. topHeight
     * is written under mTargetHeight so that onCreateView reads it into targetHeight.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mDetailId", detailId);
        outState.putInt("mType", baseType);
        outState.putInt("mTargetHeight", topHeight);
        outState.putSerializable("detailBean", detailBean);
    }

    /**
     * Marks the map liked and shows likeCount + 1 before the request goes out, so the view doesn't
     * wait on the network and a second tap can't resend. It reads the resource id without null
     * checks, so it may only run once detailBean holds a resources object, as it does from the
     * like listener. The request is filled, toMap is called, and the presenter is handed getUrl().
     */
    final void sendPraise() {
        liked = true;
        likeIcon.setImageResource(R.drawable.new_res_detail_like);
        likeText.setText(StringUtils.formatCount(likeCount + 1));
        MapDetailPraiseRequest request = new MapDetailPraiseRequest();
        request.setSt("2");
        request.setOt("100");
        request.setPt("1");
        request.setOid(detailBean.getResult().getResources().getId() + "");
        request.setUid(CommentUtils.getDeviceId());
        request.toMap();
        ((MapDetailPraisePresenterImpl) presenter).praise(request.getUrl());
    }

    /**
     * Builds share text from the resource and passes CustomShareUtils a handler that fills in each
     * target intent according to the chosen activity's name. Nothing is shared when the bean, its
     * result or its resources object is missing.
     */
    final void shareResource() {
        this.resType = "Map";
        String shareTitle = "APP".equals("res") ? StringUtils.getString(R.string.data_edit_res_share_title_tpl) : String.format(StringUtils.getString(R.string.common_share_tip), this.resType);
        if (detailBean != null) {
            if (detailBean.getResult() != null) {
                if (detailBean.getResult().getResources() != null) {
                    // The share link is the fixed template with {id} replaced by the resource id.
                    final String shareUrl = "http://www.share-host.example/box/resources/share/{id}.html".replace("{id}", detailBean.getResult().getResources().getId() + "");
                    CustomShareUtils.share(getActivity(), "text/plain", shareTitle, new CustomShareUtils.CustomShareHandler() {
                        @Override
                        public void onCustomShare(Intent intent, ResolveInfo resolveInfo) {
                            String activityName = resolveInfo.activityInfo.name;
                            String desc = detailBean.getResult().getResources().getDescription() != null ? detailBean.getResult().getResources().getDescription() : "";
                            // The preview keeps at most 10 description characters. For example, "A
                            // big stone castle" becomes "A big ston...", while a 4-character
                            // description is kept whole before the dots.
                            String shareStr = "This Map is Amazing- " + detailBean.getResult().getResources().getTitle() + "#\r\n" + desc.substring(0, desc.length() <= 10 ? desc.length() : 10) + "...";
                            // "#" separates the title part from the description preview
                            String titlePart = shareStr == null ? "" : shareStr.split("#")[0];
                            // Only the text before the first # is kept, so the preview is not part
                            // of this message, and a # inside the title cuts it shorter. For
                            // example, the title Castle gives "This Map is Amazing- Castle", then
                            // CRLF and the link.
                            String shareMessage = titlePart + (shareUrl != null ? "\r\n" + shareUrl : "");
                            String shareTitleNew = StringUtils.getString(R.string.map_share_ug_title);
                            // Two named target activities get a different handle placed before the
                            // same title part. Every branch sets the same subject and
                            // FLAG_ACTIVITY_NEW_TASK.
                            switch (activityName) {
                                case "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias": {
                                    String keyword = "@sharehandle";
                                    String taggedStr = keyword + " " + shareStr;
                                    String taggedTitlePart = taggedStr == null ? "" : taggedStr.split("#")[0];
                                    String taggedText = taggedTitlePart + (shareUrl != null ? "\r\n" + shareUrl : "");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, shareTitleNew);
                                    intent.putExtra(Intent.EXTRA_TEXT, taggedText);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    break;
                                }
                                case "com.vkontakte.android.SendActivity": {
                                    String keyword = "@sharehandle123";
                                    String taggedStr = keyword + " " + shareStr;
                                    String taggedTitlePart = taggedStr == null ? "" : taggedStr.split("#")[0];
                                    String taggedText = taggedTitlePart + (shareUrl != null ? "\r\n" + shareUrl : "");
                                    intent.putExtra(Intent.EXTRA_SUBJECT, shareTitleNew);
                                    intent.putExtra(Intent.EXTRA_TEXT, taggedText);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    break;
                                }
                                default: {
                                    intent.putExtra(Intent.EXTRA_SUBJECT, shareTitleNew);
                                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    break;
                                }
                            }
                        }
                    });
                }
            }
        }
    }
}
