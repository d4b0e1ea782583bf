/*
 * Shows the tracking history for one order. initViews sends the orderNo extra to expressLookUrl,
 * and onResponse parses the reply into a waybill number, a carrier name and a list of stations.
 * Stations are sorted with FareDetailComparator and replace whatever the adapter held before. An
 * empty list hides the scroll view and shows the no-tracking text instead.
 */
package com.mitezo.tese.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.FareDetailAdapter;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.FareDetailBean;
import com.mitezo.tese.beans.FareDetailListBean;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class Aty_FareDetail extends NetActivity {

    private View backView;
    private TextView titleView;
    PullToRefreshScrollView refreshScrollView;
    private MyListView listView;
    /**
     * Backing list handed to FareDetailAdapter; its contents change only through the adapter's
     * clearDetails and addDetails.
     */
    private List<FareDetailBean> stations;
    private FareDetailAdapter stationAdapter;
    private TextView fareNumView;
    private TextView fareNameView;
    private TextView noFareView;

    private void initViews(){
        backView=findViewById(R.id.tv_left_arrow_main);
        backView.setOnClickListener(this);

        titleView= (TextView) findViewById(R.id.tv_title_main);
        titleView.setText("物流详情");
        refreshScrollView= (PullToRefreshScrollView) findViewById(R.id.ptrsv_fare_detail);
        listView= (MyListView) findViewById(R.id.mlv_list_fare_detail);
        stations=new ArrayList<FareDetailBean>();
        stationAdapter=new FareDetailAdapter(this, stations);
        listView.setAdapter(stationAdapter);

        fareNumView=(TextView)findViewById(R.id.tv_fare_num_fare_detail);
        fareNameView=(TextView)findViewById(R.id.tv_fare_name_fare_detail);
        noFareView= (TextView) findViewById(R.id.tv_no_fare_fare_detail);
        HashMap<String,String> params=new HashMap<>();
        params.put("orderNo",getIntent().getStringExtra("orderNo"));
        Logger.log(getIntent().getStringExtra("orderNo"));
        // Sent with tag 0, but onResponse handles every reply the same way, whatever its tag.
        requestWithMap(this, ApiUrls.expressLookUrl, params, 0);
        refreshScrollView.setOnRefreshListener(new FareDetailRefreshListener(this));
    }

    @Override
    public void onclick(View view) {
        if (view == backView) {
            finish();
        }
    }
    @Override
    public void onResponse(String response, int tag) {
        Logger.log(response);
        ObjNetResultBean result= JsonParser.parseObjResult(response);
        if(result==null){
            ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
        }else{
            if(result.getStatusCode()==200){
                if(result.getData()!=null){
                    FareDetailListBean detailList= JsonParser.parseFareDetailList(result.getData().toString());
                    List<FareDetailBean> details=detailList.getAcceptStations();
                    // A null station list and an empty one both take the else branch, which also
                    // blanks the number and carrier lines so an earlier result is not left
                    // showing.
                    if(details!=null&&details.size()>0){
                        fareNumView.setText("运单编号： "+detailList.getPostNo());
                        fareNameView.setText("物流公司： "+detailList.getPostName());
                        refreshScrollView.setVisibility(View.VISIBLE);
                        noFareView.setVisibility(View.GONE);
                        // Clearing first makes each reply replace the list, so a second query does
                        // not duplicate stations.
                        stationAdapter.clearDetails();
                        // Sorted in place before being handed over, so the adapter receives the
                        // stations in the comparator's order.
                        Collections.sort(details,new FareDetailComparator(this));
                        stationAdapter.addDetails(details);
                    }else{
                        refreshScrollView.setVisibility(View.GONE);
                        noFareView.setVisibility(View.VISIBLE);
                        fareNumView.setText("");
                        fareNameView.setText("");
                    }
                }
            }else if(result.getStatusCode()==300){
                ToastUtil.showToast(this, "请先登陆！", 500);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().push(this);
        setContentView(R.layout.aty_fare_detail);
        initViews();
    }
}
