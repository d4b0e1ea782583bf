/*
 * Finishes Aty_SelectPay when any button of the dialog it is attached to is pressed; the button
 * index is not read.
 */
package com.mitezo.tese.activity;

import android.content.DialogInterface;

class PayFinishDialogListener implements DialogInterface.OnClickListener {
    final Aty_SelectPay payActivity;

    PayFinishDialogListener(Aty_SelectPay payActivity) {
        this.payActivity = payActivity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        payActivity.finish();
    }
}
