package com.talrilix.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.talrilix.utils.Encrypter;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a reply the way the form requests read theirs: the body is Encrypter text, decrypted and
 * then read as JSON with the given Gson adapter. A body that does not decrypt fails the call.
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String json = Encrypter.decrypt(value.string());
            if (json == null) {
                throw new IOException("reply is not encrypted text");
            }
            return adapter.read(gson.newJsonReader(new StringReader(json)));
        } finally {
            value.close();
        }
    }
}
