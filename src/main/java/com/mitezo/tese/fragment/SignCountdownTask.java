/*
 * Timer task that hands each tick to the UI thread, because the countdown changes a button.
 */
package com.mitezo.tese.fragment;

import java.util.TimerTask;

class SignCountdownTask extends TimerTask {
  final User_SignFrag fragment;

  SignCountdownTask(User_SignFrag fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.getActivity().runOnUiThread(new CountdownTickRunnable(this));
  }
}
