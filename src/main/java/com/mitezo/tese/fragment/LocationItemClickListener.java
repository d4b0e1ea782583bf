package com.mitezo.tese.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.mitezo.tese.R;

import java.util.Map;

class LocationItemClickListener implements AdapterView.OnItemClickListener {
    final Location_SelFrag frag;

    LocationItemClickListener(Location_SelFrag location_SelFrag) {
        this.frag = location_SelFrag;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

        // A clicked area with no children ends the selection. Every level chosen so far, plus this
        // one, is returned with result 10, keyed by area type.
        if (frag.areas == null || frag.areas.get(arg2).getDicAreas() == null || frag.areas.get(arg2).getDicAreas().size() == 0) {
            Intent it = new Intent();
            for (Map.Entry<String, String> entry : Location_SelFrag.selectedParams.entrySet()) {
                it.putExtra(entry.getKey(), entry.getValue());
            }
            it.putExtra(frag.areas.get(arg2).getType(), frag.areas.get(arg2).getName());
            // The levels chosen are handed on, so the next selection starts from none.
            Location_SelFrag.selectedParams.clear();
            frag.getActivity().setResult(10, it);
            frag.getActivity().finish();
        } else {
            // selectedParams is static and shared by every level. A repeated type key overwrites
            // the earlier choice.
            Location_SelFrag.selectedParams.put(frag.areas.get(arg2).getType(), frag.areas.get(arg2).getName());
            // The child level replaces the current content and goes on the back stack, so back
            // returns to the parent list.
            Location_SelFrag locationFrag = new Location_SelFrag(frag.areas.get(arg2).getDicAreas());
            FragmentTransaction beginTransaction = frag.getFragmentManager().beginTransaction();
            beginTransaction.replace(R.id.fl_location_select_frag_content, locationFrag, "Three");
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }
}
