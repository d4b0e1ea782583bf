/*
 * Opens the detail screen for a search result that was tapped in Aty_Search.
 */
package com.mitezo.tese.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final Aty_Search searchActivity;

    SearchItemClickListener(Aty_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The search screen's launch intent is reused and changed in place, so its extras go along
        // too.
        Intent intent = searchActivity.getIntent();
        // keywordType 0 treats the results as goods and opens Aty_GoodsDetail with goods_id. Any
        // other value reads sites and opens Aty_AreaDetail with orgId and orgName.
        if (searchActivity.keywordType == 0) {
            intent.setClass(searchActivity, Aty_GoodsDetail.class);
            intent.putExtra("goods_id", searchActivity.goods.get(position).getId());
        } else {
            intent.setClass(searchActivity, Aty_AreaDetail.class);
            intent.putExtra("orgId", searchActivity.sites.get(position).getId());
            intent.putExtra("orgName", searchActivity.sites.get(position).getName());
        }
        searchActivity.startActivity(intent);
    }
}
