/*
 * Captures the generic type BaseModel<Any> in a TypeToken so Gson can deserialize responses into
 * it at runtime.
 */
package com.syvavan.clip.module.http

import com.syvavan.libcore.http.bean.BaseModel
import com.google.gson.reflect.TypeToken

class BeanModelType : TypeToken<BaseModel<Any>>()
