/*
 * Gson TypeAdapter for Double that accepts a JSON number, a JSON null or a numeric string, and
 * writes values back through JsonWriter.value.
 */
package com.syvavan.libcore.http.gsondefault;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

class DoubleTypeAdapter extends TypeAdapter<Double> {

    @Override
    public Double read(JsonReader reader) throws IOException {
        switch (reader.peek()) {
            case NUMBER:
                return reader.nextDouble();
            case NULL:
                reader.nextNull();
                return null;
            case STRING: {
                String string = reader.nextString();
                // An empty string becomes 0.0 rather than null. A non-numeric string such as "abc"
                // makes Double.parseDouble throw NumberFormatException.
                if (string == null || "".equals(string)) {
                    return 0.0;
                }

                return Double.parseDouble(string);
            }
            // Any other token is skipped before the exception is thrown, so the reader is already
            // past the rejected value.
            default:
                reader.skipValue();
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        out.value(value);
    }
}
