/*
 * Binds the views of a MapDetailInfoFragment layout into the fragment's fields and clears them
 * again. bind looks up each numeric view id in source through the Finder, casts the found view to
 * the field's type, and assigns it to the target. unbind sets the same 26 fields to null. After
 * unbind, fragment code that touches these fields has to check for null, as setPraiseEnabled does
 * with likeIcon.
 */
package com.mivelin.mcpemaster4map.comment.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * The binder is generic over subclasses, so the same binder serves any fragment that extends
 * MapDetailInfoFragment. It writes the fields directly, so they must stay non-private.
 */
public class MapDetailInfoFragment$$ViewBinder<T extends MapDetailInfoFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        // castView takes its target type from the assigned field, so a view of the wrong class
        // fails here at bind time rather than later inside the fragment.
        target.detailsScrollView = finder.castView((View)finder.findRequiredView(source, 2131493135, "field 'mDetailsScrollView'"), 2131493135, "field 'mDetailsScrollView'");
        target.resourceName = finder.castView((View)finder.findRequiredView(source, 2131493136, "field 'mResourceNameTv'"), 2131493136, "field 'mResourceNameTv'");
        target.resourceCategory = finder.castView((View)finder.findRequiredView(source, 2131493137, "field 'mResourceCatogryTv'"), 2131493137, "field 'mResourceCatogryTv'");
        target.resourceVersion = finder.castView((View)finder.findRequiredView(source, 2131493138, "field 'mResourceVersionTv'"), 2131493138, "field 'mResourceVersionTv'");
        target.resourceDesc = finder.castView((View) finder.findRequiredView(source, 2131493092, "field 'mResourceDisc'"), 2131493092, "field 'mResourceDisc'");
        target.likeButton = finder.castView((View)finder.findRequiredView(source, 2131493141, "field 'mResLikeBtn'"), 2131493141, "field 'mResLikeBtn'");
        target.likeIcon = finder.castView((View)finder.findRequiredView(source, 2131493142, "field 'mResLikeIv'"), 2131493142, "field 'mResLikeIv'");
        target.likeText = finder.castView((View)finder.findRequiredView(source, 2131493143, "field 'mResLikeTv'"), 2131493143, "field 'mResLikeTv'");
        target.downloadButton = finder.castView((View)finder.findRequiredView(source, 2131493144, "field 'mResDownloadBtn'"), 2131493144, "field 'mResDownloadBtn'");
        target.downloadIcon = finder.castView((View)finder.findRequiredView(source, 2131493145, "field 'mResDownloadIv'"), 2131493145, "field 'mResDownloadIv'");
        target.downloadText = finder.castView((View)finder.findRequiredView(source, 2131493146, "field 'mResDownloadTv'"), 2131493146, "field 'mResDownloadTv'");
        target.commentButton = finder.castView((View)finder.findRequiredView(source, 2131493150, "field 'mResCommentBtn'"), 2131493150, "field 'mResCommentBtn'");
        target.commentIcon = finder.castView((View)finder.findRequiredView(source, 2131493151, "field 'mResCommentIv'"), 2131493151, "field 'mResCommentIv'");
        target.commentText = finder.castView((View)finder.findRequiredView(source, 2131493152, "field 'mResCommentTv'"), 2131493152, "field 'mResCommentTv'");
        target.shareButton = finder.castView((View)finder.findRequiredView(source, 2131493147, "field 'mResShareBtn'"), 2131493147, "field 'mResShareBtn'");
        target.shareIcon = finder.castView((View)finder.findRequiredView(source, 2131493148, "field 'mResShareIv'"), 2131493148, "field 'mResShareIv'");
        target.shareText = finder.castView((View)finder.findRequiredView(source, 2131493149, "field 'mResShareTv'"), 2131493149, "field 'mResShareTv'");
        target.rankButton = finder.castView((View)finder.findRequiredView(source, 2131493153, "field 'mResRankBtn'"), 2131493153, "field 'mResRankBtn'");
        target.rankIcon = finder.castView((View)finder.findRequiredView(source, 2131493154, "field 'mResRankIv'"), 2131493154, "field 'mResRankIv'");
        target.rankText = finder.castView((View)finder.findRequiredView(source, 2131493155, "field 'mResRankTv'"), 2131493155, "field 'mResRankTv'");
        // expandLayout is the tap target that toggles the description, and expandToggle shows the
        // current state through its selected flag.
        target.expandLayout = finder.castView((View)finder.findRequiredView(source, 2131493139, "field 'expandLayout'"), 2131493139, "field 'expandLayout'");
        target.expandToggle = finder.castView((View)finder.findRequiredView(source, 2131493140, "field 'expandToggle'"), 2131493140, "field 'expandToggle'");
        target.adLayout = finder.castView((View)finder.findRequiredView(source, 2131493094, "field 'adLayout'"), 2131493094, "field 'adLayout'");
        target.adImage = finder.castView((View)finder.findRequiredView(source, 2131493090, "field 'adImage'"), 2131493090, "field 'adImage'");
        target.recommendContainer = finder.castView((View)finder.findRequiredView(source, 2131493156, "field 'recommendContainer'"), 2131493156, "field 'recommendContainer'");
        target.marginLayout = finder.castView((View)finder.findRequiredView(source, 2131493161, "field 'mMarginLayout'"), 2131493161, "field 'mMarginLayout'");
    }

    @Override
    public void unbind(T target) {
        target.detailsScrollView = null;
        target.resourceName = null;
        target.resourceCategory = null;
        target.resourceVersion = null;
        target.resourceDesc = null;
        target.likeButton = null;
        target.likeIcon = null;
        target.likeText = null;
        target.downloadButton = null;
        target.downloadIcon = null;
        target.downloadText = null;
        target.commentButton = null;
        target.commentIcon = null;
        target.commentText = null;
        target.shareButton = null;
        target.shareIcon = null;
        target.shareText = null;
        target.rankButton = null;
        target.rankIcon = null;
        target.rankText = null;
        target.expandLayout = null;
        target.expandToggle = null;
        target.adLayout = null;
        target.adImage = null;
        target.recommendContainer = null;
        target.marginLayout = null;
    }
}
