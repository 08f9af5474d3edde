/*
 * Wraps a list of KeyframesConfigBean values in one immutable holder.
 */
package com.syvavan.clip.module.bean.httpbean

data class KeyframesConfigListBean(
    val list: List<KeyframesConfigBean>
)
