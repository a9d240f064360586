/*
 * A header view for pull to refresh, made of a label, an arrow image and a progress bar inflated
 * from one layout into this frame. Three calls switch its look, and each sets the matching label.
 * showPullState turns the arrow back upright, showReleaseState flips it upside down, and
 * showRefreshingState hides the arrow and shows the progress bar. reset goes back to the pull
 * label, with the arrow shown and the progress bar hidden.
 */
package com.mivelin.mcpemaster4map.home.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;

public class LoadingLayout extends FrameLayout {

    static final int ANIMATION_DURATION_MS = 150;

    private final ProgressBar progressBar;

    private final TextView label;
    private final ImageView arrow;

    private final Animation flipUpAnimation;
    private final Animation flipDownAnimation;

    private String pullLabel;
    private String refreshingLabel;
    private String releaseLabel;




    /**
     * Arguments come in release, pull, refreshing order, the same order as setLabels.
     */
    public LoadingLayout(Context context, String releaseLabel, String pullLabel, String refreshingLabel) {
        super(context);

        // Inflating with this view as root attaches the layout's views to this frame and returns
        // the frame, so the lookups below search its children.
        ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);

        label = (TextView) header.findViewById(R.id.pull_to_refresh_text);

        arrow = (ImageView) header.findViewById(R.id.pull_to_refresh_image);

        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);

        final LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Rotates the arrow about its centre from upright to upside down. fillAfter keeps the
        // arrow flipped after the animation ends, because the view's own rotation is never
        // changed.
        flipUpAnimation = new RotateAnimation(0, -180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(linearInterpolator);
        flipUpAnimation.setDuration(ANIMATION_DURATION_MS);
        flipUpAnimation.setFillAfter(true);

        // The reverse flip starts at -180 so that it picks up where the up flip left the arrow.
        flipDownAnimation = new RotateAnimation(-180, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(linearInterpolator);
        flipDownAnimation.setDuration(ANIMATION_DURATION_MS);
        flipDownAnimation.setFillAfter(true);

        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        arrow.setImageResource(R.drawable.pull_to_refresh_arrow);
        arrow.setVisibility(View.VISIBLE);
    }


    /**
     * PullToRefreshBase calls this after a refresh ends to undo showRefreshingState.
     */
    public void reset() {
        label.setText(pullLabel);
        arrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    public void setLabels(String releaseLabel ,String pullLabel, String refreshingLabel) {
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;

        label.setText(pullLabel);
    }

    public void showReleaseState(){
        label.setText(releaseLabel);
        // clearAnimation first stops any flip still running, so the new flip starts from its own
        // first frame.
        arrow.clearAnimation();
        arrow.startAnimation(flipUpAnimation);
    }

    public void showRefreshingState(){
        label.setText(refreshingLabel);
        arrow.clearAnimation();
        // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
        arrow.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showPullState(){
        label.setText(pullLabel);
        arrow.clearAnimation();
        arrow.startAnimation(flipDownAnimation);
    }

    /**
     * These three setters only store the text. It appears on the next state call, whereas
     * setLabels shows the pull label at once.
     */
    public void setPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
