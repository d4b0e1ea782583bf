/*
 * Checks the goods detail screen, which startGoods opens with a goods_id extra and treats as ready
 * once the name view has text. The tests cover the shown fields and picture banner, the share
 * chooser, the full description and the case where it is absent, and the cart and favourite
 * buttons that pass through the login prompt. They also cover the buy-now quantity dialog that
 * leads to order confirmation. Cart and favourite results are read back through serverReply, which
 * posts to the cart list URL with type 0 for the cart and type 1 for favourites.
 */
package com.mitezo.tese.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.tese.AppTest;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ShopCarBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class AtyGoodsDetailTest extends AppTest {
	static Aty_GoodsDetail startGoods(String id) {
		Aty_GoodsDetail detail = start(Aty_GoodsDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), Aty_GoodsDetail.class).putExtra("goods_id", id));
		// The name view stays empty until the detail reply is applied, so non-empty text marks the
		// load as done. Goods that never load make this wait time out after 30 seconds.
		waitUntil(() -> text(detail, R.id.tv_name_goods_detail).length() > 0);
		return detail;
	}

	/** Goods detail shows name, price, sales, weight, sub-station and a banner of its pictures; the station opens its page. */
	@Test
	public void detailShowsTheGoods() {
		Aty_GoodsDetail detail = startGoods("11");
		assertEquals("西湖龙井", text(detail, R.id.tv_name_goods_detail));
		assertEquals("￥ 128.00", text(detail, R.id.tv_price_goods_detail));
		assertEquals("销售量:37", text(detail, R.id.tv_num_goods_detail));
		assertEquals("物流重量: 0.25kg", text(detail, R.id.tv_express_goods_detail));
		assertEquals("杭州站", text(detail, R.id.tv_area_goods_detail));
		// The banner group holds three children for goods 11. Goods 13, with a single picture,
		// leaves the group empty, as a later test checks.
		assertEquals(3, ((LinearLayout) detail.findViewById(R.id.good_detail_viewgroup)).getChildCount());
		click(detail, R.id.tv_area_goods_detail);
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(Aty_AreaDetail.class.getName(), next.getComponent().getClassName());
		// The station tap passes the goods' station id and name as the same orgId and orgName
		// extras that startArea uses.
		assertEquals("3", next.getStringExtra("orgId"));
		assertEquals("杭州站", next.getStringExtra("orgName"));
	}

	/** Share hands the shop's text to a chooser. */
	@Test
	public void shareOffersTheShopText() {
		Aty_GoodsDetail detail = startGoods("11");
		click(detail, R.id.tv_edit_shop_car);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享到", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("优选商城 一个专卖特产的网站 点击访问：www.shop.example", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	/** The full description opens with absolute image paths; goods without one (and one picture: no banner dots) say so; before the goods load, taps open nothing. */
	@Test
	public void fullDescriptionOpensOrIsMissing() throws Exception {
		Aty_GoodsDetail detail = startGoods("11");
		click(detail, R.id.tv_enter_goods_detail_more);
		Intent next = shadowOf(detail).getNextStartedActivity();
		// The description is opened with aty_flag 10, and the screen it starts shows the
		// description title. The image src check pairs the tese.server base with the upload path,
		// which shows that relative image paths were made absolute.
		assertEquals(10, next.getIntExtra("aty_flag", 0));
		Aty_MyWebView page = start(Aty_MyWebView.class, next);
		assertEquals("更多详情", text(page, R.id.tv_title_main));
		assertTrue(AtyMyWebViewTest.shown(page).startsWith("<p>明前采摘,手工炒制。</p>"));
		assertTrue(AtyMyWebViewTest.shown(page).contains("src=\"" + System.getProperty("tese.server") + "/mitezo/upload/productimg/green.png\""));

		Aty_GoodsDetail plain = startGoods("13");
		assertEquals(0, ((LinearLayout) plain.findViewById(R.id.good_detail_viewgroup)).getChildCount());
		click(plain, R.id.tv_enter_goods_detail_more);
		waitForToast("暂无更多详情 请稍后重试");
		assertEquals(null, shadowOf(plain).getNextStartedActivity());

		// failNext makes the next request fail, so the detail load ends in the network-failure
		// dialog with nothing loaded. Neither tap that follows may start an activity.
		server().failNext();
		Aty_GoodsDetail unloaded = start(Aty_GoodsDetail.class,
				new Intent(RuntimeEnvironment.getApplication(), Aty_GoodsDetail.class).putExtra("goods_id", "11"));
		waitForDialog("网络连接失败，请检查网络后重试");
		click(unloaded, R.id.tv_enter_goods_detail_more);
		click(unloaded, R.id.tv_area_goods_detail);
		assertEquals(null, shadowOf(unloaded).getNextStartedActivity());
	}

	/** The cart button, logged out, prompts a login, sends the add again after it, and 前往购物车 opens the cart tab. */
	@Test
	public void addToCartAfterTheLoginPrompt() throws Exception {
		Aty_GoodsDetail detail = startGoods("32");
		click(detail, R.id.tv_add_car_goods_detail);
		loginFromPrompt(detail);
		// After the login the add is sent again without another tap. The dialog's left button then
		// starts MainActivity with goodsListOrDetail_to_car set to 1 and finishes the detail
		// screen.
		waitForDialog("成功添加购物车").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		assertTrue(serverReply(ApiUrls.cartListUrl, "type=0").contains("\"productId\":\"32\",\"productNum\":1"));
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("goodsListOrDetail_to_car", -1));
		assertTrue(detail.isFinishing());
	}

	/** The favourite button, logged out, prompts a login, adds the favourite after it, and 查看收藏 opens them. */
	@Test
	public void addToFavouritesAfterTheLoginPrompt() throws Exception {
		Aty_GoodsDetail detail = startGoods("13");
		click(detail, R.id.tv_add_collect_goods_detail);
		loginFromPrompt(detail);
		waitForDialog("成功添加到我的收藏").findViewById(R.id.btn_left_dialog_ping_type).performClick();
		// The favourite is stored with type 1 and does not appear in the type 0 cart list, so that
		// field keeps the two lists apart.
		assertTrue(serverReply(ApiUrls.cartListUrl, "type=1").contains("\"productId\":\"13\",\"productNum\":1,\"type\":1"));
		assertTrue(!serverReply(ApiUrls.cartListUrl, "type=0").contains("\"productId\":\"13\""));
		assertEquals(Aty_MyCollect.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}

	/** Buy now takes a quantity from 1 to 200 and opens the order with that line and its sum. */
	@Test
	public void buyNowTakesAQuantityAndOpensTheOrder() {
		Aty_GoodsDetail detail = startGoods("11");
		click(detail, R.id.tv_to_buy_goods_detail);
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView number = dialog.findViewById(R.id.et_shoppingcar_num);
		// Minus at the starting quantity of 1 is refused with a toast and leaves 1. Of the 200
		// plus taps, 199 raise the count to 200 and the last is refused at that cap.
		dialog.findViewById(R.id.tv_shoppingcar_jian).performClick();
		assertEquals("最少不能小于1", ShadowToast.getTextOfLatestToast());
		assertEquals("1", number.getText().toString());
		for (int i = 0; i < 200; i++) {
			dialog.findViewById(R.id.tv_shoppingcar_add).performClick();
		}
		assertEquals("库存限制，至多200件", ShadowToast.getTextOfLatestToast());
		assertEquals("200", number.getText().toString());
		dialog.findViewById(R.id.btn_left_dialog_num_edit).performClick();
		Intent order = shadowOf(detail).getNextStartedActivity();
		assertEquals(Aty_OrderConfirm.class.getName(), order.getComponent().getClassName());
		// The sum is price times quantity with two decimals, 128.00 × 200 = 25600.00. It is passed
		// as a string alongside the serialized one-line list.
		assertEquals("25600.00", order.getStringExtra("sum"));
		@SuppressWarnings("unchecked")
		List<ShopCarBean> lines = (List<ShopCarBean>) order.getSerializableExtra("carGoodsList");
		assertEquals("11", lines.get(0).getProductId());
		assertEquals(200, lines.get(0).getProductNum());
		assertEquals("西湖龙井", lines.get(0).getProduct().getName());
	}
}
