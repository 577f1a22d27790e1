/*
 * Runs VideoManager.reportVideo each time this no-argument callback is invoked.
 */
package com.garrovia.chat.im.view

import app.call.VideoManager

internal val VideoReportAction: () -> Unit = { VideoManager.reportVideo() }
