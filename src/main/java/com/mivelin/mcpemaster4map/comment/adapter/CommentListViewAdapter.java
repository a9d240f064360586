/*
 * Feeds an ExpandableListView with one group row per CommentBean and no child rows. getGroupView
 * inflates a row or reuses one from its tag-held holder, then binds the avatar through Picasso,
 * the nickname, the score, the time, the content, the like icon and count, and up to two reply
 * previews. It routes taps on the like count, the replies area and the whole row to the
 * onClickEventListener. Star bitmaps are decoded once in the constructor, and applyRatingBarStyle
 * builds the RatingBar layers from them for each newly inflated row. updateComments swaps in a new
 * list and hasMore flag, and the overridden notifyDataSetChanged first tells the listener whether
 * the list is empty.
 */
package com.mivelin.mcpemaster4map.comment.adapter;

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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.McpMasterApplication;
import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.comment.bean.CommentBean;
import com.mivelin.mcpemaster4map.comment.bean.CommentReplyBean;
import com.mivelin.mcpemaster4map.comment.utils.CommentUtils;
import com.mivelin.mcpemaster4map.comment.view.widget.CircleImageView;
import com.mivelin.mcpemaster4map.comment.view.widget.ImageTextAlignBottomTextView;
import com.mivelin.mcpemaster4map.common.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentListViewAdapter extends BaseExpandableListAdapter {
    /**
     * View-type keys for groups; getGroupType returns TYPE_COMMENT for every position and
     * getGroupTypeCount reports a single type.
     */
    private static final int TYPE_COMMENT = 0;
    private static final int TYPE_TITLE = 1;

    private Context context;
    private ExpandableListView listView;

    /**
     * May be null; getGroupCount then reports 0 rows, and getGroupView returns null for a comment
     * row.
     */
    private List<CommentBean> comments = null;

    onClickEventListener listener;
    private String currentUserId;
    /**
     * Index 0 is the unpraised icon and index 1 the praised one; the same two Drawable instances
     * are shared by every row, so their bounds are reset each time they are bound.
     */
    private Drawable[] praiseDrawables;

    private boolean hideRating;

    /**
     * Starts true; when updateComments sets it false, the last row shows loadMoreLayout in place
     * of its divider.
     */
    private boolean hasMore = true;

    private int objType;

    /**
     * Each array has three entries, matched by index to the background, secondary-progress and
     * progress layers in applyRatingBarStyle.
     */
    private Bitmap[] normalStarBitmaps;
    private Bitmap[] highlightStarBitmaps;

    public CommentListViewAdapter() {
        super();
    }

    /**
     * The context is used at once to load drawables and bitmaps, so it must be non-null; the list
     * reference is kept as given.
     */
    public CommentListViewAdapter(Context context, String currentUserId,
            List<CommentBean> comments, onClickEventListener listener, ExpandableListView listView, boolean hideRating, int objType) {
        this.context = context;
        this.currentUserId = currentUserId;
        this.listener = listener;
        this.listView = listView;
        this.hideRating = hideRating;
        this.comments = comments;
        this.objType = objType;
        praiseDrawables = new Drawable[2];
        // 默认状态，未点赞
        praiseDrawables[0] = context.getResources().getDrawable(R.drawable.comment_praise_normal);
        // 高亮状态，已点赞
        praiseDrawables[1] = context.getResources().getDrawable(R.drawable.comment_praise_pushed);

        // Must run before any row is built, because applyRatingBarStyle reads both bitmap arrays.
        loadStarBitmaps();
    }

    /**
     * Returns null when both names are empty, and callers then show the bare content. Otherwise it
     * builds "commenter <reply> target: content", or "commenter: content" when there is no target,
     * and colours the prefix up to and including ": " with #895335. Example: "A" replying to "B"
     * with "hi" gives "A <reply> B: hi", with the colour covering the first part up to the colon
     * and space.
     */
    private SpannableStringBuilder buildReplyText(String commentUserName, String replyUserName, String replyContent) {
        SpannableStringBuilder ssbReply = null;
        if (CommonUtils.isEmpty(commentUserName) && CommonUtils.isEmpty(replyUserName)) {
            ssbReply = null;
        } else {

            if (CommonUtils.isEmpty(commentUserName)) {
                commentUserName = "";
            }
            StringBuilder sb = new StringBuilder();
            sb.append(commentUserName);

            if (!CommonUtils.isEmpty(replyUserName)) {
                sb.append(" " + McpMasterApplication.getAppContext().getResources().getString(R.string.reply) + " ");
                sb.append(replyUserName);
            }

            sb.append(": ");

            // This length covers the whole prefix, including the reply word, the target name and
            // ": ", not just the commenter name; for "A" with no target it is 3 ("A: ").
            int commentUserNameLength = sb.toString().length();
            sb.append(replyContent);

            String replyText = sb.toString();
            ssbReply = CommentUtils.applyColorSpan(replyText, "#895335",
                    0, commentUserNameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, true);
        }
        return ssbReply;
    }

    /**
     * Held in a title row's tag so a reused view skips findViewById.
     */
    class TitleGourpViewHolder {
        TextView titleView;
    }

    /**
     * Held in a comment row's tag; getGroupView casts the tag back to this type for reused views.
     */
    class ReplayGourpHolder {
        CircleImageView avatar;
        TextView nickname;
        RatingBar ratingBar;
        TextView scoreTag;
        ImageTextAlignBottomTextView likeCount;
        TextView time;
        TextView content;
        TextView replyOne;
        TextView replyTwo;
        RelativeLayout repliesLayout;
        LinearLayout loadMoreLayout;
        LinearLayout replyTwoContainer;
        View divider;
    }

    /**
     *
     * 从资源文件中获取星级图标的bitmap
     *
     */
    private void loadStarBitmaps() {
        // 未点亮
        normalStarBitmaps = new Bitmap[3];
        // Entries 0 and 1 use the same unlit star image and entry 2 uses a separate image; each is
        // passed through CommonUtils.scaleByResolution.
        normalStarBitmaps[0] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_star_unlight));
        normalStarBitmaps[1] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_star_unlight));
        Bitmap secondProgressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_star_unlight_second);
        normalStarBitmaps[2] = CommonUtils.scaleByResolution(secondProgressBitmap);

        // 点亮
        highlightStarBitmaps = new Bitmap[3];
        // Same layout as the unlit set: two copies of the lit star, then the lit second-progress
        // image.
        highlightStarBitmaps[0] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_star_light));
        highlightStarBitmaps[1] = CommonUtils.scaleByResolution(BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_star_light));
        Bitmap lightSecondProgressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.comment_star_light_second);
        highlightStarBitmaps[2] = CommonUtils.scaleByResolution(lightSecondProgressBitmap);
    }

    /**
     *
     * 对主页面的RatingBar自定义DrawableProgress，设置进度显示和第二进度的显示样式
     *
     * @param highlight
     *            true时表示背景显示为点亮状态，false为正常状态
     *
     */
    private void applyRatingBarStyle(RatingBar ratingBar, boolean highlight) {

        // The order of these ids must match the order of layersDrawable, since setId pairs them by
        // index.
        int[] layersId = new int[]{android.R.id.background, android.R.id.secondaryProgress,
                android.R.id.progress};

        ShapeDrawable backDrawable;
        ClipDrawable currentProgress;
        // Eight values give an x and y radius of 5 for each of the four corners.
        float[] rountedCorner = new float[]{5, 5, 5, 5, 5, 5, 5, 5};
        Drawable[] layersDrawable = new Drawable[3];
        if (highlight) {
            // 点亮样式
            for (int index = 0; index < 3; ++index) {
                backDrawable = new ShapeDrawable(new RoundRectShape(rountedCorner, null, null));
                // REPEAT tiles the star bitmap across the width and CLAMP stretches its edge
                // vertically, so one star image fills a row of stars.
                BitmapShader bitmapShader = new BitmapShader(highlightStarBitmaps[index], Shader.TileMode.REPEAT,
                        Shader.TileMode.CLAMP);
                backDrawable.getPaint().setShader(bitmapShader);

                // Index 0 is kept unclipped as the background, while indexes 1 and 2 are wrapped
                // in a ClipDrawable clipped from the left, so the RatingBar level reveals that
                // share of the stars.
                currentProgress = new ClipDrawable(backDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                if (index == 0) {
                    layersDrawable[index] = backDrawable;
                } else {
                    layersDrawable[index] = currentProgress;
                }
            }

            LayerDrawable drawables = new LayerDrawable(layersDrawable);
            for (int index = 0; index < 3; ++index) {
                drawables.setId(index, layersId[index]);
            }

            // The bar is sized to one star high and five stars wide, so with the tiling shader it
            // shows exactly five stars; the layout params must already exist.
            ratingBar.getLayoutParams().height = highlightStarBitmaps[0].getHeight();
            ratingBar.getLayoutParams().width = highlightStarBitmaps[0].getWidth() * 5;
            ratingBar.setProgressDrawable(drawables);
        } else {
            // 灰色样式
            for (int index = 0; index < 3; ++index) {
                backDrawable = new ShapeDrawable(new RoundRectShape(rountedCorner, null, null));
                BitmapShader bitmapShader = new BitmapShader(normalStarBitmaps[index], Shader.TileMode.REPEAT,
                        Shader.TileMode.CLAMP);
                backDrawable.getPaint().setShader(bitmapShader);

                currentProgress = new ClipDrawable(backDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                if (index == 0) {
                    layersDrawable[index] = backDrawable;
                } else {
                    layersDrawable[index] = currentProgress;
                }
            }

            LayerDrawable drawables = new LayerDrawable(layersDrawable);
            for (int index = 0; index < 3; ++index) {
                drawables.setId(index, layersId[index]);
            }

            ratingBar.getLayoutParams().height = normalStarBitmaps[0].getHeight();
            ratingBar.getLayoutParams().width = normalStarBitmaps[0].getWidth() * 5;
            ratingBar.setProgressDrawable(drawables);
        }

    }

    /**
     * True only for a numeric string above zero; "0" or a negative value gives false, and a
     * non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    private boolean hasScore(String commentScore) {
        return !CommonUtils.isEmpty(commentScore) && Integer.parseInt(commentScore) > 0 ;
    }

    /**
     * A negative position or a null list gives null; there is no upper-bound check, so List.get
     * decides what happens past the end.
     */
    public CommentBean getComment(int position) {
        if (position >= 0 && comments != null) {
            return comments.get(position);
        }
        return null;
    }

    /**
     * Returns null for every position; together with getChildrenCount returning 0, no child rows
     * are produced.
     */
    public CommentReplyBean getReply(int position, int childPosition) {
        return null;
    }

    /**
     * Keeps the given list reference rather than copying it, then notifies, which also reports the
     * empty or non-empty state to the listener.
     */
    public void updateComments(List<CommentBean> comments, boolean hasMore) {
        this.comments = comments;
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getReply(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getComment(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return comments == null ? 0 : comments
                .size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Negative positions are clamped to id 0; ids are not stable, as hasStableIds reports.
        return groupPosition < 0 ? 0 : groupPosition;
    }

    @Override
    public int getGroupType(int groupPosition) {
        return TYPE_COMMENT;
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        int groupType = getGroupType(groupPosition);
        ReplayGourpHolder hodler = null;
        TitleGourpViewHolder itemHodler = null;

        // Only a newly inflated row gets the grey rating style, and a reused row keeps the style
        // it already has. The inflate call passes no parent.
        if (convertView == null) {
            switch (groupType) {
            case TYPE_COMMENT:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.comment_detail_group_item, null);
                hodler = new ReplayGourpHolder();
                hodler.avatar = (CircleImageView) convertView.findViewById(R.id.comment_item_head_img);
                hodler.nickname = (TextView) convertView.findViewById(R.id.comment_item_nickname);
                hodler.ratingBar = (RatingBar) convertView.findViewById(R.id.comment_item_ratingbar);
                applyRatingBarStyle(hodler.ratingBar, false);
                hodler.scoreTag = (TextView) convertView.findViewById(R.id.comment_item_score_tag);
                hodler.likeCount = (ImageTextAlignBottomTextView) convertView.findViewById(R.id.comment_item_like_count);
                hodler.time = (TextView) convertView.findViewById(R.id.comment_item_time);
                hodler.content = (TextView) convertView.findViewById(R.id.comment_item_content);
                hodler.replyOne = (TextView) convertView.findViewById(R.id.comment_item_reply_content_one);
                hodler.replyTwo = (TextView) convertView.findViewById(R.id.comment_item_reply_content_two);
                hodler.replyTwoContainer = (LinearLayout) convertView.findViewById(R.id.comment_item_reply_container_two);
                hodler.loadMoreLayout = (LinearLayout) convertView.findViewById(R.id.comment_load_more_layout);
                hodler.repliesLayout = (RelativeLayout) convertView.findViewById(R.id.comment_item_replies_layout);
                hodler.divider = convertView.findViewById(R.id.comment_item_divider);
                convertView.setTag(hodler);
                break;
            case TYPE_TITLE:
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.comment_detail_item, null);
                itemHodler = new TitleGourpViewHolder();
                itemHodler.titleView = (TextView) convertView
                        .findViewById(R.id.comment_detail_item_text);
                convertView.setTag(itemHodler);
                break;
            default:
                throw new IllegalArgumentException("The groupType is error");
            }
        } else {
            switch (groupType) {
            case TYPE_COMMENT:
                // A reused view must carry a tag of the holder type that matches its group type,
                // or the cast fails.
                hodler = (ReplayGourpHolder) convertView.getTag();
                break;
            case TYPE_TITLE:
                itemHodler = (TitleGourpViewHolder) convertView.getTag();
                break;
            default:
                throw new IllegalArgumentException("The groupType is error");
            }
        }

        switch (groupType) {
        case TYPE_COMMENT:

            if (comments == null) {
                return null;
            }

            final CommentBean comment = comments.get(groupPosition);
            if (comment != null) {

                String headImg = comment.getCommentUserFace();
                if (!CommonUtils.isEmpty(headImg)) {
                    // When the avatar is reused, Picasso replaces the pending load for that
                    // ImageView and shows the placeholder until the new image arrives.
                    Picasso.with(context.getApplicationContext())
                           .load(headImg)
                           .placeholder(R.drawable.default_user_photo)
                           .into(hodler.avatar);
                } else {
                    // Cancelling first stops an earlier load started for this recycled ImageView
                    // from overwriting the default photo.
                    Picasso.with(context.getApplicationContext()).cancelRequest(hodler.avatar);
                    hodler.avatar.setImageResource(R.drawable.default_user_photo);
                }

                if (!CommonUtils.isEmpty(comment.getNickName())) {
                    hodler.nickname.setText(comment.getNickName());
                } else {
                    hodler.nickname.setText("");
                }

                // hideRating hides both the stars and the score tag, whoever wrote the comment.
                if (hideRating) {
                    hodler.ratingBar.setVisibility(View.GONE);
                    hodler.scoreTag.setVisibility(View.GONE);
                } else {
                    if (hasScore(comment.getCommentScore())) {
                        hodler.ratingBar.setVisibility(View.VISIBLE);
                        // The score is on a scale twice the star count and is halved with integer
                        // division: 10 gives 5 stars, 7 gives 3, and 1 gives 0.
                        int score = Integer.parseInt(comment.getCommentScore());
                        hodler.ratingBar.setRating(score / 2);
                    } else {
                        hodler.ratingBar.setVisibility(View.GONE);
                    }

                    // For the current user's own comment, the score tag is shown and the stars are
                    // hidden, overriding the visibility set just above.
                    if (!CommonUtils.isEmpty(comment.getCommentUserId()) && !CommonUtils.isEmpty(currentUserId) && comment.getCommentUserId().equals(currentUserId)) {
                        hodler.scoreTag.setVisibility(View.VISIBLE);
                        hodler.ratingBar.setVisibility(View.GONE);
                    } else {
                        hodler.scoreTag.setVisibility(View.GONE);
                    }
                }

                // Only the last row changes, and only once hasMore is false; every other row shows
                // its divider.
                if (!hasMore && groupPosition == comments.size() - 1) {
                    hodler.loadMoreLayout.setVisibility(View.VISIBLE);
                    hodler.divider.setVisibility(View.GONE);
                } else {
                    hodler.loadMoreLayout.setVisibility(View.GONE);
                    hodler.divider.setVisibility(View.VISIBLE);
                }

                // Cleared first, so a recycled row does not keep an old time when createTime is
                // empty or formats to an empty string.
                hodler.time.setText("");
                if (!CommonUtils.isEmpty(comment.getCreateTime())) {
                    // The stored time is parsed as "yyyy-MM-dd HH:mm:ss" and shown without
                    // seconds. The time field is only filled when parsing yields a non-empty
                    // string.
                    String formatTime = CommentUtils.formatGmtDate(comment.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
                    if (!CommonUtils.isEmpty(formatTime)) {
                        hodler.time.setText(formatTime);
                    }
                }

                if (!CommonUtils.isEmpty(comment.getCommentContent())) {
                    hodler.content.setText(comment.getCommentContent());
                } else {
                    hodler.content.setText("");
                }

                // The praised or unpraised icon is chosen per row from the shared drawables and
                // sized to its minimum width and height before being handed to the view.
                if (comment.isPraise()) {
                    praiseDrawables[1].setBounds(0, 0, praiseDrawables[1].getMinimumWidth(), praiseDrawables[1].getMinimumHeight());
                    hodler.likeCount.setDrawable(praiseDrawables[1]);
                } else {
                    praiseDrawables[0].setBounds(0, 0, praiseDrawables[0].getMinimumWidth(), praiseDrawables[0].getMinimumHeight());
                    hodler.likeCount.setDrawable(praiseDrawables[0]);
                }

                hodler.likeCount.setCustomText(CommonUtils.getLikeCount(comment.getLikeCount()));
                hodler.likeCount.setVisibility(View.VISIBLE);
                // Listeners are recreated on every bind so that the captured groupPosition matches
                // the row's current position, not the one it had when it was first inflated.
                hodler.likeCount
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onItemClick(groupPosition, v);
                                }
                            }
                        });

                hodler.repliesLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onReplyClick(groupPosition);
                        }
                    }
                });

                // At most the first two replies are previewed. The replies area is shown whenever
                // the list is non-empty, even if both previews end up hidden because their content
                // is empty.
                List<CommentReplyBean> replies = comment.getReply();
                if ((replies != null) && (replies.size() > 0)) {
                    hodler.repliesLayout.setVisibility(View.VISIBLE);
                    CommentReplyBean reply = replies.get(0);
                    if (reply != null && !CommonUtils.isEmpty(reply.getContent())) {
                        hodler.replyOne.setVisibility(View.VISIBLE);
                        SpannableStringBuilder ssbReply = buildReplyText(reply.getNickName(),
                                reply.getReplyCommentNickName(), reply.getContent());
                        if (ssbReply == null) {
                            hodler.replyOne.setText(reply.getContent());
                        } else {
                            hodler.replyOne.setText(ssbReply);
                        }
                    } else {
                        hodler.replyOne.setVisibility(View.GONE);
                    }

                    // The second preview and its container are shown only when there are at least
                    // two replies and the second has content; otherwise both are hidden.
                    if (replies.size() >= 2) {
                        reply = replies.get(1);
                        if (reply != null && !CommonUtils.isEmpty(reply.getContent())) {
                            hodler.replyTwo.setVisibility(View.VISIBLE);
                            hodler.replyTwoContainer.setVisibility(View.VISIBLE);
                            SpannableStringBuilder ssbReply = buildReplyText(reply.getNickName(),
                                    reply.getReplyCommentNickName(), reply.getContent());
                            if (ssbReply == null) {
                                hodler.replyTwo.setText(reply.getContent());
                            } else {
                                hodler.replyTwo.setText(ssbReply);
                            }
                        } else {
                            hodler.replyTwoContainer.setVisibility(View.GONE);
                            hodler.replyTwo.setVisibility(View.GONE);
                        }
                    } else {
                        hodler.replyTwoContainer.setVisibility(View.GONE);
                        hodler.replyTwo.setVisibility(View.GONE);
                    }
                } else {
                    hodler.repliesLayout.setVisibility(View.GONE);
                }

                if (convertView != null) {
                    // The whole row reports through onGroupClick, whose arguments are (view,
                    // position), the reverse of onItemClick.
                    convertView
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (listener != null) {
                                        listener.onGroupClick(v, groupPosition);
                                    }
                                }
                            });
                }
            }
            break;

        case TYPE_TITLE:
            // The title row shows a fixed Chinese heading that reads "latest comments".
            itemHodler.titleView.setText("最新评论");
            break;
        default:
            break;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * onClickItem listener
     *
     */
    public interface onClickEventListener {
        void onItemClick(int position, View v);

        void onGroupClick(View v, int position);

        void onReplyClick(int position);
        void onDataStateChanged(boolean hasComments);
    }

    @Override
    public void notifyDataSetChanged() {
        // Reports false only for a non-null empty list; a null list is reported as having
        // comments. The listener is called before the list view is notified.
        if (comments != null && comments.size() == 0) {
            if (listener != null) {
                listener.onDataStateChanged(false);
            }
        } else {
            if (listener != null) {
                listener.onDataStateChanged(true);
            }
        }

        super.notifyDataSetChanged();
    }
}
