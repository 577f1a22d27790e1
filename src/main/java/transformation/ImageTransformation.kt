package transformation

import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** 头像的圆形裁剪 */
class ImageTransformation : CircleCrop()
