/*
 * Drives a multi-level location picker in which each tap either moves down into the tapped area's
 * sub-areas or, at a leaf, ends the picker activity. The levels chosen on the way down collect in
 * the static map Location_SelFrag.selectedParams, keyed by each area's type with its name as the
 * value. Because the map is static, it survives the fragment swaps.
 */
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A row counts as a leaf when its getDicAreas() is null or empty; tapping such a row ends
        // the selection.
        if (frag.areas == null || frag.areas.get(position).getDicAreas() == null || frag.areas.get(position).getDicAreas().size() == 0) {
            Intent intent = new Intent();
            for (Map.Entry<String, String> entry : Location_SelFrag.selectedParams.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
            intent.putExtra(frag.areas.get(position).getType(), frag.areas.get(position).getName());
            // The levels chosen are handed on, so the next selection starts from none.
            Location_SelFrag.selectedParams.clear();
            // The caller receives result code 10 with an Intent holding every level picked on the
            // way down plus the tapped leaf.
            frag.getActivity().setResult(10, intent);
            frag.getActivity().finish();
        } else {
            // Records this level, then shows a new Location_SelFrag for the sub-areas in the same
            // container; addToBackStack lets Back return to this level.
            Location_SelFrag.selectedParams.put(frag.areas.get(position).getType(), frag.areas.get(position).getName());
            Location_SelFrag locationFrag = new Location_SelFrag(frag.areas.get(position).getDicAreas());
            FragmentTransaction transaction = frag.getFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_location_select_frag_content, locationFrag, "Three");
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
