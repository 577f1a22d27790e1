// Stand-in for PickerView's WheelAdapter (not the real SDK). The app implements it under three
// spellings (getItemsCount here, getItemCount in wheel.WheelItemAdapter, a() in y8.a_2); each
// implementation overrides one of the two counts and the other follows it.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {
    default int getItemsCount() { return getItemCount(); }

    default int getItemCount() { return getItemsCount(); }

    T getItem(int index);

    int indexOf(T o);
}
