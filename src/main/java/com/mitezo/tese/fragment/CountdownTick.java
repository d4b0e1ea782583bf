/*
 * Runs on the UI thread once per timer firing, lowering the fragment's shared countdown by one and
 * showing it on the fragment's captcha button.
 */
package com.mitezo.tese.fragment;

class CountdownTick implements Runnable {

    final CountdownTask task;

    CountdownTick(CountdownTask countdownTask) {
        this.task = countdownTask;
    }

    @Override
    public void run() {
        task.frag.countdown--;
        task.frag.getCaptchaButton.setText(task.frag.countdown+"");
        // Testing with <= rather than == also ends the countdown if it was already at zero or
        // below when this tick ran.
        if(task.frag.countdown<=0){
            task.frag.timer.cancel();
            task.frag.getCaptchaButton.setClickable(true);
            task.frag.getCaptchaButton.setText("重新获取");
        }
    }
}
