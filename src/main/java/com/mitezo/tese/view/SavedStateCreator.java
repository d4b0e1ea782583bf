package com.mitezo.tese.view;

import android.os.Parcel;

class SavedStateCreator implements android.support.v4.d.e {
  @Override
  public Object a(Parcel source, ClassLoader loader) {
    return createState(source, loader);
  }

  @Override
  public Object[] a(int size) {
    return createStateArray(size);
  }

  public ViewPager.SavedState createState(Parcel in, ClassLoader loader) {
    return new ViewPager.SavedState(in, loader);
  }

  public ViewPager.SavedState[] createStateArray(int size) {
    // The array slots start out null.
    return new ViewPager.SavedState[size];
  }
}
