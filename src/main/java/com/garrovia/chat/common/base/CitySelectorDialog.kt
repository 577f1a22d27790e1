/*
 * Shows a bottom popup with two linked wheels, one for a province and one for its cities, and
 * reports the choice as province id and name plus city id and name. The companion show builds the
 * popup through XPopup, and only when the list is non-empty. onCreate fills the province wheel and
 * swaps the city wheel's adapter whenever the province changes. It then moves both wheels to the
 * default ids if any are given. Confirm and cancel each dismiss the popup before calling their
 * callback.
 */
package com.garrovia.chat.common.base

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView
import app.util.ScreenHelper
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.weltario.zuiai.R
import com.garrovia.chat.common.net.entity.CityBean
import com.garrovia.chat.common.net.entity.ProvinceBean
import com.lxj.xpopup.XPopup
import extension.setNonDoubleClickListener
import com.contrarywind.adapter.WheelAdapter

class CitySelectorDialog(
    context: Context,
    val title: String? = null,
    val subtitle: String? = null,
    val defaultProvinceId: Int?,
    val defaultCityId: Int?,
    val list: List<ProvinceBean>,
    val onSelected: (Int, String, Int, String) -> Unit, // 省ID、省名、市ID、市名
    val onCancel: () -> Unit = {}) :
    BottomPopupView(context) {

    // Feeds one province's cities to the right wheel. indexOf matches by name, not by id, and
    // gives -1 when no name matches.
    inner class CityWheelAdapter(private val items: List<CityBean>) : WheelAdapter<CityBean> {
        override fun getItem(index: Int): CityBean = items[index]
        override fun indexOf(o: CityBean?): Int = items.indexOfFirst { it.name == o?.name }
        override fun getItemsCount() = items.size
    }

    // Uses the same name-based lookup as the city adapter, over the whole province list.
    inner class ProvinceWheelAdapter(private val items: List<ProvinceBean>) : WheelAdapter<ProvinceBean> {
        override fun getItem(index: Int): ProvinceBean = items[index];
        override fun indexOf(o: ProvinceBean?): Int = items.indexOfFirst { it.name == o?.name }
        override fun getItemsCount() = items.size
    }

    // Inflated into the bottom popup. It must hold the title, the subtitle, both wheels, and the
    // confirm and cancel views that onCreate looks up.
    override fun getImplLayoutId(): Int {
        return R.layout.column_wheel_dialog
    }

    override fun onCreate() {
        super.onCreate()
        // When title or subtitle is null, the layout keeps its own text.
        title?.let { findViewById<TextView>(R.id.wheel_dialog_title).text = it }
        subtitle?.let { findViewById<TextView>(R.id.wheel_dialog_subtitle).text = it }

        val wvProvince = findViewById<WheelView>(R.id.wvLeft)
        val wvCity = findViewById<WheelView>(R.id.wvRight)

        wvProvince.visibility = View.VISIBLE
        wvProvince.adapter = ProvinceWheelAdapter(list)
        // Starts at the first province, and the city wheel below is set up to match it. The
        // default ids near the end may move both wheels later.
        wvProvince.currentItem = 0
        wvProvince.setItemsVisibleCount(5)
        wvProvince.dividerType = WheelView.DividerType.WRAP
        wvProvince.lineSpacingMultiplier = 3f
        wvProvince.dividerColor = Color.parseColor("#ff7a00")
        wvProvince.dividerWidth = ScreenHelper.dp2px(2f, context)
        wvProvince.setCyclic(false)
        // Rebuilds the city wheel for the newly selected province. The old city index is read
        // first so that it can be kept when it still fits.
        wvProvince.setOnItemSelectedListener { position ->
            val currCityIndex = wvCity.currentItem
            if (list[position].cites.isNullOrEmpty()) {
                // 没有下级城市时，以省份本身作为唯一的城市项
                val cityList = listOf(CityBean(list[position].id, list[position].name))
                wvCity.adapter = CityWheelAdapter(cityList)
            } else {
                wvCity.adapter = CityWheelAdapter(list[position].cites)
                // Keeps the old position when it is valid in the new list, and otherwise resets
                // it. For example, at city index 7, a province with 5 cities moves the wheel to 0,
                // while one with 10 cities leaves it at 7.
                if (currCityIndex >= wvCity.adapter.itemsCount) {
                    wvCity.currentItem = 0
                }
            }
        }

        wvCity.visibility = View.VISIBLE
        // Matches the province wheel's first position. When the dialog is built through show, the
        // list is non-empty, so list[0] exists.
        wvCity.adapter = CityWheelAdapter(list[0].cites)
        wvCity.currentItem = 0
        wvCity.setItemsVisibleCount(5)
        wvCity.dividerType = WheelView.DividerType.WRAP
        wvCity.lineSpacingMultiplier = 3f
        wvCity.dividerColor = Color.parseColor("#ff7a00")
        wvCity.dividerWidth = ScreenHelper.dp2px(2f, context)
        wvCity.setCyclic(false)

        findViewById<View>(R.id.tv_confirm).setNonDoubleClickListener {
            dismiss()
            // The wheels are read after dismiss, so the callback gets the positions they held at
            // the moment of the click.
            val province = list[wvProvince.currentItem]
            try {
                // A province without cities reports city id 0 and an empty name, not the
                // province-named item that the wheel shows for it.
                val city =
                    if (list[wvProvince.currentItem].cites.isNullOrEmpty()) CityBean(
                        0,
                        ""
                    )
                    else list[wvProvince.currentItem].cites[wvCity.currentItem]
                onSelected(
                    province.id, province.name, city.id, city.name
                )
            } catch (ex: Exception) {
                // Any failure while picking the city, such as a city index past the end of the
                // list, still reports the province, with city id 0 and an empty name.
                ex.printStackTrace()
                onSelected(
                    province.id,
                    province.name,
                    0, ""
                )
            }
        }

        findViewById<View>(R.id.tv_cancel).setNonDoubleClickListener {
            dismiss()
            onCancel()
        }

        // Only positive ids are looked up. A null, zero or negative id leaves both wheels at the
        // first item.
        if (defaultProvinceId != null && defaultProvinceId > 0) {
            // map serves only as a loop. Every province is checked, so with duplicate ids the last
            // match wins.
            list.map { item ->
                if (defaultProvinceId == item.id) {
                    wvProvince.currentItem = list.indexOf(item)

                    // Loads the default province's own cities before the city id is searched among
                    // them.
                    wvCity.adapter = CityWheelAdapter(item.cites)
                    // An unmatched or non-positive city id leaves the city wheel's position
                    // untouched by this block.
                    if (defaultCityId != null && defaultCityId > 0) {
                        item.cites.map { city ->
                            if (defaultCityId == city.id) {
                                wvCity.currentItem = item.cites.indexOf(city)
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        fun show(
            context: Context,
            title: String? = null,
            subtitle: String? = null,
            defaultProvinceId: Int? = null,
            defaultCityId: Int? = null,
            list: List<ProvinceBean>?,
            onSelected: (Int, String, Int, String) -> Unit, // 省ID、省名、市ID、市名
            onCancel: () -> Unit = {}
        ) {
            // When the list is null or empty, returns without showing anything and without calling
            // onCancel, which also keeps list[0] in onCreate from failing.
            if (list.isNullOrEmpty()) return
            // 创建容器
            XPopup.Builder(context).asCustom(
                CitySelectorDialog(
                    context,
                    title,
                    subtitle,
                    defaultProvinceId,
                    defaultCityId,
                    list,
                    onSelected,
                    onCancel
                )
            ).show()
        }
    }
}
