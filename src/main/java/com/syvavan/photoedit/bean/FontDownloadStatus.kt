/*
 * Download states of a font; TypefaceInfo parcels store them by name.
 */
package com.syvavan.photoedit.bean

enum class FontDownloadStatus {
    NOT_DOWNLOADED,
    DOWNLOADING,
    DOWNLOADED
}
