/*
 * Counts down once per second off the UI thread, posting each value to the activity's handler and
 * then an end message; it stops early, with no end message, once the activity reports destroyed.
 */
package com.quanelio.bratenia.chengtounet.ui;

class SecurityCountdownThread extends Thread {
	
	final SecurityBindingPhoneActivity activity;
	final int seconds;
	
	SecurityCountdownThread(SecurityBindingPhoneActivity activity, int seconds) {
		super();
		this.activity = activity;
		this.seconds = seconds;
	}
	
	@Override
	public void run() {
		super.run();
		try {
			// With seconds 60 this sends 61 ticks, 60 down to 0; a negative value sends only the
			// end message.
			for (int i = seconds; i > -1; i--) {
				if (activity.destroyed) {
					return;
				}
				activity.handler.obtainMessage(8193, i, i).sendToTarget();
				sleep(1000L);
			}
			activity.handler.obtainMessage(8194).sendToTarget();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
