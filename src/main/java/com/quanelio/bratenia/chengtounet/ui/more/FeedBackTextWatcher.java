/*
 * Updates the feedback dialog's remaining-character label on each edit, using the fragment's own
 * EditText and label fields.
 */
package com.quanelio.bratenia.chengtounet.ui.more;

import android.text.Editable;
import android.text.TextWatcher;

import com.quanelio.bratenia.chengtounet.R;

class FeedBackTextWatcher implements TextWatcher {

    final FeedBackDialogFragment fragment;

    FeedBackTextWatcher(FeedBackDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = fragment.inputEditText.getText().toString();
        // Remaining count is 300 minus the current length; with 12 characters typed, the label
        // shows 288.
        fragment.countTextView.setText(String.format(fragment.getString(R.string.ui_text_message_residue_count), 300 - text.length()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
