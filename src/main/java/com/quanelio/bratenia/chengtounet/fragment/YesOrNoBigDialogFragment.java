/*
 * Confirm dialog with a title, an HTML body, and sure and cancel buttons whose labels come from
 * the arguments that newInstance stores. onCreate reads the four strings back and onCreateView
 * puts them on the layout. A button press dismisses the dialog and then calls onSure or onCancel
 * on the host activity, which must implement YesNoBigListener.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

public class YesOrNoBigDialogFragment extends DialogFragment implements View.OnClickListener {

    private YesNoBigListener listener;

    /**
     * Defaults to empty strings, but onCreate replaces them with whatever the arguments hold, and that
     * may be null for a missing key.
     */
    private String context = "";
    private String title = "";
    private String sureText = "";
    private String cancelText = "";

    /**
     * The parameters arrive in title, context order but are stored under the keys "context",
     * "title", "sure" and "cancel", which onCreate reads by the same names.
     */
    public static YesOrNoBigDialogFragment newInstance(String title, String context, String sureText, String cancelText) {
        YesOrNoBigDialogFragment fragment = new YesOrNoBigDialogFragment();
        Bundle args = new Bundle();
        args.putString("context", context);
        args.putString("title", title);
        args.putString("sure", sureText);
        args.putString("cancel", cancelText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yes_or_no_big, container, false);
        ((TextView) view.findViewById(R.id.textView_title)).setText(title);
        ((TextView) view.findViewById(R.id.textView_context)).setText(Html.fromHtml(context));
        ((TextView) view.findViewById(R.id.textView_context)).setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView) view.findViewById(R.id.button_sure)).setText(sureText);
        // newInstance("T", "body", "OK", "") shows only the sure button. A null cancel text hides
        // the cancel button as well, and INVISIBLE keeps the button's space.
        if (!TextUtils.isEmpty(cancelText)) {
            ((TextView) view.findViewById(R.id.button_cancel)).setText(cancelText);
        } else {
            view.findViewById(R.id.button_cancel).setVisibility(View.INVISIBLE);
        }
        view.findViewById(R.id.button_cancel).setOnClickListener(this);
        view.findViewById(R.id.button_sure).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails with ClassCastException when the host activity is not a YesNoBigListener.
        try {
            listener = (YesNoBigListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            context = getArguments().getString("context");
            title = getArguments().getString("title");
            sureText = getArguments().getString("sure");
            cancelText = getArguments().getString("cancel");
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
        // The dialog is dismissed before the host is called; cancel maps to onCancel and sure maps
        // to onSure.
        switch (v.getId()) {
            case R.id.button_cancel:
                dismiss();
                listener.onCancel();
                break;
            case R.id.button_sure:
                dismiss();
                listener.onSure();
                break;
        }
    }
}
