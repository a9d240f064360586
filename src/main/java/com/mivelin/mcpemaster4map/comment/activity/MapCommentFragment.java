/*
 * Shows the comments and score statistics for one map, loaded ten at a time through
 * UserCommentPresenterImpl. initViewsAndEvents reads the arguments, builds a score header and a
 * recent header for the list, and sends the first request. The presenter answers through
 * showCommentList or showCommentError. A pull-to-refresh restarts at offset 0 and its reply
 * replaces the shared comments list, while load-more moves pageOffset on by ten and its reply is
 * appended; isRefresh tells the reply handler which of the two it answers. The score headers are
 * filled only by the first answer after onCreateView, while statsPending is still true.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.advertising.fyber.utils.AdjustEventReportUtils;
import com.mivelin.mcpemaster4map.channel.utils.ChannelUtils;
import com.mivelin.mcpemaster4map.comment.adapter.CommentListViewAdapter;
import com.mivelin.mcpemaster4map.comment.adapter.CommentListViewAdapter.onClickEventListener;
import com.mivelin.mcpemaster4map.comment.bean.CommentBean;
import com.mivelin.mcpemaster4map.comment.bean.CommentListBean;
import com.mivelin.mcpemaster4map.comment.bean.CommentResultBean;
import com.mivelin.mcpemaster4map.comment.bean.CommentStatisticsBean;
import com.mivelin.mcpemaster4map.comment.presenter.impl.UserCommentPresenterImpl;
import com.mivelin.mcpemaster4map.comment.serverapi.CommentListRequest;
import com.mivelin.mcpemaster4map.comment.utils.CommentUtils;
import com.mivelin.mcpemaster4map.comment.view.IUserCommentView;
import com.mivelin.mcpemaster4map.comment.view.widget.CircleImageView;
import com.mivelin.mcpemaster4map.comment.view.widget.ImageTextAlignBottomTextView;
import com.mivelin.mcpemaster4map.comment.view.widget.PraiseView;
import com.mivelin.mcpemaster4map.comment.view.widget.PullToRefreshBase.OnLoadMoreListener;
import com.mivelin.mcpemaster4map.comment.view.widget.PullToRefreshBase.OnRefreshListener;
import com.mivelin.mcpemaster4map.comment.view.widget.PullToRefreshExpandableListView;
import com.mivelin.mcpemaster4map.comment.view.widget.PullToRefreshExpandableListView.MyExpandableListView;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseFragment;
import com.mivelin.mcpemaster4map.common.view.widget.CustomTextButton;
import com.squareup.picasso.Picasso;

import java.util.Formatter;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Comment and score for map.
 */
