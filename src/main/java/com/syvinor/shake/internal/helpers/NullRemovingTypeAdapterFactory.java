/*
 * Gson factory that removes null-valued properties from a type's JSON output but keeps those of
 * fields marked JsonMapField. Only types with at least one such field get an adapter. That adapter
 * serializes through the adapter Gson would otherwise pick, prunes the tree, and writes it with
 * nulls enabled. Reading is passed to that adapter unchanged.
 */
package com.syvinor.shake.internal.helpers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.syvinor.shake.internal.JsonMapField;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NullRemovingTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only the raw type's own fields are inspected, so inherited fields land in neither list
        // and their null entries are never removed.
        Field[] declaredFields = type.getRawType().getDeclaredFields();

        final List<String> jsonMapFields = new ArrayList<>();
        final List<String> nullRemovableFields = new ArrayList<>();

        for (Field field : declaredFields) {
            if (field.isAnnotationPresent(JsonMapField.class)) {
                if (field.getAnnotation(SerializedName.class) != null) {
                    jsonMapFields.add(field.getAnnotation(SerializedName.class).value());
                } else {
                    jsonMapFields.add(field.getName());
                }
            } else {
                if (field.getAnnotation(SerializedName.class) != null) {
                    nullRemovableFields.add(field.getAnnotation(SerializedName.class).value());
                } else {
                    nullRemovableFields.add(field.getName());
                }
            }
        }

        // Returning null tells Gson this factory does not handle the type, so the type's usual
        // adapter is used.
        if (jsonMapFields.size() == 0) {
            return null;
        }

        // getDelegateAdapter skips this factory, so serializing through the delegate does not
        // recurse back here.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                JsonElement tree = delegate.toJsonTree(value);
                JsonObject object = tree.getAsJsonObject();

                for (String fieldName : nullRemovableFields) {
                    if (object.has(fieldName) && object.get(fieldName) instanceof JsonNull) {
                        object.remove(fieldName);
                    }
                }

                // Nulls are switched on so the entries left in the tree are written. For example,
                // if a plain field a and a JsonMapField field m are both null, the output is
                // {"m":null}.
                out.setSerializeNulls(true);
                elementAdapter.write(out, object);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                return delegate.read(in);
            }
        };
    }
}
