/*
 * Takes a phone number, checks it with StringUtils.isMobileNO and sends it to the CMS login. On
 * success it saves the returned account, sets RESULT_OK and finishes. Invalid input and failures
 * only show a toast.
 */
package com.drabetro.cloud.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.jnnews.R;
import com.cmstopcloud.librarys.utils.StringUtils;

/**
 * Signs in with a phone number through the CMS and keeps the account.
 */
public class LoginActivity extends BaseActivity {
    private EditText phoneEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        phoneEdit = findView(R.id.login_phone);
        findView(R.id.login_button).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
        // The number is trimmed before validation, so surrounding spaces do not fail the check.
        String phone = phoneEdit.getText().toString().trim();
        // An invalid number stops here and no request is sent.
        if (!StringUtils.isMobileNO(phone)) {
            showToast(R.string.input_valid_phonenum);
            return;
        }
        CTMediaCloudRequest.getInstance().login(phone, AccountEntity.class, new CmsSubscriber<AccountEntity>(activity) {
            @Override
            public void onSuccess(AccountEntity account) {
                // The account is saved before the result is set, so a caller that gets RESULT_OK
                // can already read it.
                AccountUtils.saveAccount(activity, account);
                setResult(RESULT_OK);
                finishActi(activity, 1);
            }

            @Override
            public void onFailure(String errStr) {
                // On failure the screen stays open with no result set.
                showToast(errStr);
            }
        });
    }
}
