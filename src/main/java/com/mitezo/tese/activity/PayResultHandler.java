/*
 * Turns messages for Aty_SelectPay into screen changes on the handler's thread. Message 1 carries
 * a raw Alipay result string, such as the one AlipayRunnable posts. Message 2 carries a value that
 * is shown in a toast.
 */
package com.mitezo.tese.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.mitezo.tese.crypto.PayResult;
import com.mitezo.tese.json.ToastUtil;

class PayResultHandler extends Handler {
    final Aty_SelectPay payActivity;

    PayResultHandler(Aty_SelectPay payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parse();
                String resultStatus = payResult.getResultStatus();
                // The complete view replaces the selection view for every status, before the
                // branch decides what to show.
                payActivity.payCompleteView.setVisibility(View.VISIBLE);
                payActivity.selectPayView.setVisibility(View.GONE);
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    payActivity.showPaySuccess();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(payActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    payActivity.showPayFailed();
                }
                break;
            }
            case 2: {
                // msg.obj is appended to the toast text through string concatenation, so any
                // object type works here.
                ToastUtil.showToast(payActivity, "检查结果为：" + msg.obj, 500);
                break;
            }
            default:
                break;
        }
    }
}
