/*
 * Runs a phone-and-password login form. onCreateView binds the inputs, the label, the progress bar
 * and the buttons, and routes their clicks to onClick. onClick either starts login or forwards the
 * register, password and phone buttons to the host activity's MineLoginListener. login validates
 * the inputs, writes them into the shared user field, switches the form into its busy state and
 * sends the request through the handler made in onActivityCreated. resetForm clears the whole form
 * and passes the user and start type to listener.onLogin. showLoginError restores the form but
 * keeps the typed username.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseFragment;
import com.quanelio.bratenia.chengtounet.bean.User;

public class FragmentMainMineLogin extends BaseFragment
        implements View.OnClickListener {

    /**
     * Argument key shared by newInstance, which writes the start type, and onCreate, which reads
     * it back.
     */
    private static String startTypeKey = "START_TYPE";

    /**
     * One User object is reused for every attempt; login overwrites its mobi and pass on each
     * accepted submit.
     */
    private User user = new User();
    private Handler handler;
    private MineLoginListener listener;

    private EditText usernameInput;
    private EditText passwordInput;

    private TextView tipsText;
    private TextView sureText;

    private ProgressBar progressBar;
    private View loginButton;
    /**
     * Stays 0 when the fragment is created without arguments; otherwise it is set in onCreate and
     * handed to listener.onLogin unchanged.
     */
    private int startType = 0;


    public FragmentMainMineLogin() {
        // Required empty public constructor
    }

    /**
     * Undoes the busy state that login set (label visible, progress hidden, button clickable) and
     * empties all three text fields before notifying the host.
     */
    void resetForm(User user) {

        tipsText.setText("");
        usernameInput.setText("");
        passwordInput.setText("");
        sureText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loginButton.setClickable(true);
        listener.onLogin(user,startType);
    }

    /**
     * A null message skips the toast but still restores the idle state; the username is left in
     * place, so only the password must be typed again.
     */
    void showLoginError(String message) {
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

        tipsText.setText("");
        passwordInput.setText("");
        sureText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        loginButton.setClickable(true);
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     *
     * @return A new instance of fragment FragmentMainMineLogin.
     */

    public static FragmentMainMineLogin newInstance(int startType) {
        FragmentMainMineLogin fragment = new FragmentMainMineLogin();
        Bundle args = new Bundle();
        // The start type lives in the arguments bundle rather than a field, so it is still there
        // when the framework re-creates the fragment.
        args.putInt(startTypeKey, startType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_fragment_main_mine_login, container, false);
        // This listener is replaced by the one set further down, so root clicks end up in onClick,
        // where they fall through to the default branch.
        root.setOnClickListener(new MineLoginClickListener(this));

        usernameInput = (EditText)root.findViewById(R.id.editText_login_username);
        passwordInput = (EditText)root.findViewById(R.id.editText_login_password);

        tipsText = (TextView)root.findViewById(R.id.textView_login_tips);

        sureText = (TextView)root.findViewById(R.id.textView_sure);
        sureText.setText(R.string.ui_text_login);

        progressBar = (ProgressBar)root.findViewById(R.id.progressBar);

        loginButton = root.findViewById(R.id.button_mine_login);

        root.setOnClickListener(this);

        loginButton.setOnClickListener(this);
        root.findViewById(R.id.button_mine_login_register).setOnClickListener(this);
        root.findViewById(R.id.button_mine_login_get_password).setOnClickListener(this);
        root.findViewById(R.id.button_take_telephone).setOnClickListener(this);
        return root;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement MineLoginListener; any other activity fails here
            // with a ClassCastException whose message names the activity.
            listener = (MineLoginListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            startType = getArguments().getInt(startTypeKey);
        }
    }

    public void login(User user) {
        // Checks run in order and only the first failure is shown. Username "ab" (2 chars) gets
        // the username tip. "abc" with password "12345" gets the length tip. "abc" with "123456"
        // passes to the request.
        int usernameLenth = usernameInput.getText().length();
        int passwordLenth = passwordInput.getText().length();

        if (usernameLenth < 3) {
            tipsText.setText(getString(R.string.ui_text_login_failed_username_null));
        } else if (passwordLenth == 0) {
            tipsText.setText(getString(R.string.ui_text_login_failed_password_null));
        } else if (passwordLenth < 6) {
            tipsText.setText(getString(R.string.ui_text_login_failed_password_lenth));
        } else {
            // The texts are copied only after every check passes, so a rejected attempt leaves the
            // user's earlier values untouched.
            user.setMobi(usernameInput.getText().toString());
            user.setPass(passwordInput.getText().toString());

            // While the request is in flight the button stays unclickable and the progress bar
            // replaces the label; resetForm or showLoginError restore both.
            if (user != null) {
                sureText.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                loginButton.setClickable(false);

                // The reply arrives through the handler, which exists only after onActivityCreated
                // has run.
                ApplicationContext.getInstance().getApiClient().login(handler, user);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment no longer holds the activity after detaching.
        listener = null;

        // Drops any queued messages with these two codes, so none is handled after the fragment
        // has detached.
        handler.removeMessages(45109);
        handler.removeMessages(40960);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handler = new MineLoginHandler(this);
    }

    @Override
    public void onClick(View v) {
        // Views other than the four buttons, including the root, reach default and are ignored.
        switch (v.getId()) {
            case R.id.button_mine_login:
                login(user);
                break;
            case R.id.button_mine_login_register:
                listener.onRegister();
                break;
            case R.id.button_mine_login_get_password:
                listener.onForgetPassword();
                break;
            case R.id.button_take_telephone:
                listener.onCallPhone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both fields are wiped on every resume, so typed credentials do not carry over when the
        // screen is shown again.
        usernameInput.setText("");
        passwordInput.setText("");
    }

}
