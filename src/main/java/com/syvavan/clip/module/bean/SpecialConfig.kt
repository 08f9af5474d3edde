/*
 * Pairs optional filter and keyframe settings, both mutable and null by default.
 */
package com.syvavan.clip.module.bean

import com.syvavan.clip.module.bean.httpbean.FilterResp
import com.syvavan.clip.module.bean.httpbean.KeyframesConfigListBean

class SpecialConfig(var filterResp: FilterResp? = null, var Keyframes:KeyframesConfigListBean? = null){
}
