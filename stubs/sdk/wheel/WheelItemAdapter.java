// Stand-in for PickerView's WheelAdapter under the name wheel.WheelItemAdapter (count as getItemCount) (not the real SDK).
package wheel;

import com.contrarywind.adapter.WheelAdapter;

public interface WheelItemAdapter<T> extends WheelAdapter<T> {
    @Override
    int getItemCount();

    @Override
    default int getItemsCount() { return getItemCount(); }
}
