/*
 * Carries share content; get builds one by copying the four share fields from a UserDetailBean.
 */
package com.garrovia.chat.common.net.entity

data class ShareBean(
    val shareTitle:String,
    val sharedSubtitle:String,
    val sharePic:String,
    val shareUrl:String,
    val imageBase64:String? =null,
    val copy:String? =null,
    val type :Int=0
){
   companion object{
       /**
        * imageBase64 and copy stay null here, and type stays 0.
        */
       fun get(bean: UserDetailBean): ShareBean {
           return ShareBean(
               shareTitle = bean.shareTitle, sharedSubtitle = bean.sharedSubtitle,
               sharePic = bean.sharePic, shareUrl = bean.shareUrl
           )
       }
   }
}
