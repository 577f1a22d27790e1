// Stand-in for Banner's image page holder (not the real SDK).
package com.youth.banner.holder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

class BannerImageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
