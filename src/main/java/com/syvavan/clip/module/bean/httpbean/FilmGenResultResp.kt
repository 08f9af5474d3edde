/*
 * Wraps the list of Context entries from a film generation result.
 */
package com.syvavan.clip.module.bean.httpbean

import com.syvavan.clip.module.bean.Context

class FilmGenResultResp(val context: List<Context>)
