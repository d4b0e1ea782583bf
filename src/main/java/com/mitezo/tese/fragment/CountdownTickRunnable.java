/*
 * Runs one countdown second on the UI thread: it decrements the sign fragment's counter and shows
 * it on the captcha button, and at zero it cancels the timer and re-enables the button.
 */
package com.mitezo.tese.fragment;

class CountdownTickRunnable implements Runnable {
  final SignCountdownTask task;

  CountdownTickRunnable(SignCountdownTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.fragment.countdownSeconds--;
    task.fragment.captchaButton.setText(task.fragment.countdownSeconds + "");
    if (task.fragment.countdownSeconds <= 0) {
      // 停止定时器,恢复按钮功能
      task.fragment.countdownTimer.cancel();
      task.fragment.captchaButton.setClickable(true);
      task.fragment.captchaButton.setText("重新获取");
    }
  }
}
