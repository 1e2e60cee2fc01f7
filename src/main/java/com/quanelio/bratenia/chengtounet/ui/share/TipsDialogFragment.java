/*
 * Dialog that inflates the share tips layout and closes when its button_sure is tapped; it takes
 * no arguments.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanelio.bratenia.chengtounet.R;

public class TipsDialogFragment extends DialogFragment {
	public static TipsDialogFragment newInstance() {
		return new TipsDialogFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_share_tips, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The layout must contain button_sure, or setting the listener throws a
		// NullPointerException.
		View sureButton = view.findViewById(R.id.button_sure);
		sureButton.setOnClickListener(new TipsSureClickListener(this));
	}
}
