/*
 * Runs an Alipay payment for a prepared order string and hands the raw result back to
 * Aty_SelectPay through its handler.
 */
package com.mitezo.tese.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayRunnable implements Runnable {
    final Aty_SelectPay payActivity;
    private final String orderInfo;

    AlipayRunnable(Aty_SelectPay payActivity, String orderInfo) {
        this.payActivity = payActivity;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(payActivity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        // what = 1 matches the PayResultHandler branch that parses the result string.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        payActivity.handler.sendMessage(msg);
    }
}
