/*
 * Records which payment radio button is checked as payMethod on Aty_SelectPay. zifubaoRadio gives
 * 0, weixinRadio gives 1 and yinlianRadio gives 2.
 */
package com.mitezo.tese.activity;

import android.widget.RadioGroup;

class PayTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    final Aty_SelectPay payActivity;

    PayTypeCheckListener(Aty_SelectPay payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        if (checkedId == payActivity.zifubaoRadio.getId()) {
            payActivity.payMethod = 0;
        } else if (checkedId == payActivity.weixinRadio.getId()) {
            payActivity.payMethod = 1;
        } else if (checkedId == payActivity.yinlianRadio.getId()) {
            // Any other id, such as -1 when the group is cleared, leaves payMethod as it was.
            payActivity.payMethod = 2;
        }
    }
}
