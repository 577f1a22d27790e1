/*
 * Runs VideoManager.reportVideo when invoked, the same behavior as VideoReportAction.
 */
package com.garrovia.chat.im.view

import app.call.VideoManager

internal val VideoReportClick: () -> Unit = { VideoManager.reportVideo() }
