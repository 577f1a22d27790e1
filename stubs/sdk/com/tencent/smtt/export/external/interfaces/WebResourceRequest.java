// Stand-in for the TBS X5 resource request (not the real SDK).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceRequest {
}
