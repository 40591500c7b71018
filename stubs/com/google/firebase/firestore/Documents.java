// Part of the Cloud Firestore stand-in (the real SDK's class mapping is internal too): turns an object into a
// document's fields and back. A Map is taken as the fields; any other object gives its instance fields by
// name, nulls included. toObject makes the class with its no-argument constructor (a Kotlin class whose
// parameters all have defaults has one) and sets the fields the document has, numbers converted to the
// field's type.
package com.google.firebase.firestore;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

final class Documents {
    private Documents() {
    }

    static Map<String, Object> toMap(Object object) {
        Map<String, Object> fields = new LinkedHashMap<>();
        if (object instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) object).entrySet()) fields.put(String.valueOf(entry.getKey()), entry.getValue());
            return fields;
        }
        try {
            // Only the class's own fields, annotations ignored; Firestore's mapper also takes
            // inherited properties and honors @Exclude and @PropertyName.
            for (Field field : object.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                fields.put(field.getName(), field.get(object));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return fields;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !data.containsKey(field.getName())) continue;
                field.setAccessible(true);
                field.set(object, convert(data.get(field.getName()), field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of " + type.getName(), e);
        }
    }

    /** Numbers as the database keeps them: whole ones as Long, others as Double. */
    static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        if (value instanceof Float) return ((Float) value).doubleValue();
        return value;
    }

    private static Object convert(Object value, Class<?> type) {
        if (!(value instanceof Number)) return value;
        Number number = (Number) value;
        // Out-of-range Longs wrap here; Firestore's mapper throws.
        if (type == int.class || type == Integer.class) return number.intValue();
        if (type == long.class || type == Long.class) return number.longValue();
        if (type == double.class || type == Double.class) return number.doubleValue();
        if (type == float.class || type == Float.class) return number.floatValue();
        return value;
    }
}
