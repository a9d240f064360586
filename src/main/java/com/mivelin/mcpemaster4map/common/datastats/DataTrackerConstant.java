/*
 * Holds the event IDs, parameter keys and readable labels that analytics calls use, grouped by
 * screen: home page, map detail page, my-map menu, side menu and user groups. Constants ending in
 * TAG hold labels, mostly in Chinese, for the event whose ID sits beside them. Constants ending in
 * KEY hold parameter names for the map passed with an event.
 */
package com.mivelin.mcpemaster4map.common.datastats;

/**
 *
 *   定义 DataTracker 常量
 */
public interface DataTrackerConstant {

    String EVENT_TAG_KEY = "event_tag_key";

    /**
     * The value here is "from", while FROM_KEY below holds "from_path"; go by the strings, not the
     * constant names, to know which key is sent.
     */
    String START_PATH_KEY = "from";

    String FROM_KEY = "from_path";

    /**
     * 统计资源下载次数
     */
    String RESOURCE_DOWNLOAD_EVENT_ID = "resource_download";
    /**
     * Parameter key for the download count sent with the resource download event.
     */
    String RESOURCE_DOWNLOAD_TIMES_KEY = "times";

    /**
     * Unlike the other IDs, these two use capital letters; keep the exact spelling, since the
     * string itself is what gets reported.
     */
    String SYSTEM_NOT_INSTALL_MASTER_EVENT_ID = "Mcpe_Master_install";

    String SYSTEM_NOT_INSTALL_MULTIPLAYER_EVENT_ID = "Multiplayer_Master_install";

    String HOMEPAGE_SHARE_EVENT_ID = "home_page_share_click";
    String HOMEPAGE_SHARE_EVENT_TAG = "点击主页右上方分享按钮";

    String HOMEPAGE_MY_MAP_PAGE = "switch_to_my_map_page";
    String HOMEPAGE_MY_MAP_PAGE_TAG = "点击切换到我的地图界面";
    String HOMEPAGE_MAP_DOANLOAD_PAGE = "switch_to_map_download";
    String HOMEPAGE_MAP_DOANLOAD_PAGE_TAG = "点击切换到地图下载界面";

    /**
     * 分类
     */
    String HOMEPAGE_SORT_SELECTED = "map_sort_selected";
    /**
     * Parameter key carrying the chosen sort name with the map_sort_selected event; TYPE_NAME_KEY
     * plays the same role for map_type_selected.
     */
    String SORT_NAME_KEY = "sortName";
    /**
     * This tag and HOMEPAGE_TYPE_SELECTED_TAG are plain identifiers, not Chinese labels like the
     * rest.
     */
    String HOMEPAGE_SORT_SELECTED_TAG = "map_sort";
    String HOMEPAGE_TYPE_SELECTED = "map_type_selected";
    String TYPE_NAME_KEY = "typeName";
    String HOMEPAGE_TYPE_SELECTED_TAG = "map_type";

    String HOMEPAGE_SORT_SELECT_MENU_CLICK = "click_sort_select_menu";
    String HOMEPAGE_SORT_SELECT_MENU_TAG = "点击选择地图分类按钮";
    String HOMEPAGE_TYPE_SELECT_MENU_CLICK = "click_type_select_menu";
    String HOMEPAGE_TYPE_SELECT_MENU_TAG = "点击选择地图类型按钮";

