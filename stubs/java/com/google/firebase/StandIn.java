// Stand-in helper shared by the Firebase stand-ins (Firestore, Auth, Realtime Database), which no
// registry serves: turns objects into plain values and completes Tasks on the main looper.
package com.google.firebase;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.PropertyName;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class StandIn {
    /** Maps POJOs by their fields; a field's @PropertyName gives its key. */
    public static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .serializeSpecialFloatingPointValues()
            .setFieldNamingStrategy(f -> {
                PropertyName name = f.getAnnotation(PropertyName.class);
                return name != null ? name.value() : f.getName();
            })
            .create();

    private StandIn() {
    }

    public static JsonElement toJson(Object value) {
        return GSON.toJsonTree(value);
    }

    /** A fresh copy made of HashMap, ArrayList, Long, Double, Boolean and String. */
    public static Object toPlain(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), toPlain(e.getValue()));
            }
            return map;
        }
        if (json.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(toPlain(e));
            return list;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String number = p.getAsString();
        return number.matches("-?\\d+") ? (Object) Long.parseLong(number) : (Object) Double.parseDouble(number);
    }

    /** A task that succeeds (or fails, when error is set) on the main looper, as the real clients do. */
    public static <T> Task<T> complete(T result, Exception error) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        post(() -> {
            if (error != null) source.setException(error);
            else source.setResult(result);
        });
        return source.getTask();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
