// Stand-in for the TBS X5 core setting keys (not the real SDK).
package com.tencent.smtt.export.external;

public interface TbsCoreSettings {
    String TBS_SETTINGS_USE_SPEEDY_CLASSLOADER = "use_speedy_classloader";
    String TBS_SETTINGS_USE_DEXLOADER_SERVICE = "use_dexloader_service";
}
