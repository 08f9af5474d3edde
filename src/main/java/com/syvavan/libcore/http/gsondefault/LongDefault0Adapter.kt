/*
 * Gson adapter that reads empty or "null" input as 0L and writes Long values as JSON numbers.
 */
package com.syvavan.libcore.http.gsondefault

import com.syvavan.libcore.util.StringUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.JsonSyntaxException
import java.lang.reflect.Type

class LongDefault0Adapter: JsonSerializer<Long?>, JsonDeserializer<Long?>   {

    override fun serialize(
        src: Long?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src)
    }

    /**
     * The element is read as text first. A null element, or one without a text form, therefore
     * fails as a JsonSyntaxException before the 0L default is checked.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Long {
        try {
            if (StringUtils.isEmpty(json!!.asString) || json.asString == "null") {
                return 0L
            }

        } catch (e: Exception) {
            throw JsonSyntaxException(e)
        }

        // Example: "9000000000" exceeds Int range but parses to 9000000000L; non-numeric text is
        // rethrown as a JsonSyntaxException.
        return try {
            json.asLong
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
