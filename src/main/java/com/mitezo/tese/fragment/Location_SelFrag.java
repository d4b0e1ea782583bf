/*
 * Lists SelAreaBean entries for picking a location. The list comes in through the constructor, is
 * stored in the fragment arguments, and is read back from them in onCreateView, so an instance the
 * framework recreates gets it too. Item clicks go to LocationItemClickListener with this fragment.
 */
package com.mitezo.tese.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mitezo.tese.NetFragment;
import com.mitezo.tese.R;
import com.mitezo.tese.adapter.LocationAdapter;
import com.mitezo.tese.beans.SelAreaBean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Location_SelFrag extends NetFragment {

    private ListView listView;
    private LocationAdapter adapter;

    List<SelAreaBean> areas;
    /**
     * Static, so one map is shared by every instance and outlives each of them.
     */
    static HashMap<String, String> selectedParams = new HashMap<>();

    /**
     * For the framework, which restores the fragment with the arguments the other constructor set.
     */
    public Location_SelFrag() {
    }

    /**
     * The list must be Serializable, such as an ArrayList, or the cast throws ClassCastException.
     */
    public Location_SelFrag(List areas) {
        this.areas = areas;
        Bundle arguments = new Bundle();
        arguments.putSerializable("areas", (Serializable) areas);
        setArguments(arguments);
    }

    private void initViews(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.lv_province_city_add_location);
        adapter = new LocationAdapter(getContext(), areas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LocationItemClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_location_sel, null);
        // Read from the arguments rather than the field, because an instance rebuilt with the
        // no-argument constructor never set the field.
        areas = (List<SelAreaBean>) getArguments().getSerializable("areas");
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewClicked(View v) {

    }

    @Override
    public void onResponse(String json, int requestCode) {

    }
}
