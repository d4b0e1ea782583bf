/*
 * Handles the quantity dialog of Aty_GoodsDetail. The left button reads the typed quantity and
 * writes it into the activity's shopCar. It then opens Aty_OrderConfirm with that single cart
 * entry and the computed total. The right button only closes the dialog.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mitezo.tese.R;
import com.mitezo.tese.beans.ShopCarBean;

import java.text.DecimalFormat;
import java.util.ArrayList;

class GoodsDetailNumEditListener implements View.OnClickListener {
    private final Dialog dialog;
    final Aty_GoodsDetail goodsDetailActivity;

    GoodsDetailNumEditListener(Aty_GoodsDetail goodsDetailActivity, Dialog dialog) {
        this.goodsDetailActivity = goodsDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_left_dialog_num_edit:
                // numEdit must hold a plain integer, or parseInt throws NumberFormatException.
                int num = Integer.parseInt(goodsDetailActivity.numEdit.getText().toString());
                DecimalFormat df = new DecimalFormat("0.00");
                Intent intent = new Intent();
                intent.setClass(goodsDetailActivity, Aty_OrderConfirm.class);
                // With no shopCar (GoodsDetailSaveCartTask fills it), no order screen opens, but
                // the dialog still closes.
                if (goodsDetailActivity.shopCar != null) {
                    ArrayList<ShopCarBean> shopCarBeanList = new ArrayList<>();
                    // This changes the quantity on the activity's shared shopCar object itself.
                    goodsDetailActivity.shopCar.setProductNum(num);
                    shopCarBeanList.add(goodsDetailActivity.shopCar);
                    intent.putExtra("carGoodsList", shopCarBeanList);
                    // The total is price times quantity, formatted to two decimals. For example,
                    // price "12.5" and num 3 give "37.50".
                    intent.putExtra("sum", df.format(Double.parseDouble(goodsDetailActivity.goodsDetail.getPrice()) * num));
                    goodsDetailActivity.startActivity(intent);
                }
                dialog.dismiss();
                break;
            case R.id.btn_right_dialog_num_edit:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
