/*
 * Shows one area's page: a looping image banner with dot indicators, a header picture and a list
 * of suggested goods, all filled from the subIndexContentUrl reply. onCreate sets context and
 * calls initViews, which wires the views and sends the first request with tag 10. onResponse
 * parses each reply into areaDetail and fills the goods adapter. On the first reply that carries
 * data it also builds the banner through loadBanners and createIndicators. The refresh,
 * page-change, item-click and add-to-cart callbacks are separate classes that are handed this
 * activity.
 */
package com.mitezo.tese.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.MyApplication;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.BannerPagerAdapter;
import com.mitezo.tese.adapter.GoodsSuggestListAdapter;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.AreaDetailBean;
import com.mitezo.tese.beans.BannerPictureBean;
import com.mitezo.tese.beans.GoodsInfoBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.AutoScrollViewPager;
import com.mitezo.tese.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Aty_AreaDetail extends NetActivity {

    private AutoScrollViewPager viewPager;
    private ImageView[] indicators;
    private LinearLayout indicatorLayout;
    private MyListView goodsListView;
    private View searchView;
    private ImageView areaPictureView;
    private TextView titleNameView;
    private TextView articleView;
    private View backView;
    private TextView cityTitleView;
    private AreaDetailBean areaDetail;
    Context context;
    private GoodsSuggestListAdapter goodsAdapter;
    List<GoodsInfoBean> goodsList;
    PullToRefreshScrollView refreshScrollView;
    /**
     * Kept as a string because request params go in a String-to-String map.
     */
    String pageSize="10";
    /**
     * Paging state copied from the page block of every tag 10 or 11 reply; these start values hold
     * only until the first such reply.
     */
    boolean hasNext=false;
    int pageIndex=1;
    /**
     * Set after the first reply with data, so later replies that call onResponse again do not
     * rebuild the banner.
     */
    private boolean bannersLoaded=false;
    ArrayList<BannerPictureBean> bannerPictures;
    /**
     * Turns each relative carousel path into a full URL and appends it to bannerPictures, creating
     * the list on first use. Then it sets up the pager, the dots and auto-scroll.
     */
    private void loadBanners(List imgs){
        if(bannerPictures==null||bannerPictures.size()==0){
            if(bannerPictures==null){
                bannerPictures = new ArrayList<BannerPictureBean>();
            }
        }
        for (int i = 0; i < imgs.size(); i++) {
            BannerPictureBean bannerPicture = new BannerPictureBean();
            // A path such as "/img/a.jpg" becomes SERVER + "/shop/img/a.jpg".
            bannerPicture.setPictureUrl(ApiUrls.SERVER+"/shop"+imgs.get(i));
            bannerPictures.add(bannerPicture);
        }
        // An area without carousel images gets no banner, dots or auto-scroll.
        if(bannerPictures.isEmpty()){
            return;
        }
        viewPager.setAdapter(new BannerPagerAdapter(this,bannerPictures).setLoop(true));
        createIndicators(bannerPictures.size());
        viewPager.setInterval(2000);
        viewPager.startAutoScroll();
        // start far from the first page so the looping banner can scroll both ways
        viewPager.setCurrentItem(22222 - 22222 % bannerPictures.size());
        viewPager.setOnPageChangeListener(new AreaDetailPageChangeListener(this));
    }
    /**
     * Rebuilds the dot row from scratch with one white ImageView per image, using 3 px side
     * margins, and marks the first dot green. removeAllViews keeps dots from piling up if it runs
     * again.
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
     * Colours the dot at position green and every other dot white. indicators must already be
     * built by createIndicators; a position outside 0 to length-1 leaves all dots white.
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
     * Finds and wires the views and starts the first load. goodsList is the list handed to the
     * adapter, so the adapter's clear and addGoods work on it.
     */
    private void initViews(){
        searchView=findViewById(R.id.ll_main_search);
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(this);

        backView=findViewById(R.id.iv_back);
        backView.setOnClickListener(this);

        cityTitleView= (TextView) findViewById(R.id.tv_title_city);
        areaPictureView= (ImageView) findViewById(R.id.iv_area_pic_area_detail);
        articleView= (TextView) findViewById(R.id.tv_area_article_area_detail);
        articleView.setText("话说"+getIntent().getStringExtra("orgName"));
        articleView.setOnClickListener(this);
        goodsListView= (MyListView) findViewById(R.id.mlv_goods_list);

        titleNameView= (TextView) findViewById(R.id.tv_title_name);
        titleNameView.setVisibility(View.GONE);

        goodsList=new ArrayList<>();
        // Uses context, so onCreate must assign it before calling initViews.
        goodsAdapter=new GoodsSuggestListAdapter(context,new AreaDetailAddToCartCallback(this), goodsList);
        goodsListView.setAdapter(goodsAdapter);
        goodsListView.setOnItemClickListener(new AreaDetailItemClickListener(this));
        cityTitleView.setText(getIntent().getStringExtra("orgName"));
        HashMap<String,String> params=new HashMap<>();
        params.put("pageSize",pageSize);
        params.put("orgId",getIntent().getStringExtra("orgId"));
        // Tag 10 marks this first load; onResponse uses it to show the area picture and to replace
        // the goods rather than append to them.
        requestAsync(ApiUrls.subIndexContentUrl, params, 10);
        refreshScrollView= (PullToRefreshScrollView) findViewById(R.id.area_detail_list_scrollview);
        refreshScrollView.setOnRefreshListener(new AreaDetailRefreshListener(this));
        viewPager = (AutoScrollViewPager) findViewById(R.id.area_detail_view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.area_detail_viewgroup);
    }

    /**
     * Back closes the page. Search opens Aty_Search with searchFlag 0. The article link opens
     * Aty_MyWebView with aty_flag 11 and this area's orgId.
     */
    @Override
    public void onclick(View view) {
        if (view == backView) {
            finish();
        } else if (view == searchView) {
            Intent intent=new Intent();
            intent.setClass(context,Aty_Search.class);
            intent.putExtra("searchFlag",0);
            context.startActivity(intent);
        }else if(view == articleView){
            Intent intent=new Intent();
            intent.setClass(this,Aty_MyWebView.class);
            intent.putExtra("aty_flag", 11);
            intent.putExtra("orgId",getIntent().getStringExtra("orgId"));
            // The orgName sent here is the article view's text, so it carries the prefix added in
            // initViews, not the bare intent extra.
            intent.putExtra("orgName",articleView.getText());
            startActivity(intent);
        }
    }

    /**
     * A null parse result means the reply could not be read, and a network toast is shown; a
     * status other than 200 shows the server's message. Tag 3 confirms an add-to-cart, and tags 10
     * and 11 carry area data.
     */
    @Override
    public void onResponse(String response, int tag) {
        ObjNetResultBean result= JsonParser.parseObjResult(response);
        if(result==null){
            ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
        }else{
            if(result.getStatusCode()==200){
                if(tag== 3){
                    DialogHelper.showCartAddedDialog(Aty_AreaDetail.this);
                }else if(tag== 10||tag== 11){
                    // A 200 reply with no data leaves the screen and the paging state as they
                    // were.
                    if (result.getData()==null) {
                        return;
                    }
                    areaDetail = JsonParser.parseAreaDetail(result.getData().toString());
                    hasNext=result.getPage().isHasNext();
                    pageIndex=result.getPage().getPageIndex();
                    // Only the first-load tag clears the goods, so tag 11 replies add to what is
                    // already shown.
                    if(tag== 10){
                        if (areaDetail.getOrg()!=null) {
                            ImageLoader.getInstance().displayImage(ApiUrls.SERVER+"/shop"+areaDetail.getOrg().getMainimg(),areaPictureView, MyApplication.createBlankOptions());
                        }
                        goodsAdapter.clear();
                    }
                    if(areaDetail.getProducts()!=null){
                        List<GoodsInfoBean> goods=areaDetail.getProducts();
                        goodsAdapter.addGoods(goods);
                    }
                    if(!bannersLoaded) {
                        loadBanners(areaDetail.getCarouselImages());
                        bannersLoaded=true;
                    }
                }
            }else{
                ToastUtil.showToast(context, result.getMessage(), 500);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.aty_area_detail);
        // Must come before initViews, which passes context to the goods adapter.
        context=this;
        initViews();
    }

    /**
     * Auto-scroll runs only while the page is in the foreground: it stops here and starts again in
     * onResume.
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
}
