/*
 * Handles the two choices in Aty_Search's type popup. Each one sets searchType, relabels
 * searchTypeView and closes typePopup.
 */
package com.mitezo.tese.activity;

import android.view.View;

import com.mitezo.tese.R;

class SearchTypeClickListener implements View.OnClickListener {
    final Aty_Search searchActivity;

    SearchTypeClickListener(Aty_Search searchActivity) {
        this.searchActivity = searchActivity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_goods_search_type:
                // Only searchType changes here. keywordType, which SearchItemClickListener and
                // SearchRefreshListener read, is left untouched.
                searchActivity.searchType = 0;
                searchActivity.searchTypeView.setText("特产");
                searchActivity.typePopup.dismiss();
                break;

            case R.id.btn_site_search_type:
                // searchType 1 pairs with the label 分站, just as 0 pairs with 特产 above.
                searchActivity.searchType = 1;
                searchActivity.typePopup.dismiss();
                searchActivity.searchTypeView.setText("分站");
                break;
            default:
                break;
        }
    }
}
