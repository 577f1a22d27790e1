// Stand-in for Umeng share's platform list (not the real SDK).
package com.umeng.socialize.bean;

/**
 * Only two platforms here; Umeng lists many more.
 */
public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE }
