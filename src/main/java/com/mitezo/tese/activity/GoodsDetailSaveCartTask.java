/*
 * Builds a fresh one-item cart entry for the product shown in Aty_GoodsDetail and stores it in the
 * activity's shopCar field, replacing any earlier entry. The product fields are copied from
 * goodsDetail into a new GoodsInfoBean, so goodsDetail must be loaded first.
 * GoodsDetailNumEditListener later overwrites the quantity of 1 set here.
 */
package com.mitezo.tese.activity;

import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.ShopCarBean;

class GoodsDetailSaveCartTask implements Runnable {
    final Aty_GoodsDetail goodsDetailActivity;

    GoodsDetailSaveCartTask(Aty_GoodsDetail goodsDetailActivity) {
        this.goodsDetailActivity = goodsDetailActivity;
    }

    @Override
    public void run() {
        goodsDetailActivity.shopCar = new ShopCarBean();
        GoodsInfoBean goodsInfoBean = new GoodsInfoBean();
        goodsInfoBean.setId(goodsDetailActivity.goodsDetail.getId());
        goodsInfoBean.setMainimg(goodsDetailActivity.goodsDetail.getMainimg());
        goodsInfoBean.setName(goodsDetailActivity.goodsDetail.getName());
        goodsInfoBean.setMinTitle(goodsDetailActivity.goodsDetail.getMinTitle());
        goodsInfoBean.setPrice(goodsDetailActivity.goodsDetail.getPrice());
        goodsInfoBean.setOrgId(goodsDetailActivity.goodsDetail.getOrgId());
        goodsInfoBean.setWeight(goodsDetailActivity.goodsDetail.getWeight());
        goodsDetailActivity.shopCar.setProductId(goodsDetailActivity.goodsDetail.getId());
        goodsDetailActivity.shopCar.setProductNum(1);
        goodsDetailActivity.shopCar.setProduct(goodsInfoBean);
    }
}
