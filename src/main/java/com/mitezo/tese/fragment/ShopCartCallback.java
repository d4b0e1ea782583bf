/*
 * Reacts to cart list events for Shop_CarFrag. It recomputes the chosen count and total price from
 * checked rows, opens a remove-confirmation dialog wired to CartRemoveDialogClickListener, and
 * syncs the select-all box. Results are stored on fragment fields and shown in its two text views.
 */
package com.mitezo.tese.fragment;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mitezo.tese.R;
import com.mitezo.tese.adapter.ShopCarCallback;

import java.text.DecimalFormat;
import java.util.Iterator;

class ShopCartCallback implements ShopCarCallback {
  final Shop_CarFrag fragment;

  ShopCartCallback(Shop_CarFrag shopCarFrag) {
    fragment = shopCarFrag;
  }

  @Override
  public void onCheckChanged() {
    DecimalFormat formatter = new DecimalFormat("0.00");
    fragment.chosenCount = 0;
    fragment.total = 0;
    // checkedMap keys are cartItems positions, so every key must be a valid index into cartItems.
    for (Iterator<Integer> iterator = fragment.checkedMap.keySet().iterator(); iterator.hasNext();) {
      int key = iterator.next();
      if (fragment.checkedMap.get(key)) {
        // Each checked row counts by quantity, e.g. 2 units priced 12.50 add 2 to the count and
        // 25.00 to the total; a non-numeric price throws NumberFormatException.
        fragment.chosenCount += fragment.cartItems.get(key).getProductNum();
        fragment.total += fragment.cartItems.get(key).getProductNum()
            * Double.parseDouble(fragment.cartItems.get(key).getProduct().getPrice());
      }
    }
    fragment.sumText.setText("合计：￥ " + formatter.format(fragment.total));// 价格
    fragment.chosenNumText.setText("已选商品" + fragment.chosenCount + "件");// 选中列表商品数量
  }

  @Override
  public void onDeleteClick(String ids) {
    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
    View dialogView =
        LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_type_of_ping, null);
    builder.setView(dialogView).setCancelable(true);
    TextView contentText = (TextView) dialogView.findViewById(R.id.tv_content_dialog_ping_type);
    contentText.setText("客官,您真的不需要在考虑考虑么?");
    Button removeButton = (Button) dialogView.findViewById(R.id.btn_left_dialog_ping_type);
    removeButton.setText("移除");
    Button cancelButton = (Button) dialogView.findViewById(R.id.btn_right_dialog_ping_type);
    cancelButton.setText("取消");
    Dialog dialog = builder.create();
    dialog.show();
    CartRemoveDialogClickListener listener =
        new CartRemoveDialogClickListener(this, ids, dialog);
    removeButton.setOnClickListener(listener);
    cancelButton.setOnClickListener(listener);
  }

  @Override
  public void onAllCheckedChanged(boolean isChecked) {
    // The only call skipped is isChecked false with the box already clear, so that case leaves the
    // box untouched.
    if (isChecked || fragment.chooseAllBox.isChecked())
      fragment.chooseAllBox.setChecked(isChecked);
  }
}
