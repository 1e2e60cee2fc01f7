/*
 * Lets the user add a lock gesture or replace the stored one, working as a small state machine
 * driven by onPatternDetected. onCreate reads the stored pattern first, and initMode uses it to
 * pick the mode: add when nothing is stored, change when something is. In change mode the user
 * must first redraw the stored pattern. After that, or straight away in add mode, the new pattern
 * must be drawn twice the same way before it is saved to the session cache and the screen closes.
 */
package com.quanelio.bratenia.chengtounet.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.anim.AnimationBuilder;
import com.quanelio.bratenia.chengtounet.base.ApplicationContext;
import com.quanelio.bratenia.chengtounet.base.BaseActivity;
import com.quanelio.bratenia.chengtounet.cusview.LockPatternView;

import java.util.List;

public class SecuritySettingGestureWordActivity extends BaseActivity implements View.OnClickListener, LockPatternView.OnPatternListener {

    private LockPatternView lockPatternView;
    private TextView tipsText;

    /**
     * The empty string means no gesture is stored; onCreate replaces this with the value from the
     * session cache before initMode runs.
     */
    private String savedPattern = "";
    /**
     * Holds the first drawing of the new pattern until a second drawing confirms it; it is reset
     * to empty when the two drawings differ.
     */
    private String pendingPattern = "";
    /**
     * True while the next drawing is the first of the two drawings that set a new pattern.
     */
    private boolean awaitingFirstEntry = true;
    /**
     * While true, a drawing is checked against savedPattern instead of being taken as a new
     * pattern.
     */
    private boolean changingPattern = false;
    private AnimationBuilder shakeAnimator;

    private void initMode() {
        ((TextView) findViewById(R.id.text_title)).setText(R.string.ui_text_change_gesture_word_title);
        tipsText = (TextView) findViewById(R.id.textView_tips);
        // An empty stored pattern means add mode; any other value means the old pattern must be
        // confirmed first.
        if ("".equals(savedPattern)) {
            ((TextView) findViewById(R.id.text_title)).setText(R.string.ui_text_add_gesture_word_title);
            tipsText.setText(getString(R.string.ui_text_setting_gesture_word_def));
            changingPattern = false;
        } else {
            tipsText.setText(getString(R.string.ui_text_seeting_gesture_word_resure));
            changingPattern = true;
        }
        lockPatternView = (LockPatternView) findViewById(R.id.lockPatternView);
    }

    private void bindListeners() {
        findViewById(R.id.button_back).setOnClickListener(this);
        lockPatternView.setOnPatternListener(this);
    }

    @Override
    public void onPatternStart() {

    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternCleared() {

    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String drawnPattern = "";
        // each cell becomes its 1-based index in the 3x3 grid
        for (LockPatternView.Cell c : pattern) {
            // For example, a diagonal from the top-left cell (row 0, column 0) to the bottom-right
            // cell (row 2, column 2) through the centre gives 0*3+0+1, 1*3+1+1 and 2*3+2+1, which
            // is the string "159".
            drawnPattern += (c.getRow() * 3 + c.getColumn() + 1);
        }
        if (changingPattern) {
            if (savedPattern.equals(drawnPattern)) {
                // awaitingFirstEntry is still true here, so the next drawing goes through the add
                // branch below as the first drawing of the new pattern.
                changingPattern = false;
                tipsText.setText(getString(R.string.ui_text_change_gesture_word_succ));
                lockPatternView.clearPattern();
            } else {
                tipsText.setText(getString(R.string.ui_text_change_gesture_word_error));
                this.shakeAnimator.shake(tipsText, 0, 500, 50).start();
                lockPatternView.clearPattern();
            }
        } else {
            // The first drawing is only held in memory; nothing is written until the same drawing
            // comes again.
            if (awaitingFirstEntry) {
                pendingPattern = drawnPattern;
                lockPatternView.clearPattern();
                tipsText.setText(getString(R.string.ui_text_seeting_gesture_word_resure));
                this.shakeAnimator.shake(tipsText, 0, 500, 50).start();
                awaitingFirstEntry = false;
            } else {
                if (pendingPattern.equals(drawnPattern)) {
                    Toast.makeText(this, getString(R.string.ui_text_seeting_gesture_word_succ), Toast.LENGTH_SHORT).show();
                    lockPatternView.clearPattern();
                    // Only a drawing that matches the pending one reaches the session cache, and
                    // the screen closes right after.
                    ApplicationContext.getInstance().getSessionCache().saveGestureWord(pendingPattern);
                    onBackPressed();
                } else {
                    // A mismatch drops the pending pattern, so the user has to draw both times
                    // again from the start.
                    pendingPattern = "";
                    tipsText.setText(getString(R.string.ui_text_seeting_gesture_word_error));
                    awaitingFirstEntry = true;
                    lockPatternView.clearPattern();
                    this.shakeAnimator.shake(tipsText, 0, 500, 50).start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
        }
    }

    /**
     * The saved pattern has to be read before initMode, because that method picks the mode
     * from it. shakeAnimator has to exist before any pattern is detected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting_gesture_word);
        shakeAnimator = new AnimationBuilder(this);
        savedPattern = ApplicationContext.getInstance().getSessionCache().getGestureWord();
        initMode();
        bindListeners();
    }
}
