package com.belvotec.android.ui.orientation.event

/**
 * Posted when a measure report was saved, so the open measuring screens (main, orientation,
 * noise) close.
 */
class SaveReportEvent
