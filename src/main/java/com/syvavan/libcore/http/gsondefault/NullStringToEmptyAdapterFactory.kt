/*
 * Gson asks the factory for an adapter for each type; create answers only for String and returns
 * null for the rest, which sends Gson on to its other factories.
 */
package com.syvavan.libcore.http.gsondefault

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads a JSON null where a String is expected as "" instead; other types are left to Gson.
 */
class NullStringToEmptyAdapterFactory : TypeAdapterFactory {
    @Suppress("UNCHECKED_CAST")
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        if (type.rawType != String::class.java) {
            return null
        }
        return StringNullAdapter() as TypeAdapter<T>
    }

    private class StringNullAdapter : TypeAdapter<String>() {
        override fun read(reader: JsonReader): String {
            // Consuming the null with nextNull moves the reader past it, so the next value is read
            // from the right place.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return ""
            }
            // nextString also takes a JSON number and yields its text, so 200 reads as "200".
            return reader.nextString()
        }

        override fun write(writer: JsonWriter, value: String?) {
            if (value == null) {
                writer.nullValue()
            } else {
                writer.value(value)
            }
        }
    }
}
