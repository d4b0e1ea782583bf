/*
 * On each timer firing, posts a CountdownTick to the fragment's UI thread, because Timer runs its
 * tasks on its own background thread and views must change on the UI thread.
 */
package com.mitezo.tese.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final Alter_KeyFrag frag;
    CountdownTask(Alter_KeyFrag altr_KeyFrag) {
        this.frag = altr_KeyFrag;
    }

    @Override
    public void run() {
        frag.getActivity().runOnUiThread(new CountdownTick(this));
    }
}
