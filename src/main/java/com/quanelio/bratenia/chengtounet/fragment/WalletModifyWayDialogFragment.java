/*
 * Dialog for choosing one of three wallet ways by radio button and saving it. The caller hands in
 * the user id and token through setParams and the current way through setWay, and changes in the
 * radio group go to a WayCheckListener. The sure button closes at once when nothing changed;
 * otherwise it sends walletUpLeave with the handler made in onCreate. A successful save closes the
 * dialog and reports the way to the host activity, which must implement OnRecordsActionListener.
 */
package com.quanelio.bratenia.chengtounet.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;

public class WalletModifyWayDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnRecordsActionListener listener;
    private Handler handler;
    private String userId;
    private String token;

    private View rootView;
    private TextView statusText;
    private View sureButton;
    private ProgressBar progressBar;

    /**
     * savedWay is the way last given to setWay. selectedWay starts equal to it and is the value
     * that is sent and reported, and onClick compares the two to decide whether a request is
     * needed.
     */
    int selectedWay;
    private int savedWay;

    public static WalletModifyWayDialogFragment newInstance() {
        WalletModifyWayDialogFragment fragment = new WalletModifyWayDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ticks the radio button matching savedWay. When called before the view exists it only returns,
     * and onCreateView ticks it; values other than 0, 1 or 2 tick nothing.
     */
    private void updateRadioSelection() {
        if (rootView == null) {
            return;
        }
        switch (savedWay) {
            case 0:
                ((RadioButton)rootView.findViewById(R.id.radioButton_wallet_way_use_none)).setChecked(true);
                break;
            case 1:
                ((RadioButton)rootView.findViewById(R.id.radioButton_wallet_way_use_principal)).setChecked(true);
                break;
            case 2:
                ((RadioButton)rootView.findViewById(R.id.radioButton_wallet_way_use_principal_and_interest)).setChecked(true);
                break;
        }
    }

    /**
     * Hides the status text, shows the spinner and makes the sure button unclickable, so a second
     * tap does not send another request while one is running; hideLoading reverses all three.
     */
    private void showLoading() {
        statusText.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        sureButton.setClickable(false);
    }

    private void hideLoading() {
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        sureButton.setClickable(true);
    }

    /**
     * The steps run in this order: the loading state is cleared, the dialog is dismissed, and then
     * the host is told the new selectedWay.
     */
    final void onSaveSucceeded() {
        hideLoading();
        dismiss();
        listener.onWaySaved(selectedWay);
    }

    /**
     * Static entry through which code outside this class reaches the private onSaveFailure.
     */
    static void notifySaveFailure(WalletModifyWayDialogFragment fragment, String errorMessage) {
        fragment.onSaveFailure(errorMessage);
    }

    /**
     * Restores the status text and the sure button so the user can try again; the dialog stays
     * open.
     */
    private void onSaveFailure(String errorMessage) {
        hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The radio button is ticked before the change listener is set, so ticking the saved way
        // does not reach WayCheckListener.
        rootView = inflater.inflate(R.layout.fragment_dialog_wallet_modifi_way, container, false);
        updateRadioSelection();
        statusText = (TextView) rootView.findViewById(R.id.textView_sure);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        sureButton = rootView.findViewById(R.id.button_sure);
        sureButton.setOnClickListener(this);
        ((RadioGroup) rootView.findViewById(R.id.radioGroup_wallet_way)).setOnCheckedChangeListener(new WayCheckListener(this));
        return rootView;
    }

    /**
     * The host activity must implement OnRecordsActionListener; otherwise attaching throws
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnRecordsActionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new ModifyWayHandler(this);
        if (getArguments() != null) {
        }
    }

    /**
     * Must be called before the sure button is pressed, since walletUpLeave sends these two
     * values.
     */
    public void setParams(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * Sets both ways to the given value, so the way just set counts as unchanged; for example,
     * setWay(1) ticks the principal button.
     */
    public void setWay(int way) {
        this.savedWay = way;
        this.selectedWay = way;
        updateRadioSelection();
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
        // Tells the host the dialog is ready once its activity exists; listener was already set in
        // onAttach.
        super.onActivityCreated(savedInstanceState);
        listener.onDialogReady();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_sure:
                showLoading();
                // With a saved way of 1 and a pick of 1, the dialog only closes, with no request
                // and no onWaySaved. With a saved way of 1 and a pick of 2, walletUpLeave is sent
                // with 2 and the dialog waits for the handler.
                if (selectedWay == savedWay) {
                    dismiss();
                    return;
                }
                ApplicationContext.getInstance().getApiClient().walletUpLeave(handler, userId, token, selectedWay);
                break;
        }
    }
}
