/*
 * Screen that lists language names from a string array; a tap stores the code at the same index of
 * a parallel code array, shows a notice that it applies at the next start, and closes. It fills
 * the base activity's hooks but needs no presenter, data loading, event or network handling, so
 * those return null, false or do nothing.
 */
package com.mivelin.mcpemaster4map.language.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.presenter.AbsBasePresenter;
import com.mivelin.mcpemaster4map.common.utils.ToastUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;
import com.mivelin.mcpemaster4map.language.utils.LanguageProperties;

/** Lists the app's languages; the one picked is kept and applied at the next start. */
public class LanguageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private View toolBar;

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        // Returns null because the list and the tap handler need no presenter.
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.language_main_layout;
    }

    @Override
    protected View getCustomToolBar() {
        // Inflated once and cached, so every call returns the same toolbar view.
        if (toolBar == null) {
            toolBar = LayoutInflater.from(this).inflate(R.layout.language_toolbar_layout, null);
        }
        return toolBar;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        findViewById(R.id.language_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ListView languageList = (ListView) findViewById(R.id.language_list);
        // Rows show the names array, and R.id.language is the text view filled inside each row
        // layout.
        languageList.setAdapter(new ArrayAdapter<String>(this, R.layout.language_list_item_layout, R.id.language,
                getResources().getStringArray(R.array.language_names)));
        languageList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the codes array, so language_names and language_codes must
        // list the languages in the same order; a codes array shorter than the names would throw
        // ArrayIndexOutOfBoundsException here.
        LanguageProperties.setLanguageCode(this, getResources().getStringArray(R.array.language_codes)[position]);
        ToastUtils.showCustomToast(this, getString(R.string.language_next_start));
        // The screens already open keep their language; only a later start that runs initLanguage
        // applies the stored code.
        finish();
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
