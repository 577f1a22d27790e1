// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): in-memory, no network (not the real SDK).
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Nothing is uploaded: the origin, thumb and large images all point at the local file. */
public class V2TIMImageElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0, V2TIM_IMAGE_TYPE_THUMB = 1, V2TIM_IMAGE_TYPE_LARGE = 2;
    private final String path;
    private final List<V2TIMImage> imageList = new ArrayList<>();

    V2TIMImageElem(String path) {
        this.path = path;
        for (int type = V2TIM_IMAGE_TYPE_ORIGIN; type <= V2TIM_IMAGE_TYPE_LARGE; type++) imageList.add(new V2TIMImage(type, path));
    }

    public String getPath() { return path; }

    public List<V2TIMImage> getImageList() { return imageList; }

    public static class V2TIMImage {
        private final int type;
        private final String url;

        V2TIMImage(int type, String url) { this.type = type; this.url = url; }

        public int getType() { return type; }

        public String getUrl() { return url; }
    }
}
