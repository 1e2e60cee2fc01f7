/*
 * Dialog that collects a pay word for a caller-given request code and hands it to the host
 * activity, which must implement CitySelectListener. Confirming by button or by the keyboard Done
 * action passes the typed text and leaves the dialog open. Cancelling reports the code and then
 * dismisses the dialog.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class PayWordDialogFragment extends DialogFragment implements View.OnClickListener, EditText.OnEditorActionListener {

    private static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

    /**
     * Echoed back in every callback so the host can match the reply to its request; it stays 0
     * without arguments.
     */
    private int requestCode = 0;

    private EditText wordInput;
    private CitySelectListener listener;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PayWordDialogFragment.
     */
    public static PayWordDialogFragment newInstance(int requestCode) {
        PayWordDialogFragment fragment = new PayWordDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pay_word, container, false);
        wordInput = (EditText)rootView.findViewById(R.id.editText_pay_word);
        wordInput.setOnEditorActionListener(this);
        rootView.findViewById(R.id.button_pay_word_cancel).setOnClickListener(this);
        rootView.findViewById(R.id.button_pay_word_sure).setOnClickListener(this);

        return rootView;
    }

    /**
     * Throws ClassCastException unless the host activity implements CitySelectListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (CitySelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        }
    }

    /**
     * Drops the reference to the host activity when the fragment is destroyed.
     */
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
     * Confirm does not dismiss, so closing the dialog after an entry is left to the host. The text
     * is passed as typed, including when it is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_pay_word_cancel:
                listener.onPayWordCancel(requestCode);
                this.dismiss();
                break;
            case R.id.button_pay_word_sure:
                listener.onPayWordEntered(requestCode, wordInput.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Done sends the same callback as the confirm button, and true is returned for every action,
     * which consumes it.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId){
            case EditorInfo.IME_ACTION_DONE:
                listener.onPayWordEntered(requestCode, wordInput.getText().toString());
                break;
            default:
                break;
        }
        return true;
    }

}
