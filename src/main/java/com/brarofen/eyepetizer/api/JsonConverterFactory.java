/*
 * Chooses a reader for each response type Retrofit asks about: a type whose raw class is NetResult
 * goes to fastjson, parsed from the whole body as one string with its full generic type, unless
 * namedForGson finds a @SerializedName field on its result class. Every other type streams through
 * a CustomGson adapter, and both converters close the body when done.
 */
package com.brarofen.eyepetizer.api;

import com.alibaba.fastjson.JSON;
import com.brarofen.eyepetizer.cards.net.NetResult;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads a NetResult with fastjson and any other type with CustomGson; a NetResult whose result
 * names its fields for Gson (@SerializedName, which fastjson doesn't read) with CustomGson too.
 */
class JsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations,
            Retrofit retrofit) {
        Type raw = type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type;
        // NetResult<LoginResponse> takes the fastjson branch when LoginResponse has no
        // @SerializedName field; a subclass of NetResult has another raw class and goes to Gson.
        if (raw == NetResult.class && !namedForGson(type)) {
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws IOException {
                    try {
                        // Passing the full Type keeps the type argument, so the result is built as
                        // its declared class; a fastjson JSONException reaches BaseSubscriber as
                        // code 200.
                        return JSON.parseObject(body.string(), type);
                    } finally {
                        body.close();
                    }
                }
            };
        }
        final TypeAdapter<?> adapter = CustomGson.getGson().getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    JsonReader reader = CustomGson.getGson().newJsonReader(body.charStream());
                    // An empty body makes the reader throw EOFException, which BaseSubscriber
                    // reports as code 200.
                    return adapter.read(reader);
                } finally {
                    body.close();
                }
            }
        };
    }

    private static boolean namedForGson(Type type) {
        if (!(type instanceof ParameterizedType)) {
            return false;
        }
        // Only the first type argument counts: NetResult<CommonListResult<X>> tests
        // CommonListResult, while a raw NetResult, a wildcard or a type variable keeps fastjson.
        Type result = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (result instanceof ParameterizedType) {
            result = ((ParameterizedType) result).getRawType();
        }
        if (!(result instanceof Class)) {
            return false;
        }
        // getDeclaredFields sees this class's own fields only, so an annotation on a superclass
        // field leaves fastjson in charge.
        for (Field field : ((Class<?>) result).getDeclaredFields()) {
            if (field.isAnnotationPresent(SerializedName.class)) {
                return true;
            }
        }
        return false;
    }
}
