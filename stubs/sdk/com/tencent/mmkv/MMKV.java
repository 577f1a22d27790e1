// Stand-in for MMKV (com.tencent:mmkv, native), not the real SDK: one in-memory key-value map per id,
// kept for the JVM run under the root that initialize() was given (the app's files dir).
package com.tencent.mmkv;

import android.content.Context;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> instances = new ConcurrentHashMap<>();
    private static volatile String rootDir;

    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private MMKV() {
    }

    public static String initialize(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath() + "/mmkv";
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return mmkvWithID(mmapID, SINGLE_PROCESS_MODE);
    }

    /**
     * The mode is ignored here, and all callers share one in-memory map in this process. In
     * MULTI_PROCESS_MODE, MMKV also shares the stored data with the app's other processes.
     */
    public static MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return instances.computeIfAbsent(rootDir + "/" + mmapID, k -> new MMKV());
    }

    private MMKV put(String key, Object value) {
        if (key == null) return this;
        if (value == null) values.remove(key);
        else values.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    private <T> T get(String key, Class<T> type, T defValue) {
        Object v = key == null ? null : values.get(key);
        return type.isInstance(v) ? (T) v : defValue;
    }

    public MMKV putString(String key, String value) { return put(key, value); }

    public String getString(String key, String defValue) { return get(key, String.class, defValue); }

    public MMKV putInt(String key, int value) { return put(key, value); }

    public int getInt(String key, int defValue) { return get(key, Integer.class, defValue); }

    public MMKV putLong(String key, long value) { return put(key, value); }

    public long getLong(String key, long defValue) { return get(key, Long.class, defValue); }

    public MMKV putFloat(String key, float value) { return put(key, value); }

    public float getFloat(String key, float defValue) { return get(key, Float.class, defValue); }

    public MMKV putBoolean(String key, boolean value) { return put(key, value); }

    public boolean getBoolean(String key, boolean defValue) { return get(key, Boolean.class, defValue); }

    public MMKV putStringSet(String key, Set<String> values) {
        return put(key, values == null ? null : new HashSet<>(values));
    }

    public Set<String> getStringSet(String key, Set<String> defValues) {
        return decodeStringSet(key, defValues, HashSet.class);
    }

    /** Returns a fresh set of the given class holding the stored strings, or defaultValue when there are none. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Set<String> decodeStringSet(String key, Set<String> defaultValue, Class<? extends Set> cls) {
        Set<String> stored = get(key, Set.class, null);
        if (stored == null) return defaultValue;
        try {
            Set<String> copy = cls.getDeclaredConstructor().newInstance();
            copy.addAll(stored);
            return copy;
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }

    public boolean contains(String key) { return key != null && values.containsKey(key); }

    public MMKV remove(String key) { return put(key, null); }

    public MMKV clear() {
        values.clear();
        return this;
    }
}
