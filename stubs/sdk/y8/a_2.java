// Stand-in for PickerView's WheelAdapter under its obfuscated name y8.a_2: a() = getItemsCount (not the real SDK).
package y8;

import com.contrarywind.adapter.WheelAdapter;

public interface a_2<T> extends WheelAdapter<T> {
    int a();

    @Override
    default int getItemsCount() { return a(); }

    @Override
    default int getItemCount() { return a(); }
}
