// Stand-in for PickerView's OnItemSelectedListener (not the real SDK).
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
