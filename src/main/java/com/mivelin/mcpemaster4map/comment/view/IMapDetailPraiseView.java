/*
 * Fragment view contract that can enable or disable the praise control and show whether the item
 * is praised.
 */
package com.mivelin.mcpemaster4map.comment.view;

import com.mivelin.mcpemaster4map.common.view.base.IBaseFragmentView;

public interface IMapDetailPraiseView extends IBaseFragmentView {
    void setPraiseEnabled(boolean enabled);

    void setPraised(boolean praised);
}
