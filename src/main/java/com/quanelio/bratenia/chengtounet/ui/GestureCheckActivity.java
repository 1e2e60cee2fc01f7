/*
 * Locks the app behind a drawn gesture. The LockPatternView reports each finished pattern to
 * onPatternDetected, which turns the cells into a digit string and compares it with the gesture
 * word held in the session cache. On a match it clears the foreground and gesture-checking flags
 * in ApplicationContext and closes this screen. On a mismatch it shows an error tip, clears the
 * drawing and shakes the tip. The forgotten-gesture link opens a confirm dialog, and its onSure
 * callback clears those flags and the stored user, then starts MainActivity in place of this
 * screen.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.cusview.LockPatternView;
import com.quanelio.bratenia.chengtounet.fragment.YesNoBigListener;
import com.quanelio.bratenia.chengtounet.fragment.YesOrNoBigDialogFragment;

import java.util.List;

public class GestureCheckActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener, YesNoBigListener {

    private LockPatternView lockPatternView;
    /**
     * Created in onCreate before the listeners are bound, because a failed pattern uses it to
     * shake the tips text.
     */
    private AnimationBuilder viewShakeAnimator;
    private TextView tipsTextView;

    private void findViews() {
        TextView titleTextView = (TextView) findViewById(R.id.text_title);
        titleTextView.setText(getString(R.string.ui_text_gesture_check_titel));

        tipsTextView = (TextView) findViewById(R.id.textView_tips);
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
    }

    private void bindListeners() {
        lockPatternView.setOnPatternListener(this);
        findViewById(R.id.forget_gesture).setOnClickListener(this);
    }

    private void showForgetGestureDialog() {
        YesOrNoBigDialogFragment fragment = YesOrNoBigDialogFragment.newInstance(
                getString(R.string.ui_text_reset_gesture_title), getString(R.string.ui_text_reset_gesture_context),
                getString(R.string.ui_text_reset_gesture), getString(R.string.ui_text_cancel));
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth);
        fragment.show(getSupportFragmentManager(), "YesOrNoBigDialogFragment");
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // 整理手势路径
        String pattenWords = "";
        // Each cell becomes one digit, row * 3 + column + 1, so a 3-column grid maps to 1 through
        // 9 in reading order. For example, cells (0,0), (1,1) and (2,2) give 1, 5 and 9, and the
        // string "159". Digits are appended in drawing order, so the same cells drawn in another
        // order give another string and fail the exact equals check below.
        for (LockPatternView.Cell cell : pattern) {
            int row = cell.getRow() * 3;
            int column = cell.getColumn();
            pattenWords += (row + column + 1);
        }

        String localGesture = ApplicationContext.getInstance().getSessionCache().getGestureWord();
        if (pattenWords.equals(localGesture)) {
            //验证成功
            ApplicationContext.getInstance().setInForeground(false);
            // MainActivity.onResume selects no tab while the gesture-checking flag is set, so
            // clearing it here lets the main page show again.
            ApplicationContext.getInstance().setGestureChecking(false);
            lockPatternView.clearPattern();
            // Calls the superclass version directly, because this class's own onBackPressed goes
            // to handleBackExit instead of closing the screen.
            super.onBackPressed();
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
        } else {
            //验证失败
            tipsTextView.setText(getString(R.string.ui_text_seeting_gesture_word_error));
            // The drawn pattern is cleared on both outcomes, so the grid is empty when the user
            // draws again.
            lockPatternView.clearPattern();
            viewShakeAnimator.shake(tipsTextView, 0, 500, 50).start();
        }
    }

    @Override
    public void onPatternCleared() {
    }

    /**
     * Runs when the reset dialog from showForgetGestureDialog is confirmed. It drops the stored
     * user instead of checking a gesture, and finish removes this screen so back does not return
     * to it.
     */
    @Override
    public void onSure() {
        //清除账户
        ApplicationContext.getInstance().setInForeground(false);
        ApplicationContext.getInstance().setGestureChecking(false);
        ApplicationContext.getInstance().clearUser();
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_page_in, R.anim.activity_page_out);
    }

    @Override
    public void onCancel() {
    }

    /**
     * Back is handed to handleBackExit, as in MainActivity, instead of the default close.
     */
    @Override
    public void onBackPressed() {
        handleBackExit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_gesture:
                showForgetGestureDialog();
                break;
            case R.id.button_take_telephone:
                callHotline();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_check);

        viewShakeAnimator = new AnimationBuilder(this);

        findViews();
        bindListeners();
    }
}
