/*
 * Dialog that shows the saved QR image. newInstance puts the file path into the arguments under
 * "code", and onCreate reads it back. onViewCreated finds the ImageView, makes a tap anywhere
 * dismiss the dialog and posts the image load. onDestroyView clears the path and the view, so a
 * load still queued finds nothing to draw into.
 */
package com.quanelio.bratenia.chengtounet.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quanelio.bratenia.chengtounet.R;
import com.quanelio.bratenia.chengtounet.format.GsonProvider;

public class QcDialogFragment extends DialogFragment {
	private Context context;
	ImageView qrImageView;
	String imagePath = null;

	private void showQrCode() {
		// Nothing is shown when the path is empty, the view is missing or no file exists there
		// yet; posting defers the decode to the view's message queue.
		if (!TextUtils.isEmpty(imagePath) && qrImageView != null && GsonProvider.fileExists(imagePath)) {
			qrImageView.post(new QcImageRunnable(this));
		}
	}

	public static QcDialogFragment newInstance(String imagePath) {
		QcDialogFragment f = new QcDialogFragment();
		Bundle args = new Bundle();
		args.putString("code", imagePath);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_qc, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			imagePath = getArguments().getString("code");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.context = view.getContext();
		// The root view of fragment_qc is the ImageView; the fragment manager hands it on wrapped.
		this.qrImageView = (ImageView) view.findViewById(R.id.imageView_qc);
		view.setOnClickListener(new QcClickListener(this));
		showQrCode();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.imagePath = null;
		this.qrImageView = null;
	}
}
