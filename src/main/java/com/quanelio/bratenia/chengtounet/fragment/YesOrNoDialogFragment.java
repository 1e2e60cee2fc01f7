/*
 * Yes or no dialog that shows one title. On sure it calls onConfirm on the host activity with the
 * tag and code passed to newInstance. The host must implement PhoneActionListener, and cancel only
 * closes the dialog.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

public class YesOrNoDialogFragment extends DialogFragment implements View.OnClickListener {

    private PhoneActionListener listener;

    /**
     * tag and code are never shown; they are only handed back through onConfirm.
     */
    private String tag = "";
    private String title = "";
    private int code = -1;

    public static YesOrNoDialogFragment newInstance(String title, String tag, int code) {
        YesOrNoDialogFragment fragment = new YesOrNoDialogFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putString("title", title);
        // The code is stored under the key "CODE" while the strings use lowercase keys, and
        // onCreate reads the same names.
        args.putInt("CODE", code);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yes_or_no, container, false);
        ((TextView)view.findViewById(R.id.textView_title)).setText(title);
        view.findViewById(R.id.button_cancel).setOnClickListener(this);
        view.findViewById(R.id.button_sure).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PhoneActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the defaults stay: an empty title and tag, and a code of -1.
        if (getArguments() != null) {
            tag = getArguments().getString("tag");
            title = getArguments().getString("title");
            code = getArguments().getInt("CODE");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // With newInstance("Call?", "phone", 3), a sure press dismisses the dialog and then calls
        // onConfirm("phone", 3); cancel calls nothing.
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                break;
            case R.id.button_sure:
                dismiss();
                listener.onConfirm(tag, code);
                break;
        }
    }
}