public class MapCommentFragment extends BaseFragment implements GestureDetector.OnGestureListener,
        View.OnClickListener,
        CommentListViewAdapter.onClickEventListener,
        IUserCommentView,
        OnLoadMoreListener,
        OnRefreshListener {
    private Context context;
    private Activity activity;
    RelativeLayout titleBar;
    private View rootView;
    /**
     * Title bar height in pixels, read once at the first global layout and passed to the list; 0
     * until then.
     */
    int topHeight;

    private String detailId;
    private int baseType;
    private float density;
    /**
     * One list object shared with commentAdapter: showCommentList clears and appends here, then
     * hands the whole list to the adapter again. Being a CopyOnWriteArrayList, each change copies
     * the array and iterators see a snapshot.
     */
    private List<CommentBean> comments = new CopyOnWriteArrayList<CommentBean>();
    private GestureDetector gestureDetector;

    /**
     * Read in showCommentList, where together with a refreshed page it scrolls the list past the
     * header height; initViewsAndEvents sets it to false.
     */
    private volatile boolean pendingScroll;
    private boolean pendingFlag;
    /**
     * True when the last request was the first load or a refresh, so the reply replaces the list;
     * false after a load-more, so the reply is appended and a failure moves pageOffset back.
     */
    private boolean isRefresh = true;
    private int expandedIndex = -1;
    /**
     * A value above 0 counts as a score in updateScore and is set on the five-star bar as it is,
     * without halving.
     */
    private int localScore = 0;

    /**
     * One set reused by every animateScale call; it stays null until initViewsAndEvents, so
     * animateScale does nothing before then.
     */
    private AnimatorSet scaleAnimator;
    PraiseView praiseView;
    ImageTextAlignBottomTextView praiseTargetView;

    private UserCommentPresenterImpl commentPresenter;
    private CommentListBean commentList;
    /**
     * Becomes false once a page brings fewer than ten comments; onLoadMore then only ends the
     * load-more indicator.
     */
    private volatile boolean hasMore = true;
    /**
     * Index of the first comment in the last page requested: 0, 10, 20 and so on.
     */
    private int pageOffset = 0;
    private LayoutInflater inflater;
    /**
     * True from onCreateView until the next refresh or load-more, so only the first answer after a
     * view is created fills the statistics and score headers.
     */
    private boolean statsPending;


    private boolean isFocus;
    private String title;
    private long objectSize;
    private String authorUId;

    /**
     * Three star bitmaps each, for the background, secondaryProgress and progress layers in that
     * order; filled by loadStarBitmaps.
     */
    private Bitmap[] ratingBitmapsNormal;
    private Bitmap[] ratingBitmapsSelected;

    private View scoreHeaderView;
    private View recentHeaderView;
    private TextView scoreText;
    private TextView totalCountText;
    private RatingBar ratingFiveBar;
    private ProgressBar progressFive;
    private TextView percentFiveText;
    private RatingBar ratingFourBar;
    private ProgressBar progressFour;
    private TextView percentFourText;
    private RatingBar ratingThreeBar;
    private ProgressBar progressThree;
    private TextView percentThreeText;
    private RatingBar ratingTwoBar;
    private ProgressBar progressTwo;
    private TextView percentTwoText;
    private RatingBar ratingOneBar;
    private ProgressBar progressOne;
    private TextView percentOneText;
    private RatingBar userRatingBar;
    private TextView noScoreText;
    private TextView scoreDateText;
    private CircleImageView avatarView;
    private Button scoreButton;
    /**
     * True while updateScore shows the user's rating bar in place of the score button.
     */
    private boolean hasScore = false;

    /**
     * Sent as objType with every comment request here and also given to the adapter.
     */
    private static final int OBJ_TYPE_COMMENT = 101;

    @Bind(R.id.loading_view)
    FrameLayout loadingFrameLayout;
    @Bind(R.id.comment_root_layout)
    FrameLayout mCommentRootLayout;
    @Bind(R.id.tip_layout)
    LinearLayout mNoCommentTipLayout;
    @Bind(R.id.goto_mcpemaster_googleplay)
    CustomTextButton mGotoMcpeMasterGPPage;

    /**
     * Created together with commentListView in initViewsAndEvents, so the commentListView null
     * check in finishRefresh covers both.
     */
    private PullToRefreshExpandableListView pullRefreshView = null;
    PullToRefreshExpandableListView.MyExpandableListView commentListView;
    private CommentListViewAdapter commentAdapter;
    private boolean scoreSubmitted;

    /**
     * Pulses the view's scale from 1 to endScale and back to 1 over duration milliseconds, X and Y
     * together. When it ends, a "+1" PraiseView is shown over praiseTargetView if that is set. A
     * pulse that is still running is stopped first, so the shared set starts over.
     */
    private void animateScale(View view, float endScale, int duration) {
        // Cancelling a running AnimatorSet also reports its end to the listeners, so the end
        // listener of the earlier run fires before this run starts.
        if (scaleAnimator != null && scaleAnimator.isRunning()) {
            scaleAnimator.cancel();
            scaleAnimator.end();
        }
        if (scaleAnimator != null) {
            // Keyframes 1, endScale, 1: for example, endScale 1.3 makes the view 30% larger at the
            // midpoint and then returns it to normal size.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, endScale, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, endScale, 1f);
            scaleAnimator.playTogether(scaleX, scaleY);
            scaleAnimator.setDuration(duration);
            scaleAnimator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {

                }

                public void onAnimationEnd(Animator animation) {
                    if (praiseTargetView != null) {
                        praiseView.setText("+1");
                        praiseView.show(praiseTargetView);
                    }
                }

                public void onAnimationCancel(Animator animation) {

                }

                public void onAnimationRepeat(Animator animation) {

                }
            });
            scaleAnimator.setTarget(view);
            scaleAnimator.start();
        }
    }

    /**
     * Replaces the bar's progress drawable with three layers tiled from the star bitmaps: the
     * selected set when selected is true, the normal set otherwise. loadStarBitmaps must have run,
     * and the bar must already have layout params.
     */
    private void setupRatingBar(RatingBar ratingBar, boolean selected) {
        // Layer i gets ids[i]: layer 0 is the background, layer 1 the secondary progress, and
        // layer 2 the progress that the bar fills.
        int ids[] = {android.R.id.background, android.R.id.secondaryProgress,
                android.R.id.progress,};
        // Eight radii, one x/y pair for each corner, give every layer 5-pixel rounded corners.
        float[] roundMask = new float[]{5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
        Drawable[] layers = new Drawable[3];
        if (selected) {
            for (int i = 0; i < 3; i++) {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(roundMask, null, null));
                // REPEAT tiles the star across the width and CLAMP stretches the edge pixels
                // vertically, so one bitmap draws all five stars; the else branch builds the same
                // layers from the normal set.
                BitmapShader bitmapShader = new BitmapShader(ratingBitmapsSelected[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(bitmapShader);
                // The ClipDrawable shows only the left part given by its level, which the
                // RatingBar derives from the rating: 3 of 5 stars shows the left 60%. The
                // background layer is kept unclipped, so all five empty stars always show.
                ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                if (i == 0) {
                    layers[i] = shapeDrawable;
                } else {
                    layers[i] = clipDrawable;
                }
            }
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            for (int i = 0; i < 3; i++) {
                layerDrawable.setId(i, ids[i]);
            }
            ratingBar.getLayoutParams().height = ratingBitmapsSelected[0].getHeight();
            // The bar is made exactly five star bitmaps wide, so the tile repeats five times: a
            // 40-pixel star gives a 200-pixel bar, and 3 of 5 stars fill up to 120 pixels.
            ratingBar.getLayoutParams().width = ratingBitmapsSelected[0].getWidth() * 5;
            ratingBar.setProgressDrawable(layerDrawable);
        } else {
            for (int i = 0; i < 3; i++) {
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(roundMask, null, null));
                BitmapShader bitmapShader = new BitmapShader(ratingBitmapsNormal[i], Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                shapeDrawable.getPaint().setShader(bitmapShader);
                ClipDrawable clipDrawable = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                if (i == 0) {
                    layers[i] = shapeDrawable;
                } else {
                    layers[i] = clipDrawable;
                }
            }
            LayerDrawable layerDrawable = new LayerDrawable(layers);
            for (int i = 0; i < 3; i++) {
                layerDrawable.setId(i, ids[i]);
            }
            ratingBar.getLayoutParams().height = ratingBitmapsNormal[0].getHeight();
            ratingBar.getLayoutParams().width = ratingBitmapsNormal[0].getWidth() * 5;
            ratingBar.setProgressDrawable(layerDrawable);
        }
    }

    /**
     * Asks the presenter for one page of comments. The answer comes back in showCommentList or
     * showCommentError. offset is the index of the first comment and size is the page length.
     * objType is sent as the request's objType; the callers here pass OBJ_TYPE_COMMENT.
     */
    private void requestComments(String id, int offset, int objType, int size) {
        // A new request is built on each call and handed to the inherited presenter field cast to
        // UserCommentPresenterImpl. The cast throws if that field holds any other presenter type.
        CommentListRequest request = new CommentListRequest();
        request.setUserId("");
        request.setObjId(id);
        request.setPageSize(size);
        request.setIndex(offset);
        request.setObjType(objType);
        request.setIsArticle(false);

        ((UserCommentPresenterImpl) presenter).loadCommentList(request);
    }

    /**
     * Update score and score time.
     */
    private void updateScore(CommentListBean comment) {
        if (comment == null) {
            return;
        }
        CommentResultBean resultBean = comment.getResult();
        if (resultBean == null || resultBean.getStatistics() == null) {
            return;
        }
        // A null scorePoint takes the branch below, where only localScore decides.
        Integer score = resultBean.getStatistics().getScorePoint();
        if (score != null) {
            // A score counts when the server value or localScore is above 0. With no score, the
            // score button and the no-score text are shown; with one, the date and the rating bar
            // are shown.
            int scored = (score > 0 || localScore > 0) ? 1 : 0;
            if (scored == 0) {
                scoreButton.setVisibility(View.VISIBLE);
                scoreDateText.setVisibility(View.GONE);
                userRatingBar.setVisibility(View.GONE);
                noScoreText.setVisibility(View.VISIBLE);
                hasScore = false;
            } else {
                scoreButton.setVisibility(View.GONE);
                scoreDateText.setVisibility(View.VISIBLE);
                // An empty score time leaves the date text as it was before.
                if (!CommonUtils.isEmpty(resultBean.getStatistics().getScoreTime())) {
                    String time = CommentUtils.formatGmtDate(resultBean.getStatistics().getScoreTime(), "yyyy/MM/dd", "yyyy-MM-dd");
                    scoreDateText.setText(time);
                }
                userRatingBar.setVisibility(View.VISIBLE);
                // Integer division: a server score of 7 gives 3 stars and 8 gives 4. A server
                // score of 0 with localScore 4 shows 4 stars.
                score = score > 0 ? (score / 2) : localScore;  // halve the server score for the five-star bar
                userRatingBar.setRating(score);
                noScoreText.setVisibility(View.GONE);
                hasScore = true;
            }
        } else {
            // With no server value, the same two layouts as above are chosen from localScore
            // alone.
            int scored = (localScore > 0) ? 1 : 0;
            if (scored == 0) {
                scoreButton.setVisibility(View.VISIBLE);
                scoreDateText.setVisibility(View.GONE);
                userRatingBar.setVisibility(View.GONE);
                noScoreText.setVisibility(View.VISIBLE);
                hasScore = false;
            } else {
                scoreButton.setVisibility(View.GONE);
                scoreDateText.setVisibility(View.VISIBLE);
                if (!CommonUtils.isEmpty(resultBean.getStatistics().getScoreTime())) {
                    String time = CommentUtils.formatGmtDate(resultBean.getStatistics().getScoreTime(), "yyyy/MM/dd", "yyyy-MM-dd");
                    scoreDateText.setText(time);
                }
                userRatingBar.setVisibility(View.VISIBLE);
                userRatingBar.setRating(localScore);
                noScoreText.setVisibility(View.GONE);
                hasScore = true;
            }
        }
    }

    /**
     * Ends both the load-more footer and the pull-to-refresh indicator; errorCode is not read. It
     * does nothing until initViewsAndEvents has set commentListView.
     */
    private void finishRefresh(int errorCode) {
        if (commentListView != null) {
            commentListView.finishLoadMore();
            pullRefreshView.onRefreshComplete();
        }
    }

    /**
     * Update score statistics and comment count.
     */
    private void updateStatistics(CommentListBean comment) {
        if (comment == null || comment.getResult() == null) {
            return;
        }
        CommentStatisticsBean statisticsBean = comment.getResult().getStatistics();
        if (statisticsBean != null) {
            Float score = statisticsBean.getScore();
            if (score != null) {
                // A Formatter built without a locale uses the default one, so 4.25 becomes "4.3"
                // in English but may use a comma as the separator elsewhere.
                String scoreStr = new Formatter().format("%.1f", score).toString();
                scoreText.setText(scoreStr);
            } else {
                scoreText.setText("0.0");
            }
            Integer totalCount = statisticsBean.getTotalCount();
            if (totalCount != null) {
                totalCountText.setText(totalCount + "");
            } else {
                totalCountText.setText("0");
            }
            Float score5pcent = statisticsBean.getScoreFivePercent();
            if (score5pcent != null) {
                String score5str = new Formatter().format("%.1f", score5pcent).toString();
                // The bar gets the percentage cut down to an int, while the text keeps one
                // decimal: 37.86 sets progress 37 and shows "37.9%".
                progressFive.setProgress((int) (float) score5pcent);
                percentFiveText.setText(score5str + "%");
            } else {
                progressFive.setProgress(0);
                percentFiveText.setText("0%");
            }
            // The four-star to one-star rows follow the same pattern; a missing percentage shows
            // as 0.
            Float score4pcent = statisticsBean.getScoreFourPercent();
            if (score4pcent != null) {
                String score4str = new Formatter().format("%.1f", score4pcent).toString();
                progressFour.setProgress((int) (float) score4pcent);
                percentFourText.setText(score4str + "%");
            } else {
                progressFour.setProgress(0);
                percentFourText.setText("0%");
            }
            Float score3pcent = statisticsBean.getScoreThreePercent();
            if (score3pcent != null) {
                String score3str = new Formatter().format("%.1f", score3pcent).toString();
                progressThree.setProgress((int) (float) score3pcent);
                percentThreeText.setText(score3str + "%");
            } else {
                progressThree.setProgress(0);
                percentThreeText.setText("0%");
            }
            Float score2pcent = statisticsBean.getScoreTwoPercent();
            if (score2pcent != null) {
                String score2str = new Formatter().format("%.1f", score2pcent).toString();
                progressTwo.setProgress((int) (float) score2pcent);
                percentTwoText.setText(score2str + "%");
            } else {
                progressTwo.setProgress(0);
                percentTwoText.setText("0%");
            }
            Float score1pcent = statisticsBean.getScoreOnePercent();
            if (score1pcent != null) {
                String score1str = new Formatter().format("%.1f", score1pcent).toString();
                progressOne.setProgress((int) (float) score1pcent);
                percentOneText.setText(score1str + "%");
            } else {
                progressOne.setProgress(0);
                percentOneText.setText("0%");
            }
        } else {
            // Without a statistics object, every header value is reset to zero, replacing anything
            // shown before.
            scoreText.setText("0.0");
            totalCountText.setText("0");
            progressFive.setProgress(0);
            percentFiveText.setText("0%");
            progressFour.setProgress(0);
            percentFourText.setText("0%");
            progressThree.setProgress(0);
            percentThreeText.setText("0%");
            progressTwo.setProgress(0);
            percentTwoText.setText("0%");
            progressOne.setProgress(0);
            percentOneText.setText("0%");
        }
    }

    /**
     * Copies the launch arguments into fields. Without a bundle, every field keeps its current
     * value; a missing key gives null, 0 or false.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailId = bundle.getString("detailId");
            baseType = bundle.getInt("baseType");
            isFocus = bundle.getBoolean("isFocus");
            title = bundle.getString("title");
            objectSize = bundle.getLong("objectSize");
            authorUId = bundle.getString("authorUId");
        }
    }

    /**
     * Decodes and scales the star images for setupRatingBar. Slots 0 and 1 get the same image and
     * slot 2 gets the _second image, matching the background, secondaryProgress and progress
     * layers. This must run before initHeaderViews.
     */
    private void loadStarBitmaps() {
        ratingBitmapsNormal = new Bitmap[3];
        ratingBitmapsSelected = new Bitmap[3];
        ratingBitmapsNormal[0] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(getResources(), R.drawable.comment_star_unlight));
        ratingBitmapsNormal[1] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(getResources(), R.drawable.comment_star_unlight));
        ratingBitmapsNormal[2] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(getResources(), R.drawable.comment_star_unlight_second));
        ratingBitmapsSelected[0] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(getResources(), R.drawable.comment_star_light));
        ratingBitmapsSelected[1] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(getResources(), R.drawable.comment_star_light));
        ratingBitmapsSelected[2] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(getResources(), R.drawable.comment_star_light_second));
    }

    /**
     * Inflates the score header without a parent, looks up its views, and styles all six rating
     * bars with the normal stars. It needs context and the star bitmaps, so initViewsAndEvents
     * sets both before calling it.
     */
    private void initHeaderViews() {
        scoreHeaderView = LayoutInflater.from(context).inflate(R.layout.comment_list_header, null);
        noScoreText = (TextView) scoreHeaderView.findViewById(R.id.score_no_score_text);
        scoreDateText = (TextView) scoreHeaderView.findViewById(R.id.score_date_text);
        userRatingBar = (RatingBar) scoreHeaderView.findViewById(R.id.score_rating_bar);
        setupRatingBar(userRatingBar, false);
        scoreText = (TextView) scoreHeaderView.findViewById(R.id.score_score_text);
        totalCountText = (TextView) scoreHeaderView.findViewById(R.id.score_total_count);
        ratingFiveBar = (RatingBar) scoreHeaderView.findViewById(R.id.score_rating_five);
        setupRatingBar(ratingFiveBar, false);
        progressFive = (ProgressBar) scoreHeaderView.findViewById(R.id.score_progress_five);
        percentFiveText = (TextView) scoreHeaderView.findViewById(R.id.score_percent_five);
        ratingFourBar = (RatingBar) scoreHeaderView.findViewById(R.id.score_rating_four);
        setupRatingBar(ratingFourBar, false);
        progressFour = (ProgressBar) scoreHeaderView.findViewById(R.id.score_progress_four);
        percentFourText = (TextView) scoreHeaderView.findViewById(R.id.score_percent_four);
        ratingThreeBar = (RatingBar) scoreHeaderView.findViewById(R.id.score_rating_three);
        setupRatingBar(ratingThreeBar, false);
        progressThree = (ProgressBar) scoreHeaderView.findViewById(R.id.score_progress_three);
        percentThreeText = (TextView) scoreHeaderView.findViewById(R.id.score_percent_three);
        ratingTwoBar = (RatingBar) scoreHeaderView.findViewById(R.id.score_rating_two);
        setupRatingBar(ratingTwoBar, false);
        progressTwo = (ProgressBar) scoreHeaderView.findViewById(R.id.score_progress_two);
        percentTwoText = (TextView) scoreHeaderView.findViewById(R.id.score_percent_two);
        ratingOneBar = (RatingBar) scoreHeaderView.findViewById(R.id.score_rating_one);
        setupRatingBar(ratingOneBar, false);
        progressOne = (ProgressBar) scoreHeaderView.findViewById(R.id.score_progress_one);
        percentOneText = (TextView) scoreHeaderView.findViewById(R.id.score_percent_one);
        avatarView = (CircleImageView) scoreHeaderView.findViewById(R.id.my_score_avatar);
        scoreButton = (Button) scoreHeaderView.findViewById(R.id.score_button);
        // The avatar shows the default photo, which is also used as the error image.
        Picasso.with(getActivity().getApplicationContext()).load(R.drawable.default_user_photo).error(R.drawable.default_user_photo).into(avatarView);
    }

    /**
     * Builds the presenter with this fragment as the IUserCommentView it reports to, and also
     * keeps it in commentPresenter; createPresenter returns the same object.
     */
    public UserCommentPresenterImpl initPresenter() {
        commentPresenter = new UserCommentPresenterImpl(getActivity(), this);
        return commentPresenter;
    }

    /**
     * For example, if a load-more moved pageOffset from 10 to 20 and then failed, it goes back to
     * 10.
     */
    @Override
    public void showCommentError(int errorCode) {
        // Only the loading indicators are ended. The comments already shown stay in place, and a
        // failed load-more page is asked for again by the next one.
        if (!isRefresh) pageOffset -= 10;
        finishRefresh(-1);
    }

    /**
     * Reply, item and group clicks from the adapter cause no action here.
     */
    @Override
    public void onReplyClick(int groupPosition) {

    }

    @Override
    public void onItemClick(int groupPosition, View v) {

    }

    @Override
    public void onGroupClick(View groupView, int groupPosition) {

    }

    /**
     * Handles one page from the presenter. A page shorter than ten marks the end. A refreshed page
     * replaces comments and a load-more page is appended, then the adapter gets the whole list
     * together with hasMore.
     */
    @Override
    public void showCommentList(CommentListBean bean) {
        if (bean != null && bean.getResult() != null) {
            commentList = bean;
            List<CommentBean> pageComments = bean.getResult().getComments();
            if (pageComments != null) {
                // For example, 7 comments set hasMore to false. Exactly 10 keep it true, and a
                // later empty page then ends loading.
                if (pageComments.size() < 10) {  // Last page.
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                // Both indicators are ended for any page that has a comment list, whichever of the
                // two started the request.
                pullRefreshView.onRefreshComplete();
                commentListView.finishLoadMore();

                // Before the adapter exists, the page is kept only in commentList and is not added
                // to comments.
                if (commentAdapter != null) {
                    if (isRefresh) {
                        /** clear comment list when each time refresh **/
                        comments.clear();
                    }
                    // update each time, call for load more too.
                    comments.addAll(pageComments);
                    commentAdapter.updateComments(comments, hasMore);
                    // Only for a refreshed page with pendingScroll set does the list move to its
                    // first group and shift by the header dimension.
                    if (pendingScroll && isRefresh) {
                        commentListView.smoothScrollToPosition(1);
                        commentListView.scrollTo(0, (int) getResources().getDimension(R.dimen.expand_listView_head));
                    }
                }
            } else {
                // A result without a comment list only ends the indicators; the headers below are
                // still updated.
                finishRefresh(-1);
            }
            // statsPending is true only for the first answer after onCreateView, because refresh
            // and load-more clear it before sending their request.
            if (statsPending) {
                updateStatistics(commentList);
                // For score from remote server.
                updateScore(commentList);
            }
        } else {
            finishRefresh(-1);
        }
    }

    /**
     * Shows the no-comment tip when there are no comments and hides it otherwise. Nothing happens
     * until both views exist.
     */
    @Override
    public void onDataStateChanged(boolean hasComments) {
        if (mNoCommentTipLayout != null && pullRefreshView != null) {
            if (hasComments) {
                mNoCommentTipLayout.setVisibility(View.GONE);
            } else {
                mNoCommentTipLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts at the first page: pageOffset returns to 0, the header statistics are left as they
     * are, and isRefresh is set so the reply replaces the list.
     */
    @Override
    public void onRefresh() {
        statsPending = false;
        pageOffset = 0;
        requestComments(detailId, 0, OBJ_TYPE_COMMENT, 10);
        isRefresh = true;
    }

    /**
     * Requests the next page of ten when more pages exist and at least one comment is shown. After
     * the first page, the offset moves from 0 to 10 and asks for comments 10 to 19. With comments
     * empty, nothing is requested.
     */
    @Override
    public void onLoadMore() {
        statsPending = false;
        // With no more pages, only the footer's loading state is ended.
        if (!hasMore) {
            if (commentListView != null) {
                commentListView.finishLoadMore();
            }
        } else {
            if (comments != null && comments.size() > 0) {
                int commentsSize = comments.size();
                expandedIndex = -1;
                pageOffset += 10;
                if (commentsSize > 0) {
                    requestComments(detailId, pageOffset, OBJ_TYPE_COMMENT, 10);
                    isRefresh = false;
                }
            }
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.map_comment_layout;
    }

    @Override
    protected View getLoadingTargetView() {
        return loadingFrameLayout;
    }

    /**
     * The steps run in an order that later steps rely on: arguments are read before the first
     * request, which needs detailId; the star bitmaps and context are set before initHeaderViews;
     * and the headers are added before setAdapter.
     */
    @Override
    protected void initViewsAndEvents() {
        readArguments();
        loadStarBitmaps();

        context = getActivity();
        activity = getActivity();
        scaleAnimator = new AnimatorSet();
        rootView = getView().getRootView();
        pendingScroll = false;
        // The detector is handed to the list. Every gesture callback in this fragment returns
        // false or does nothing.
        gestureDetector = new GestureDetector(this);

        density = getContext().getResources().getDisplayMetrics().density;

        pullRefreshView = (PullToRefreshExpandableListView) getView().findViewById(R.id.pull_refresh_expand_list);
        commentListView = pullRefreshView.getRefreshableView();
        // Requests the first page: offset 0 and ten comments. isRefresh is true, so the reply
        // replaces the list.
        requestComments(detailId, 0, OBJ_TYPE_COMMENT, 10);
        isRefresh = true;

        commentListView.setBackgroundColor(getResources().getColor(R.color.comment_normal_bg_color));

        recentHeaderView = LayoutInflater.from(context).inflate(R.layout.comment_recent_header_layout, null);
        initHeaderViews();
        // The headers are added before setAdapter, which ListView requires before API 19. From API
        // 18 on they are added as not selectable; older versions use the default form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            commentListView.addHeaderView(scoreHeaderView, null, false);
            commentListView.addHeaderView(recentHeaderView, null, false);
        } else {
            commentListView.addHeaderView(scoreHeaderView);
            commentListView.addHeaderView(recentHeaderView);
        }
        // The adapter gets the same comments list object that showCommentList fills later.
        commentAdapter = new CommentListViewAdapter(getActivity(), authorUId,
                comments, this, commentListView, false, OBJ_TYPE_COMMENT);
        commentListView.setAdapter(commentAdapter);

        commentListView.setGroupIndicator(null);
        commentListView.setDivider(null);
        commentListView.setGestureDetector(gestureDetector);

        // The tip lies over the list, so its touches are sent on to the list and consumed, which
        // lets gestures over the tip still move the list.
        mNoCommentTipLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                commentListView.dispatchTouchEvent(event);
                return true;
            }
        });

        mGotoMcpeMasterGPPage.setOnClickListener(this);
        // Found in the activity's decor view rather than in this fragment's layout; the layout
        // listener below reads its height.
        titleBar = (RelativeLayout) getActivity().getWindow().getDecorView().findViewById(R.id.actionBar);

        pullRefreshView.setOnRefreshListener(this);
        commentListView.setOnLoadMoreListener(this);
        commentListView.setEnableLoadMore(true);

        // Runs once. At the first layout pass the title bar height goes to the list, then the
        // listener removes itself. removeOnGlobalLayoutListener needs API 16, so older versions
        // use the older method name.
        mCommentRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if (topHeight == 0) {
                    topHeight = titleBar.getHeight();
                    commentListView.setTopHeight(topHeight);
                }
                if (mCommentRootLayout.getViewTreeObserver().isAlive()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mCommentRootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mCommentRootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    /**
     * Only the goto_mcpemaster_googleplay button is handled; it opens the link that ChannelUtils
     * keeps at index 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goto_mcpemaster_googleplay:
                ChannelUtils.openAdjustLinkByIndex(1);
                break;
        }
    }

    /**
     * Restores detailId and baseType from saved state only while detailId is still empty;
     * readArguments assigns them again later when arguments exist. Setting statsPending here means
     * the first answer after each view creation fills the score headers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState != null && CommonUtils.isEmpty(detailId)) {
            detailId = savedInstanceState.getString("mDetailId");
            baseType = savedInstanceState.getInt("mType", 0);
        }
        statsPending = true;
        praiseView = new PraiseView(getActivity());
        this.inflater = inflater;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The gesture callbacks return false and do nothing, so this listener consumes no touch.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    /**
     * Events that arrive here are ignored.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Saves under the keys that onCreateView reads back. With an empty detailId, nothing is saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!CommonUtils.isEmpty(detailId)) {
            outState.putString("mDetailId", detailId);
            outState.putInt("mType", baseType);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Reports an impression with a fixed event token each time the fragment becomes visible while
     * attached to an activity. A hint that arrives before it is attached reports nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            AdjustEventReportUtils adjustEventReportUtils = new AdjustEventReportUtils(getActivity());
            adjustEventReportUtils.reportImpression("go72af");
        }
    }
}
