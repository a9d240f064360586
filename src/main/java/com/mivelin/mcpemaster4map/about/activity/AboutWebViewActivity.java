/*
 * Shows one web page in a full activity. getBundleExtras reads the title and url extras.
 * initViewsAndEvents then sets the title, wires the back button to finish(), hides the loading
 * view once the page finishes and loads the url. The activity has no presenter and no loading
 * target, and it reacts to no events or network changes; onDestroy detaches and destroys the
 * WebView.
 */
package com.mivelin.mcpemaster4map.about.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;

/** Shows the page of the "url" extra under the "title" extra; a spinner until it has loaded. */
public class AboutWebViewActivity extends BaseActivity {

    private String title;
    private String url;
    /**
     * Inflated on the first getCustomToolBar() call and reused after that.
     */
    private View toolBar;
    private WebView webView;

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        title = bundle.getString("title");
        url = bundle.getString("url");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.about_web_main_layout;
    }

    @Override
    protected View getCustomToolBar() {
        if (toolBar == null) {
            // Inflated with no parent, so the layout's root layout parameters are not applied
            // here.
            toolBar = LayoutInflater.from(this).inflate(R.layout.custom_webview_tab, null);
        }
        return toolBar;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        ((TextView) findViewById(R.id.webview_title)).setText(title);
        findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Final so the WebViewClient below can capture it.
        final View loading = findViewById(R.id.common_loading);
        webView = (WebView) findViewById(R.id.web);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished can run more than once for one load, such as after a redirect;
                // hiding an already gone view again changes nothing.
                loading.setVisibility(View.GONE);
            }
        });
        // Uses the url read in getBundleExtras, which must therefore have run before this.
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // taken out of its container first, so the destroyed WebView holds no window
        ((ViewGroup) findViewById(R.id.web_container)).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void loadData() {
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