    // 详情页面
    String ENTER_MAP_DETAIL_PAGE = "enter_into_detail_page";
    /**
     * A parameter key, not an event ID, even though it sits among the detail page events.
     */
    String MAP_DOWNLOAD_EVENT_KEY = "map_download_event_key";
    String DETAIL_INFO_PAGE_EXPEND_CLICK_ID = "detail_page_click_expend";
    String DETAIL_INFO_PAGE_EXPEND_TAG = "点击详情页详情展开按钮";
    String DETAIL_INFO_PAGE_PREVIEW_IMAGE_CLICK = "detail_page_click_preview_image";
    String DETAIL_INFO_PAGE_PREVIEW_IMAGE_TAG = "点击详情页面预览图片按钮";
    String DETAIL_INFO_PAGE_RANK_CLICK_ID = "detail_page_click_rank";
    String DETAIL_INFO_PAGE_RANK_TAG = "点击详情页评分按钮";
    String DETAIL_INFO_PAGE_LIKE_CLICK_ID = "detail_page_click_like";
    String DETAIL_INFO_PAGE_LIKE_TAG = "点击详情页点赞展开按钮";
    String DETAIL_INFO_PAGE_COMMENT_CLICK_ID = "detail_page_click_comment";
    String DETAIL_INFO_PAGE_COMMENT_TAG = "点击详情页评论按钮";
    String DETAIL_INFO_PAGE_SHARE_CLICK_ID = "detail_page_click_share";
    String DETAIL_INFO_PAGE_SHARE_TAG = "点击详情页分享按钮";
    String DETAIL_INFO_PAGE_RECOMMEND_CLICK = "detail_page_recommend_click";
    String DETAIL_INFO_PAGE_RECOMMEND_TAG = "点击详情页推荐地图按钮";


    /**
     * 我的地图页面 more button 点击统计
     * */
    String MY_MAP_MORE_EVENT_ID = "my_map_more_menu_click";
    String MY_MAP_MORE_EVENT_TAG = "点击MyMap右上角More菜单";

    String MYMAP_MENU_RENAME_CLICK = "my_map_menu_rename_click";
    String MYMAP_MENU_RENAME_CLICK_TAG = "点击我的地图重命名选项";

    String MYMAP_MENU_COPY_CLICK = "my_map_menu_copy_click";
    String MYMAP_MENU_COPY_CLICK_TAG = "点击我的地图复制选项";

    String MYMAP_MENU_DELETE_CLICK = "my_map_menu_delete_click";
    String MYMAP_MENU_DELETE_CLICK_TAG = "点击我的地图界面删除选项";


    /**
     * 侧边栏点击事件
     * */
    String SLIDE_LEFT_MENU_EVENT_ID_UPDATE = "slide_left_menu_eventid_update";
    String SLIDE_LEFT_MENU_EVENT_TAG_UPDATE = "侧边栏更新点击事件";
    String SLIDE_LEFT_MENU_EVENT_ID_COMPLAIN = "slide_left_menu_eventid_complain";
    String SLIDE_LEFT_MENU_EVENT_TAG_COMPLAIN = "侧边栏反馈点击事件";
    String SLIDE_LEFT_MENU_EVENT_ID_COMMENT = "slide_left_menu_eventid_comment";
    String SLIDE_LEFT_MENU_EVENT_TAG_COMMENT = "侧边栏评论点击事件";
    String SLIDE_LEFT_MENU_EVENT_ID_LANGUAGE = "slide_left_menu_eventid_language";
    String SLIDE_LEFT_MENU_EVENT_TAG_LANGUAGE = "侧边栏语言点击事件";
    String SLIDE_LEFT_MENU_EVENT_ID_ABOUT = "slide_left_menu_eventid_about";
    String SLIDE_LEFT_MENU_EVENT_TAG_ABOUT = "侧边栏关于点击事件";

    /**
     * MyMap 地图点击事件
     * */
    String START_MC_IN_MAP_LIST = "start_mc";

    /**
     * 用户分组
     */
    String USER_GROUP_NUMBER_0_EVENT_ID = "user_group_number_0";
    String USER_GROUP_NUMBER_0_TAG = "用户分组0";

    String USER_GROUP_NUMBER_1_EVENT_ID = "user_group_number_1";
    String USER_GROUP_NUMBER_1_TAG = "用户分组1";

    String USER_GROUP_NUMBER_2_EVENT_ID = "user_group_number_2";
    String USER_GROUP_NUMBER_2_TAG = "用户分组2";

    String USER_GROUP_NUMBER_3_EVENT_ID = "user_group_number_3";
    String USER_GROUP_NUMBER_3_TAG = "用户分组3";

    /**
     * Highest group defined; any group number above 4 has no constant here.
     */
    String USER_GROUP_NUMBER_4_EVENT_ID = "user_group_number_4";
    String USER_GROUP_NUMBER_4_TAG = "用户分组4";
}
