package com.quanelio.bratenia.chengtounet.cusview;

/**
 * Background thread that steps display progress up to the target; each step is posted to the
 * handler so invalidate runs on the UI thread.
 */
class CrProgressView$1 extends Thread {
	final CrProgressView view;
	
	CrProgressView$1(CrProgressView v) {
		this.view = v;
	}
	
    @Override
    public void run() {
        float step = 1.0f;
        // Targets of 5 or more step by 2, halving the number of 10 ms frames.
        if(view.progress>=5){
            step = 2.0f;
        }
        super.run();
        // The increment happens before posting, so the last value sent can exceed the target by
        // one step, e.g. a target of 5 ends at 6.
        for (float i=0; i<=view.progress; ) {
            view.animating = true;
            i+=step;
            try {
                sleep(10);
                
                // 0: 设置显示进度的消息
                view.handler.obtainMessage(0, i).sendToTarget();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        view.animating = false;
    }
}
