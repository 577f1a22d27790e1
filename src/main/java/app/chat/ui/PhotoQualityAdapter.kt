/*
 * Shows a fixed grid of five sample photos, each with a title and a pass or fail mark. icons and
 * titles are parallel lists indexed by position.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.weltario.zuiai.R
import databinding.PhotoQualityItemBinding

class PhotoQualityAdapter : RecyclerView.Adapter<PhotoQualityAdapter.PhotoQualityViewHolder>(){
    /**
     * The row count comes from icons, so titles needs at least as many entries.
     */
    val icons = listOf(R.mipmap.photo_sample_clear, R.mipmap.photo_sample_half_body,R.mipmap.photo_sample_blurry,R.mipmap.photo_sample_revealing,R.mipmap.photo_sample_over_edited)
    val titles = listOf("清晰近照","上半身照","模糊不清","过于暴露","P图过度")
    override fun onBindViewHolder(holder: PhotoQualityViewHolder, position: Int) {
        holder.binding.run {
            photo.setImageResource(icons[position])
            title.text = titles[position]
            // Only the first two samples, the clear close-up and the upper-body shot, get the pass
            // mark.
            mark.setImageResource(if (position < 2) R.mipmap.ic_photo_pass else R.mipmap.ic_photo_fail)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoQualityViewHolder {
        val binding = PhotoQualityItemBinding.inflate(LayoutInflater.from(parent.context))
        return PhotoQualityViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return icons.size
    }

    inner class PhotoQualityViewHolder(val binding: PhotoQualityItemBinding): RecyclerView.ViewHolder(binding.root){

    }
}
