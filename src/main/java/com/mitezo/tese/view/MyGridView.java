/*
 * Grid view whose height grows to fit every row instead of taking the height its parent offers.
 */
package com.mitezo.tese.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {

  public MyGridView(Context context) {
    super(context);
  }

  public MyGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * 主要是重写计算高度的
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The size is Integer.MAX_VALUE >> 2 because MeasureSpec keeps its mode in the top two bits;
    // AT_MOST lets the grid take up to that much height.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
