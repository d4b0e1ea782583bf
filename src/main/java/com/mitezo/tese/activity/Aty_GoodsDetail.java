/*
 * Shows one product: a looping image banner sized to the screen width, with name, price, sales,
 * shipping weight and region, plus actions for cart, favorites, buying, sharing, more detail and
 * the region's page. onCreate and onNewIntent both request productDetailUrl with tag 1 for the
 * goods_id extra. onResponse then builds the banner image list and fills the text views. Cart and
 * favorite both post to addToCartUrl, told apart by type "0" or "1" and answered with tags 10 and
 * 9. A status 300 reply to either opens a login prompt, and onActivityResult resends the same
 * request when that prompt returns 201.
 */
package com.mitezo.tese.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.BannerPagerAdapter;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.BannerPictureBean;
import com.mitezo.tese.beans.GoodsDetailBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.ShopCarBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.AutoScrollViewPager;
import com.mitezo.tese.view.NumControlView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Aty_GoodsDetail extends NetActivity {

    private AutoScrollViewPager viewPager;
    ArrayList<BannerPictureBean> bannerPictures;
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;
    private TextView backView;
    private TextView shareView;
    private TextView numView;
    private TextView nameView;
    private TextView priceView;
    private TextView areaView;
    private TextView expressView;
    private Context context;
    private View collectView;
    private TextView titleView;
    private TextView buyView;
    /**
     * Product id from the goods_id extra; onNewIntent replaces it, and the cart, favorite,
     * more-detail and login-retry requests all use it.
     */
    private String goodsId;
    private View addCarView;
    private View moreDetailView;
    /**
     * Null until a tag 1 reply parses; the moreDetailView and areaView clicks check it before use.
     */
    GoodsDetailBean goodsDetail;
    EditText numEdit;
    ShopCarBean shopCar;
    private NumControlView numControl;
    /**
     * Empties bannerPictures first, so a new product's images replace the old ones, then builds
     * one full URL per path. Two or more images get the looping adapter, the dots and auto-scroll;
     * one image or fewer gets a plain adapter.
     */
    private void loadBanners(List imgs){
        if(bannerPictures!=null)
            bannerPictures.clear();
        if(bannerPictures==null||bannerPictures.size()==0){
            if(bannerPictures==null){
                bannerPictures = new ArrayList<BannerPictureBean>();
            }
            for (int i = 0; i < imgs.size(); i++) {
                BannerPictureBean bannerPicture = new BannerPictureBean();
                bannerPicture.setPictureUrl(ApiUrls.SERVER+"/shop"+imgs.get(i));
                bannerPictures.add(bannerPicture);
            }
        }
        if(bannerPictures.size()>1){
            viewPager.setAdapter(new BannerPagerAdapter(this,bannerPictures).setLoop(true));
            createIndicators(bannerPictures.size());
            viewPager.setInterval(2000);
            viewPager.startAutoScroll();
            // start far from the first page so the looping banner can scroll both ways
            viewPager.setCurrentItem(44444 - 44444 % bannerPictures.size());
            viewPager.setOnPageChangeListener(new GoodsDetailPageChangeListener(this));
        }else{
            // A single image drops the dots and auto-scroll of a product loaded before.
            indicatorLayout.removeAllViews();
            viewPager.stopAutoScroll();
            viewPager.setAdapter(new BannerPagerAdapter(this,bannerPictures));
        }
    }
    /**
     * Clears the dot row and rebuilds it with count white dots, 3 px apart on each side, then
     * selects the first one.
     */
    private void createIndicators(int count) {

        indicatorLayout.removeAllViews();
        indicators = new ImageView[count];
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            indicators[i] = imageView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            layoutParams.rightMargin = 3;
            layoutParams.leftMargin = 3;
            imageView.setBackgroundResource(R.drawable.banner_btn_white);
            indicatorLayout.addView(imageView, layoutParams);
        }
        selectIndicator(0);
    }

    /**
     * Only meaningful after createIndicators has run for the current image count, because the
     * single-image branch of loadBanners builds no new dots.
     */
    final void selectIndicator(int position) {
        for (int i = 0; i < indicators.length; i++) {
            if (i == position) {
                indicators[i]
                        .setBackgroundResource(R.drawable.banner_btn_green);
            } else {
                indicators[i]
                        .setBackgroundResource(R.drawable.banner_btn_white);
            }
        }
    }
    /**
     * Reads context for the share icon drawable, so context must be set first. It also sizes the
     * banner container to the full screen width, with a height of six sevenths of that width.
     */
    private void initViews(){
        shareView= (TextView) findViewById(R.id.tv_edit_shop_car);
        shareView.setText("");
        shareView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_share));
        shareView.setVisibility(View.VISIBLE);
        shareView.setOnClickListener(this);

        moreDetailView=findViewById(R.id.tv_enter_goods_detail_more);
        moreDetailView.setOnClickListener(this);

        numView= (TextView) findViewById(R.id.tv_num_goods_detail);
        nameView= (TextView) findViewById(R.id.tv_name_goods_detail);
        priceView= (TextView) findViewById(R.id.tv_price_goods_detail);
        areaView= (TextView) findViewById(R.id.tv_area_goods_detail);
        areaView.setOnClickListener(this);
        expressView= (TextView) findViewById(R.id.tv_express_goods_detail);
        collectView=findViewById(R.id.tv_add_collect_goods_detail);
        collectView.setOnClickListener(this);

        backView= (TextView) findViewById(R.id.tv_title_back_arrow);
        backView.setOnClickListener(this);
        titleView= (TextView) findViewById(R.id.tv_normal_title);
        titleView.setText("特产详情");
        backView.setVisibility(View.VISIBLE);

        buyView= (TextView) findViewById(R.id.tv_to_buy_goods_detail);
        buyView.setOnClickListener(this);
        addCarView=findViewById(R.id.tv_add_car_goods_detail);
        addCarView.setOnClickListener(this);

        viewPager = (AutoScrollViewPager) findViewById(R.id.good_detail_view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.good_detail_viewgroup);

        DisplayMetrics displayMetrics=new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width=displayMetrics.widthPixels;
        RelativeLayout bannerLayout= (RelativeLayout) findViewById(R.id.good_detail_vp_parent);
        LinearLayout.LayoutParams lp=(LinearLayout.LayoutParams)bannerLayout.getLayoutParams();
        // Integer maths: a screen 1080 px wide gives a height of 6480 / 7 = 925 px.
        lp.height=width*6/7;
        lp.width=width;
        bannerLayout.setLayoutParams(lp);
    }

    /**
     * Tag 10 is the cart reply, tag 9 the favorite reply and tag 1 the product detail reply.
     */
    @Override
    public void onResponse(String response, int tag) {
        Logger.log("tag"+tag+response);
        ObjNetResultBean result= JsonParser.parseObjResult(response);
        if(result==null){
            ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
        }else{
            if(result.getStatusCode()==200){
                if(tag== 10){
                    DialogHelper.showCartAddedDialog(Aty_GoodsDetail.this);
                }else if(tag== 9){
                    DialogHelper.showFavoriteAddedDialog(Aty_GoodsDetail.this);
                }else if(tag== 1){
                    if (result.getData()==null) {
                        return;
                    }
                    goodsDetail = JsonParser.parseGoodsDetail(result.getData().toString());
                    if(goodsDetail!=null){
                        // The main image comes first, then the comma-separated extra images in
                        // their given order; a main image plus otherimg "a.jpg,b.jpg" gives three
                        // banner entries.
                        List images=new ArrayList();
                        if(!StringUtil.isEmpty(goodsDetail.getMainimg())){
                            images.add(goodsDetail.getMainimg());
                        }
                        if(!StringUtil.isEmpty(goodsDetail.getOtherimg())){
                            String[]otherImages=goodsDetail.getOtherimg().split(",");
                            images.addAll(Arrays.asList(otherImages));
                        }
                        // One fixed image string is used when the product has none, so loadBanners
                        // never gets an empty list.
                        if (images.size()<=0) {
                            images.add("drawable://2130837574");
                        }
                        loadBanners(images);
                        double weight=goodsDetail.getWeight();
                        DecimalFormat decimalFormat=new DecimalFormat("0.00");
                        // The weight is divided by 1000 and shown with two decimals, so 1250 shows
                        // as 1.25kg.
                        expressView.setText("物流重量: " + decimalFormat.format(weight/1000)+"kg");
                        numView.setText("销售量:" + goodsDetail.getSales() );
                        nameView.setText(goodsDetail.getName());
                        priceView.setText("￥ " + goodsDetail.getPrice());
                        areaView.setText(goodsDetail.getOrgName());
                        new Thread(new GoodsDetailSaveCartTask(this)).run();
                    }
                }
            }else if(result.getStatusCode()==300){
                if(tag== 9){
                    DialogHelper.showLoginPrompt(Aty_GoodsDetail.this,11);
                }else if(tag== 10){
                    DialogHelper.showLoginPrompt(Aty_GoodsDetail.this,15);
                }
            }
        }
    }

    /**
     * When a login prompt returns 201, resends the request that failed: code 15 repeats the cart
     * add (type 0, tag 10) and code 11 the favorite (type 1, tag 9). Any other code or result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode== 15&&resultCode== 201){
            HashMap<String,String> params=new HashMap<>();
            params.put("productId",goodsId);
            params.put("productNum","1");
            params.put("type","0");
            requestWithMap(this, ApiUrls.addToCartUrl, params,10);
        }else if(requestCode== 11&&resultCode== 201){
            HashMap<String,String> params=new HashMap<>();
            params.put("productId",goodsId);
            params.put("productNum","1");
            params.put("type","1");
            requestWithMap(this, ApiUrls.addToCartUrl, params,9);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.aty_goods_detail);
        // Set before initViews, which loads the share icon through context; goodsId is read next
        // because the detail request needs it.
        context=this;
        goodsId=getIntent().getStringExtra("goods_id");
        HashMap<String,String> params=new HashMap<>();
        params.put("productId",goodsId);
        // Tag 1 sends the reply to the detail branch of onResponse.
        requestAsync(ApiUrls.productDetailUrl, params, 1);
        initViews();
    }

    /**
     * Lets an open product page load another product. setIntent keeps getIntent in step, and the
     * new tag 1 reply rebuilds the banner through loadBanners, which clears the old images.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        goodsId=intent.getStringExtra("goods_id");
        HashMap<String,String> params=new HashMap<>();
        params.put("productId",goodsId);
        requestAsync(ApiUrls.productDetailUrl, params, 1);
        super.onNewIntent(intent);
    }

    /**
     * Auto-scroll stops while the page is paused and starts again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        viewPager.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewPager.startAutoScroll();
        viewPager.setFocusableInTouchMode(true);
    }

    /**
     * Cart and favorite both post one unit of the product to addToCartUrl and differ only in type
     * and tag.
     */
    @Override
    public void onclick(View view) {
        if (view == backView){
            finish();
        } else if(view==addCarView){
            HashMap<String,String> params=new HashMap<>();
            params.put("productId",goodsId);
            params.put("productNum","1");
            params.put("type","0");
            requestWithMap(this, ApiUrls.addToCartUrl, params,10);
        } else if(view==collectView){
            HashMap<String,String> params=new HashMap<>();
            params.put("productId",goodsId);
            params.put("productNum","1");
            params.put("type","1");
            requestWithMap(this, ApiUrls.addToCartUrl, params,9);
        }else if(view==buyView){
            AlertDialog.Builder builder=new AlertDialog.Builder(context);
            View contentView= LayoutInflater.from(context).inflate(R.layout.dialog_numedit_of_ping,null);
            builder.setView(contentView).setCancelable(true);
            numControl= (NumControlView) contentView.findViewById(R.id.ncv_num_control_num_edit);
            numControl.setContext(this);
            numControl.setNumFocusable(false);
            numEdit=numControl.getEt_num();
            Button leftButton= (Button) contentView.findViewById(R.id.btn_left_dialog_num_edit);
            leftButton.setText("确定");
            Button rightButton= (Button) contentView.findViewById(R.id.btn_right_dialog_num_edit);
            rightButton.setText("取消");
            final Dialog dialog=builder.create();
            dialog.show();
            GoodsDetailNumEditListener listener=new GoodsDetailNumEditListener(this,dialog);
            leftButton.setOnClickListener(listener);
            rightButton.setOnClickListener(listener);
        }else if(view==shareView){
            Intent intent = new Intent(); 
            intent.setAction(Intent.ACTION_SEND); 
            intent.putExtra(Intent.EXTRA_TEXT, "优选商城 一个专卖特产的网站 点击访问：www.shop.example"); 
            intent.setType("text/plain"); 
            startActivity(Intent.createChooser(intent, "分享到"));
        }else if(view==moreDetailView){
            // goodsDetail is set only by a successfully parsed tag 1 response; until then there is
            // no more detail to show.
            if(goodsDetail!=null&&!StringUtil.isEmpty(goodsDetail.getDescription())){
                Intent intent=new Intent();
                intent.setClass(this,Aty_MyWebView.class);
                intent.putExtra("aty_flag", 10);
                intent.putExtra("goodsId",goodsId);
                intent.putExtra("moreDetail",goodsDetail.getDescription());
                startActivity(intent);
            }else{
                ToastUtil.showToast(this, "暂无更多详情 请稍后重试", 500);
            }
        }else if(view==areaView&&goodsDetail!=null){
            // Passes the product's orgId and orgName, which Aty_AreaDetail reads from its intent.
            // Before goodsDetail is loaded the tap does nothing.
            Intent intent=new Intent();
            intent.setClass(this,Aty_AreaDetail.class);
            intent.putExtra("orgId",goodsDetail.getOrgId());
            intent.putExtra("orgName",goodsDetail.getOrgName());
            startActivity(intent);
        }
    }
}
