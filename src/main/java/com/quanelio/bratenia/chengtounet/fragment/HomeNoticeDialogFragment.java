/*
 * Dialog that shows a notice made of a title, an HTML-formatted scrollable body and a
 * confirm-button label. All three are passed as newInstance arguments and read back in onCreate,
 * before onCreateView fills the views. Tapping the button dismisses the dialog and reports the
 * title to the host activity, which must implement MessageListener.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class HomeNoticeDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Argument keys; PARAM_CONTEXT holds the notice body, not an Android Context.
     */
    private static final String PARAM_CONTEXT = "context";
    private static final String PARAM_TITLE = "title";
    private static final String PARAM_SURE_TEXT = "sure";

    /**
     * These empty defaults apply only when the fragment has no arguments at all.
     */
    private String title = "";
    private String context = "";
    private String sureText = "";

    /**
     * The host activity, set in onAttach and cleared in onDestroy.
     */
    private MessageListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment HomeNoticeDialogFragment.
     */
    public static HomeNoticeDialogFragment newInstance(String title, String context, String sureText) {
        HomeNoticeDialogFragment fragment = new HomeNoticeDialogFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_CONTEXT, context);
        args.putString(PARAM_TITLE, title);
        args.putString(PARAM_SURE_TEXT, sureText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The body goes through Html.fromHtml so its markup is rendered, and
        // ScrollingMovementMethod lets a long body scroll inside the dialog.
        View rootView = inflater.inflate(R.layout.fragment_home_notice, container, false);

        ((TextView)rootView.findViewById(R.id.textView_title)).setText(title);
        ((TextView)rootView.findViewById(R.id.textView_context)).setText(Html.fromHtml(context));
        ((TextView)rootView.findViewById(R.id.textView_context)).setMovementMethod(ScrollingMovementMethod.getInstance());
        ((TextView)rootView.findViewById(R.id.button_sure)).setText(sureText);

        rootView.findViewById(R.id.button_sure).setOnClickListener(this);

        return rootView;
    }

    /**
     * Throws ClassCastException if the host activity is not a MessageListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (MessageListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

            context = getArguments().getString(PARAM_CONTEXT);
            title = getArguments().getString(PARAM_TITLE);
            sureText = getArguments().getString(PARAM_SURE_TEXT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        listener = null;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



    }

    /**
     * The dialog is dismissed first, then the title is passed back so a host showing several
     * notices can tell which one was confirmed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sure:
                dismiss();
                listener.onMessage(title);
                break;
            default:
                break;
        }
    }

}
