// Stand-in for the TBS X5 resource error (not the real SDK).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
