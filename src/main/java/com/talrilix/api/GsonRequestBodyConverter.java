/*
 * Retrofit request converter that serialises a value with a Gson TypeAdapter into an in-memory
 * string and sends that string as a UTF-8 JSON body.
 */
package com.talrilix.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Writes a request body as plain JSON text with the given Gson adapter.
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        StringWriter text = new StringWriter();
        // newJsonWriter applies this Gson instance's own output settings.
        JsonWriter jsonWriter = gson.newJsonWriter(text);
        adapter.write(jsonWriter, value);
        // close throws IOException if the adapter left the JSON document incomplete.
        jsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, text.toString());
    }
}
