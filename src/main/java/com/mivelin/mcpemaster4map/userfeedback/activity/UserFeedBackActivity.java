/*
 * Feedback form screen wired to a presenter. submit builds an upload request from the checked type
 * button's tag, the text and the email, and the presenter reports the upload stages back through
 * the IUserFeedBackView callbacks. The start stage shows a loading dialog that cannot be
 * cancelled, completion and error hide it, and a result shows a notice and closes the screen. The
 * two radio groups act as one choice because a check in either clears the other, and the domain
 * buttons fill in the email.
 */
package com.mivelin.mcpemaster4map.userfeedback.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivelin.mcpemaster4map.R;
import com.mivelin.mcpemaster4map.common.eventbus.entity.EventCenter;
import com.mivelin.mcpemaster4map.common.utils.ToastUtils;
import com.mivelin.mcpemaster4map.common.view.ui.BaseActivity;
import com.mivelin.mcpemaster4map.userfeedback.bean.UserFeedbackBean;
import com.mivelin.mcpemaster4map.userfeedback.presenter.UserFeedBackPresenter;
import com.mivelin.mcpemaster4map.userfeedback.presenter.impl.UserFeedBackPresenterImpl;
import com.mivelin.mcpemaster4map.userfeedback.serverapi.UserFeedBackRequest;
import com.mivelin.mcpemaster4map.userfeedback.view.IUserFeedBackView;
import com.mivelin.mcpemaster4map.userfeedback.view.ProgressDialogLoading;

/**
 * Feedback form: a type from the two radio rows (one checked across both), the text, an optional
 * email. The type sent is the checked button's tag.
 */
public class UserFeedBackActivity extends BaseActivity<IUserFeedBackView, UserFeedBackPresenter>
        implements IUserFeedBackView, View.OnClickListener {

    private View toolBar;
    private RadioGroup typeGroup1;
    private RadioGroup typeGroup2;
    private EditText detailEdit;
    private TextView countText;
    private EditText emailEdit;
    private ProgressDialogLoading loading;

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    public UserFeedBackPresenter createPresenter() {
        // The presenter gets this activity for both constructor arguments, and its results come
        // back through the IUserFeedBackView methods below.
        return new UserFeedBackPresenterImpl(this, this);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.user_feedback_layout;
    }

    @Override
    protected View getCustomToolBar() {
        if (toolBar == null) {
            toolBar = LayoutInflater.from(this).inflate(R.layout.user_feedback_toolbar_layout, null);
        }
        return toolBar;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Not cancelable, so the user cannot dismiss the dialog during an upload; only
        // onFeedBackComplete or onFeedBackError hide it.
        loading = new ProgressDialogLoading(this, false);
        ((TextView) findViewById(R.id.tv_device)).setText(Build.MODEL);
        typeGroup1 = (RadioGroup) findViewById(R.id.rg1);
        typeGroup2 = (RadioGroup) findViewById(R.id.rg2);
        // clearCheck reports the button it unchecks too, so only a checked button clears the other row
        RadioGroup.OnCheckedChangeListener oneType = new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is -1 after a group is cleared, and findViewById(-1) returns null,
                // which the null check covers.
                View checked = group.findViewById(checkedId);
                // Trace: a tap in typeGroup2 clears typeGroup1, whose listener then sees an
                // unchecked button and stops, so the new choice in typeGroup2 survives.
                if (checked != null && ((RadioButton) checked).isChecked()) {
                    (group == typeGroup1 ? typeGroup2 : typeGroup1).clearCheck();
                }
            }
        };
        // One shared listener; it tells the rows apart by comparing group with typeGroup1.
        typeGroup1.setOnCheckedChangeListener(oneType);
        typeGroup2.setOnCheckedChangeListener(oneType);
        detailEdit = (EditText) findViewById(R.id.et_detail);
        countText = (TextView) findViewById(R.id.tv_count);
        detailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts after every edit, including deletions and pasted text, and formats the
                // count with the feedback_count string.
                countText.setText(getString(R.string.feedback_count, s.length()));
            }
        });
        emailEdit = (EditText) findViewById(R.id.et_email);
        findViewById(R.id.tv_gmail).setOnClickListener(this);
        findViewById(R.id.tv_hotmail).setOnClickListener(this);
        findViewById(R.id.tv_yahoo).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.feedback_back).setOnClickListener(this);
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
        // The two fixed ids are handled first, and every other registered view is one of the three
        // domain buttons, so only TextViews may reach default.
        switch (view.getId()) {
            case R.id.feedback_back:
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                // an email domain: replaces whatever follows the '@'
                String name = emailEdit.getText().toString();
                // Example: with "abc@d" typed, a domain button keeps "abc" and appends the
                // button's text; text with no '@' is kept whole as the name.
                if (name.indexOf('@') >= 0) {
                    name = name.substring(0, name.indexOf('@'));
                }
                emailEdit.setText(name + ((TextView) view).getText());
                // Moves the cursor to the end so typing continues after the domain.
                emailEdit.setSelection(emailEdit.length());
                break;
        }
    }

    private void submit() {
        // getCheckedRadioButtonId gives -1 for a group with no check, so row 1 is used when it has
        // a check and row 2 otherwise.
        int checkedId = typeGroup1.getCheckedRadioButtonId() != -1
                ? typeGroup1.getCheckedRadioButtonId() : typeGroup2.getCheckedRadioButtonId();
        UserFeedBackRequest request = new UserFeedBackRequest();
        // The type value sent is the String tag of the checked radio button, so every type button
        // needs one in the layout.
        request.setFeedBackType((String) findViewById(checkedId).getTag());
        request.setContent(detailEdit.getText().toString());
        request.setEmail(emailEdit.getText().toString());
        // From here the presenter drives the dialog and the notices through the callbacks below.
        presenter.uploadFeedBack(request);
    }

    @Override
    public void onFeedBackStart() {
        // showLoading calls show() only when the dialog is not visible yet, so a repeated start
        // just updates the text.
        loading.showLoading(getString(R.string.feedback_sending));
    }

    @Override
    public void onFeedBackComplete() {
        loading.hideLoading();
    }

    @Override
    public void onFeedBackError(int code) {
        loading.hideLoading();
        // The error code is put into the failure message through the string's format argument, and
        // the form stays open so it can be sent again.
        ToastUtils.showCustomToast(this, getString(R.string.feedback_failed, code));
    }

    @Override
    public void onFeedBackResult(UserFeedbackBean bean) {
        ToastUtils.showCustomToast(this, getString(R.string.feedback_sent));
        // Success closes the screen.
        finish();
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
