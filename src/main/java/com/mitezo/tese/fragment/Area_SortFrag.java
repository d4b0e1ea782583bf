/*
 * Shows a two-pane area picker. The left list holds the areas loaded from the org list endpoint,
 * and the right list shows the leaf organisations of one area. A search row opens Aty_Search.
 * onResume() uses MyApplication's pending flag and the local loaded flag to decide whether to
 * load, apply a pending selection, or do nothing. onResponse fills both adapters, caches the raw
 * data, and applies the selection when the load was requested with code 2. The root view is built
 * once and reused whenever the view is recreated.
 */
package com.mitezo.tese.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mitezo.tese.MyApplication;
import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.activity.Aty_Search;
import com.mitezo.tese.adapter.AreaSortAdapter;
import com.mitezo.tese.adapter.AreaSortRightAdapter;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.AreaSortBean;
import com.mitezo.tese.beans.AryNetResultBean;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.MyListView;

import java.util.ArrayList;

public class Area_SortFrag extends NetFragment {
    private ListView leftList;
    private MyListView rightList;
    private View rootView;
    /**
     * Handed to leftAdapter at creation. showSelectedArea() reads areas from it by index.
     */
    ArrayList<AreaSortBean> areaSorts;
    AreaSortAdapter leftAdapter;
    AreaSortRightAdapter rightAdapter;
    ScrollView rightScroll;
    private View searchArea;
    private TextView titleView;
    /**
     * Together with MyApplication.isPending(), this flag picks the branch taken in onResume().
     */
    private boolean loaded = false;

    /**
     * Highlights the pending area in the left list and replaces the right list with that area's
     * leaf organisations. The index comes from MyApplication.consumePendingAreaIndex().
     */
    private void showSelectedArea() {
        int index = MyApplication.consumePendingAreaIndex();
        leftAdapter.setSelectedPosition(index);
        rightAdapter.clearAreas();
        rightAdapter.addAreas(areaSorts.get(MyApplication.consumePendingAreaIndex()).getLeafOrg());
    }
    private void initViews(View rootView) {
        titleView = (TextView) rootView.findViewById(R.id.tv_normal_title);
        titleView.setText("分站选择");
        searchArea = rootView.findViewById(R.id.rl_area_search_area_sort);
        searchArea.setOnClickListener(this);
        leftList = (ListView) rootView.findViewById(R.id.lv_area_sort_left);
        rightList = (MyListView) rootView.findViewById(R.id.lv_area_sort_right);
        areaSorts = new ArrayList<>();
        rightScroll= (ScrollView) rootView.findViewById(R.id.sv_tag_area_sort_right);
        leftAdapter = new AreaSortAdapter(getContext(), areaSorts);
        rightAdapter = new AreaSortRightAdapter(getContext(), new ArrayList<>());
        leftList.setAdapter(leftAdapter);
        // Left-list item clicks go to AreaSortItemClickListener, which receives this fragment.
        leftList.setOnItemClickListener(new AreaSortItemClickListener(this));
        rightList.setAdapter(rightAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only once. Later calls return the same tree, so adapters
        // and loaded data persist across view recreation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_area_sort, null);
            initViews(rootView);
        }

        // A reused view may still be attached to its previous container, and adding a view that
        // already has a parent throws IllegalStateException, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }



    @Override
    public void onViewClicked(View v) {
        if (searchArea == v) {
            Intent intent = new Intent();
            intent.setClass(getContext(), Aty_Search.class);
            intent.putExtra("searchFlag", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onResponse(String json, int requestCode) {
        Logger.log(json);
        // 1 is a plain load; 2 is a load that then applies the pending selection, as requested
        // from onResume().
        if(requestCode==1||requestCode==2) {
            AryNetResultBean netResult = JsonParser.parseArrayResult(json);
            if (netResult == null) {
                ToastUtil.showToast(getContext(), "获取数据失败,请检查网络重试", 500);
            } else if (netResult.getStatusCode() == 200) {
                if (netResult.getData() != null) {
                    // Set only when data arrives, so onResume() keeps requesting until a load succeeds.
                    loaded=true;
                    ArrayList<AreaSortBean> list = JsonParser.parseAreaSortList(netResult.getData().toString());
                    // The raw data array is cached under the names Area_Sort and areaJson.
                    CacheUtil.put(getContext(), "Area_Sort", "areaJson", netResult.getData().toString());
                    leftAdapter.clear();
                    leftAdapter.addAll(list);
                    rightAdapter.clearAreas();
                    // The first area's leaf organisations fill the right list by default, until a
                    // pending selection replaces them.
                    rightAdapter.addAreas(list.get(0).getLeafOrg());
                    if (requestCode == 2) {
                        showSelectedArea();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are four cases. Pending and loaded applies the selection now. Pending but not
        // loaded requests with code 2, so the selection follows the load. Neither pending nor
        // loaded requests with code 1. Loaded but not pending does nothing.
        if(MyApplication.isPending()&&loaded){
            showSelectedArea();
        }else if(MyApplication.isPending()&&!loaded){
            requestAsync(ApiUrls.orgListUrl,null,2);
        }else if(!MyApplication.isPending()&&!loaded){
            requestAsync(ApiUrls.orgListUrl,null,1);
        }
    }
}
