/*
 * Builds its view in code: a vertical layout with a name TextView above a login Button. On every
 * onResume it refreshes both from the stored account. With an account, the nickname shows and the
 * button hides; without one, the reverse. Doing this in onResume rather than onCreateView means
 * the view updates after returning from the login screen.
 */
package com.drabetro.cloud.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.jnnews.R;

/**
 * The personal centre: the signed-in account's name, or a login button.
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
    private TextView nameView;
    private Button loginButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is given in raw pixels, so it looks smaller on denser screens.
        layout.setPadding(48, 48, 48, 48);
        nameView = new TextView(getActivity());
        nameView.setTextSize(18);
        layout.addView(nameView);
        loginButton = new Button(getActivity());
        loginButton.setText(R.string.login);
        loginButton.setOnClickListener(this);
        layout.addView(loginButton);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        AccountEntity account = AccountUtils.getAccountEntity(getActivity());
        nameView.setText(account == null ? "" : account.getNickname());
        nameView.setVisibility(account == null ? View.GONE : View.VISIBLE);
        loginButton.setVisibility(account == null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The login button is the only view using this listener, so any click starts login with
        // the ME type.
        ActivityUtils.startLoginActivity(getActivity(), LoginType.ME);
    }
}
