package com.syvavan.clip.module.widget.textwatermark

/**
 * Entity listed in VideoDatabase's @Database; no code reads its rows.
 */
class WatermarkCategory
