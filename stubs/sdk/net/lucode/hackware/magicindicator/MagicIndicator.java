// Stand-in for MagicIndicator: a FrameLayout that shows its navigator view and forwards page
// events to it (not the real SDK).
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {
    /** A navigator is a View that follows the pager. */
    public interface IPagerNavigator {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void notifyDataSetChanged();
    }

    private IPagerNavigator navigator;

    public MagicIndicator(Context context) { this(context, null); }

    public MagicIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public IPagerNavigator getNavigator() { return navigator; }

    /**
     * Unlike MagicIndicator, which calls onDetachFromMagicIndicator on the old navigator and
     * onAttachToMagicIndicator on the new one, this stub swaps the child view without either call.
     */
    public void setNavigator(IPagerNavigator navigator) {
        if (this.navigator == navigator) return;
        this.navigator = navigator;
        removeAllViews();
        if (navigator instanceof View) {
            addView((View) navigator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void onPageSelected(int position) {
        if (navigator != null) navigator.onPageSelected(position);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (navigator != null) navigator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
