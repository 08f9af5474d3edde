/*
 * Wraps a list of Rule values; as a plain class rather than a data class, it gets no generated
 * equals, hashCode or toString.
 */
package com.syvavan.clip.module.bean.httpbean

class RulesResultResp(val rules: List<Rule>)
