/*
 * Dialog made by newInstance with no arguments; it keeps no state and calls nothing on its host.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.bratenia.chengtounet.R;

/**
 * Static tips dialog whose only action, the sure button, calls dismiss().
 */
public class WalletTipsDialogFragment extends DialogFragment implements View.OnClickListener {

    public static WalletTipsDialogFragment newInstance() {
        return new WalletTipsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because a DialogFragment's view
        // is added by the framework.
        View view = inflater.inflate(R.layout.fragment_wallet_tips, container, false);
        view.findViewById(R.id.button_sure).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Only button_sure is given this listener, so no other id reaches the switch.
        switch (v.getId()) {
            case R.id.button_sure:
                dismiss();
                break;
        }
    }
}
