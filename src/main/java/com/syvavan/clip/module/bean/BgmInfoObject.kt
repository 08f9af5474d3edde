/*
 * Wraps a list of BgmInfoWrapper entries in one holder object.
 */
package com.syvavan.clip.module.bean

class BgmInfoObject(val list: List<BgmInfoWrapper>)
