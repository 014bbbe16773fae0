package com.brarofen.eyepetizer.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The Gson of the v1 endpoints, whose JSON keys are snake_case: a field itemList reads and
 * writes the key "item_list"; a @SerializedName still wins. One shared instance; Gson is
 * thread-safe.
 */
public class CustomGson {

    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static Gson getGson() {
        return gson;
    }
}
