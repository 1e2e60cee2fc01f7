/*
 * Dialog that asks the signed-in user to re-enter their password before an action identified by a
 * request code. It shows the current user's mobile number and compares the typed text with the
 * password held on the current user. On a match it sends a message to the PassWordHandler created
 * in onCreate, and notifyResult reports the request code to the host, which must implement
 * WayListener. The submit button and the keyboard Done action both go through submitPassword.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class PassWordResureDialogFragment extends DialogFragment implements View.OnClickListener, EditText.OnEditorActionListener {

    private static final String KEY_REQUEST_CODE = "KEY_REQUEST_CODE";

    /**
     * Caller-chosen code echoed back in onPasswordConfirmed so the host knows which action was
     * confirmed; it is 0 when there are no arguments.
     */
    private int requestCode;

    /**
     * Created in onCreate, before any view exists, and cleared of pending messages in onDestroy.
     */
    private Handler handler;

    private EditText passwordInput;
    private TextView usernameText;

    private WayListener listener;


    /**
     * Relies on ApplicationContext already having a current user.
     */
    private void showUsername() {
        usernameText.setText(ApplicationContext.getInstance().getCurrentUser().getMobi());
    }

    /**
     * There are three outcomes. Empty input shows an error toast. Text that differs from the
     * current user's stored password shows a different toast and clears the field. An exact,
     * case-sensitive match posts message 40961 to handler instead of reporting directly.
     */
    private void submitPassword() {

        if (passwordInput.getText().length() ==0) {
            Toast.makeText(getActivity(), getString(R.string.toast_text_pass_error), Toast.LENGTH_SHORT).show();
        } else if (!passwordInput.getText().toString().equals(ApplicationContext.getInstance().getCurrentUser().getPass())) {
            Toast.makeText(getActivity(), getString(R.string.toast_text_ensure_pass_error), Toast.LENGTH_SHORT).show();
            passwordInput.setText("");
        } else {
            handler.sendEmptyMessage(40961);
        }
    }

    /**
     * Passes requestCode to the host's onPasswordConfirmed; listener is null after onDestroy.
     */
    final void notifyResult() {
        listener.onPasswordConfirmed(requestCode);
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PassWordResureDialogFragment.
     */
    public static PassWordResureDialogFragment newInstance(int requestCode) {
        PassWordResureDialogFragment fragment = new PassWordResureDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_REQUEST_CODE, requestCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ensure_pass_word, container, false);
        passwordInput = (EditText)rootView.findViewById(R.id.editText_ensure_password);
        passwordInput.setOnEditorActionListener(this);
        ((TextView)rootView.findViewById(R.id.text_title)).setText(getString(R.string.ui_text_ensure_pass_word_title));
        usernameText = (TextView)rootView.findViewById(R.id.textView_ensure_pass_username);
        rootView.findViewById(R.id.button_back).setOnClickListener(this);
        rootView.findViewById(R.id.button_ensure_password_submit).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (WayListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The handler is built before the arguments are read, so it exists whether or not arguments
     * were supplied.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new PassWordHandler(this);
        if (getArguments() != null) {
            requestCode = getArguments().getInt(KEY_REQUEST_CODE);
        }
    }

    /**
     * Drops pending handler messages with these codes so none are handled after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        listener = null;
        handler.removeMessages(40961);
        handler.removeMessages(40962);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The views from onCreateView exist by now, so usernameText can be filled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showUsername();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_ensure_password_submit:
                submitPassword();
                break;
            case R.id.button_back:
                this.dismiss();
                break;
            default:
                break;

        }
    }

    /**
     * Done acts like the submit button. Returning true consumes every editor action, including
     * those this method ignores.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        switch (actionId){
            case EditorInfo.IME_ACTION_DONE:
                submitPassword();
                break;
            default:
                break;
        }
        return true;
    }

}
