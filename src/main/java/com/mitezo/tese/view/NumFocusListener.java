package com.mitezo.tese.view;

import android.view.View;

class NumFocusListener implements View.OnFocusChangeListener {
  final NumControlView numControlView;

  NumFocusListener(NumControlView numControlView) {
    this.numControlView = numControlView;
  }

  /**
   * While the field has focus, text changes count as typed edits and are passed to onNumTyped.
   */
  @Override
  public void onFocusChange(View view, boolean focus) {
    if (focus)
      numControlView.typing = true;
    else
      numControlView.typing = false;
  }
}
