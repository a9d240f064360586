/*
 * Shows the About screen with the app version and a Q&A entry. BaseActivity calls the overridden
 * hooks: getContentViewLayoutID supplies the layout and getCustomToolBar inflates a separate
 * toolbar view. initViewsAndEvents fills in the version text and sends clicks to onClick. onClick
 * either closes the screen or opens AboutWebViewActivity with a title and a url. The remaining
 * hooks return null or false, or do nothing.
 */
package com.mivelin.mcpemaster4map.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.McpMasterUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;

public class AboutActivity extends BaseActivity
        implements View.OnClickListener {

    /**
     * Package-private rather than private so that the binder class in this package can assign it
     * directly.
     */
    @Bind(R.id.tv_version)
    TextView versionText;

    @Bind(R.id.qa)
    LinearLayout qaLayout;

    /**
     * Found with ButterKnife.findById in initViewsAndEvents rather than through the binder, which
     * sets only the two annotated fields.
     */
    private ImageView backButton;

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // No presenter, which fits loadData and every event hook being empty.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_about;
    }

    @Override
    protected View getCustomToolBar() {
        return LayoutInflater.from(this).inflate(R.layout.custom_webview_tab, null);
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        this.backButton = ButterKnife.findById(this, R.id.webview_back);
        // For example, a version name of 1.0.6 would show as Ver:1.0.6.
        this.versionText.setText("Ver:" + McpMasterUtils.getMcpMasterVersionName());
        this.backButton.setOnClickListener(this);
        this.qaLayout.setOnClickListener(this);
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View view) {
        // Any other id returns without action. R.id.qa leaves the switch and falls through to
        // the code below it.
        switch (view.getId()) {
            default:
                return;
            case R.id.webview_back:
                finish();
                return;
            case R.id.qa:
        }
        // Passes the Q&A page under the keys title and url; the url literal has the same value as
        // AboutUtils.MAP_QA_URL.
        Intent intent = new Intent(this, AboutWebViewActivity.class);
        intent.putExtra("title", getString(R.string.about_appqa));
        intent.putExtra("url", "http://api.maps.example//static/app//page/mc_map_qa.html");
        startActivity(intent);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}
