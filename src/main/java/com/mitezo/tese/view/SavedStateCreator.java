/*
 * Builds ViewPager.SavedState objects from a parcel for the support-library parcelable creator,
 * passing the given class loader on to the SavedState constructor; newArray returns an empty array
 * of the requested size.
 */
package com.mitezo.tese.view;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

class SavedStateCreator implements ParcelableCompatCreatorCallbacks<ViewPager.SavedState> {
  @Override
  public ViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
    return createState(source, loader);
  }

  @Override
  public ViewPager.SavedState[] newArray(int size) {
    return createStateArray(size);
  }

  public ViewPager.SavedState createState(Parcel in, ClassLoader loader) {
    return new ViewPager.SavedState(in, loader);
  }

  public ViewPager.SavedState[] createStateArray(int size) {
    return new ViewPager.SavedState[size];
  }
}
