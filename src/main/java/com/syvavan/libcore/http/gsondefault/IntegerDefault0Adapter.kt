/*
 * Gson adapter that maps empty or "null" integer input to 0 and serializes Int values as JSON
 * numbers.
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

class IntegerDefault0Adapter : JsonSerializer<Int?>, JsonDeserializer<Int?> {

    override fun serialize(
        src: Int?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonPrimitive(src)
    }

    /**
     * The first try turns a null element, or one that cannot be read as text, into a
     * JsonSyntaxException. It returns 0 for empty text or the literal "null".
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Int {
        try {
            if (StringUtils.isEmpty(json!!.asString) || json.asString == "null") {
                return 0
            }

        } catch (e: Exception) {
            throw JsonSyntaxException(e)
        }

        // Example: "42" gives 42, while "4.2" as a string fails integer parsing and is rethrown as
        // a JsonSyntaxException.
        return try {
            json.asInt
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
