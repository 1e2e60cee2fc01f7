/*
 * Dialog for typing a feedback message, with a running count of characters left out of 300. The
 * host activity must implement OnFeedBackSubmitListener and receives the text when the submit
 * button is pressed. The back button only dismisses the dialog. The count display is kept current
 * by a FeedBackTextWatcher, which reads inputEditText and writes countTextView.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

//意见反馈界面
public class FeedBackDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Package-private so FeedBackTextWatcher can read the text and update the count.
     */
    EditText inputEditText;
    TextView countTextView;
    /**
     * Set from the host activity in onAttach and cleared in onDetach.
     */
    private OnFeedBackSubmitListener listener;

    public static FeedBackDialogFragment newInstance() {
        return new FeedBackDialogFragment();
    }

    /* 当用户输入时 更改字数统计提醒*/
    private void bindTextWatcher() {
        inputEditText.addTextChangedListener(new FeedBackTextWatcher(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feed_back, container, false);
        TextView textView = (TextView) view.findViewById(R.id.text_title);
        textView.setText(getString(R.string.ui_text_feed_back_title));

        inputEditText = (EditText) view.findViewById(R.id.editText_feed_back_message);
        countTextView = (TextView) view.findViewById(R.id.textView_message_statistics);
        // Starts at the full 300 before anything is typed.
        countTextView.setText(String.format(getString(R.string.ui_text_message_residue_count), 300));
        view.findViewById(R.id.button_back).setOnClickListener(this);
        view.findViewById(R.id.button_feed_back_message_submit).setOnClickListener(this);
        return view;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that doesn't implement the interface fails here, when the dialog is attached.
            listener = (OnFeedBackSubmitListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound here rather than in onCreateView, at a point where onCreateView has already
        // assigned inputEditText.
        bindTextWatcher();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                dismiss();
                break;
            case R.id.button_feed_back_message_submit:
                // The dialog is dismissed first; the typed text is then read from inputEditText
                // and handed to the host.
                dismiss();
                //提交表单信息
                listener.onFeedBackSubmit(inputEditText.getText().toString());
                break;
        }
    }
}
