package com.syvavan.clip.module.ui.act

/**
 * The steps' help page: the large-image preview of the help image whose address comes as "url".
 */
class PictureActivity2 : PictureActivity()
