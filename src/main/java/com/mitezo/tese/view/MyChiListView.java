package com.mitezo.tese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class MyChiListView extends ListView {

	public MyChiListView(Context context) {
		super(context);
	}

	public MyChiListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChiListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// measure with an unbounded height so every item is laid out
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec holds, because its top two bits carry
		// the mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

	// touch events are not handled by this list
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false lets touch events go on to the parent.
		return false;
	}

}
