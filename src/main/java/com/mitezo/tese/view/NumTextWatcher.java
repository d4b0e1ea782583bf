package com.mitezo.tese.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;

class NumTextWatcher implements TextWatcher {
  final NumControlView numControlView;

  NumTextWatcher(NumControlView numControlView) {
    this.numControlView = numControlView;
  }

  /**
   * Reports text only when typing is set, so button-driven changes are not reported twice.
   */
  @Override
  public void afterTextChanged(Editable editable) {
    if (numControlView.listener != null)
      if (numControlView.typing) {
        numControlView.listener.onNumTyped(editable.toString());
      }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {
    // reject amounts above 200 and restore the last accepted text
    if (StringUtil.toInt(text) > 200) {
      ToastUtil.showToast(numControlView.context, "库存限制，至多200件", 500);
      // Restoring the text fires this watcher again, this time with lastText.
      numControlView.numEdit.setText(numControlView.lastText);
    } else {
      numControlView.lastText = text.toString();
    }
  }
}
