// Stand-in for the core of the Firebase Realtime Database client (no public Firebase class of its
// own): the in-process tree of values behind FirebaseDatabase, its paths, value normalisation and
// value-event registrations. Events are posted to the main looper, so they arrive asynchronously
// as with the real client (under Robolectric they run when the main looper is idled).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class DatabaseTree {

    /** Firebase's child order: 32-bit integer keys first (numerically), then the rest as strings. */
    static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer ia = intKey(a);
            Integer ib = intKey(b);
            if (ia != null && ib != null) {
                return ia.compareTo(ib);
            }
            if (ia != null) {
                return -1;
            }
            if (ib != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;
        final boolean once;
        Object last;
        boolean removed;

        Registration(DatabaseReference ref, ValueEventListener listener, boolean once) {
            this.ref = ref;
            this.listener = listener;
            this.once = once;
        }
    }

    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private Handler mainHandler;

    DatabaseTree(Object root) {
        this.root = root;
    }

    // ---- paths ----

    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11 || !key.matches("-?(0|[1-9][0-9]*)") || key.equals("-0")) {
            return null;
        }
        long value = Long.parseLong(key);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            return null;
        }
        return (int) value;
    }

    /** Splits a slash-separated path, dropping empty segments, and checks each key. */
    static List<String> parsePath(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString'");
        }
        List<String> segments = new ArrayList<>();
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        for (int i = 0; i < segments.size(); i++) {
            String segment = segments.get(i);
            if (i == 0 && segment.equals(".info")) {
                continue;
            }
            if (!validKey(segment)) {
                throw new DatabaseException("Invalid Firebase Database path: " + pathString
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
        }
        return segments;
    }

    static boolean validKey(String key) {
        if (key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 0x20 || c == 0x7f) {
                return false;
            }
        }
        return true;
    }

    static List<String> concat(List<String> base, List<String> more) {
        List<String> joined = new ArrayList<>(base);
        joined.addAll(more);
        return Collections.unmodifiableList(joined);
    }

    private static boolean related(List<String> a, List<String> b) {
        int n = Math.min(a.size(), b.size());
        for (int i = 0; i < n; i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }
        return true;
    }

    // ---- values ----

    /**
     * Turns a value passed to setValue/updateChildren (or read from the seed JSON) into the stored
     * form: String, Boolean, Long, Double or a key-ordered TreeMap; null and empty maps mean "no
     * value". Whole-number doubles are stored as Long, as the real database does.
     */
    static Object normalize(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Character) {
            return String.valueOf(value);
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Double || value instanceof Float) {
            double d = ((Number) value).doubleValue();
            if (Double.isNaN(d) || Double.isInfinite(d)) {
                throw new DatabaseException("Invalid value: NaN and Infinity are not supported");
            }
            if (d == Math.rint(d) && Math.abs(d) <= 9.007199254740992E15) {
                return (long) d;
            }
            return d;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
            return normalize(map);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.opt(i));
            }
            return normalize(list);
        }
        if (value instanceof Map) {
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                String key = (String) entry.getKey();
                if (!validKey(key)) {
                    throw new DatabaseException("Invalid key: " + key
                            + ". Keys must not contain '/', '.', '#', '$', '[', or ']'");
                }
                Object child = normalize(entry.getValue());
                if (child != null) {
                    node.put(key, child);
                }
            }
            return node.isEmpty() ? null : node;
        }
        if (value instanceof Collection) {
            TreeMap<String, Object> node = new TreeMap<>(KEY_ORDER);
            int index = 0;
            for (Object item : (Collection<?>) value) {
                Object child = normalize(item);
                if (child != null) {
                    node.put(String.valueOf(index), child);
                }
                index++;
            }
            return node.isEmpty() ? null : node;
        }
        // This stub throws for any other type, so plain Java objects are rejected here, unlike the
        // Firebase client, which serialises such a class through its public fields and getters.
        throw new DatabaseException("Serializing values of type " + value.getClass().getName()
                + " is not supported by this stand-in (use String, Boolean, numbers, Map or List)");
    }

    /** Returns the plain Java form Firebase hands out: HashMap, ArrayList (array-like keys) or the leaf. */
    @SuppressWarnings("unchecked")
    static Object toPlain(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> map = (TreeMap<String, Object>) node;
        int max = -1;
        boolean arrayLike = true;
        for (String key : map.keySet()) {
            Integer index = intKey(key);
            if (index == null || index < 0) {
                arrayLike = false;
                break;
            }
            max = Math.max(max, index);
        }
        if (arrayLike && max < 2 * map.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= max; i++) {
                list.add(toPlain(map.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            plain.put(entry.getKey(), toPlain(entry.getValue()));
        }
        return plain;
    }

    @SuppressWarnings("unchecked")
    private static Object copy(Object node) {
        if (!(node instanceof TreeMap)) {
            return node;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        for (Map.Entry<String, Object> entry : ((TreeMap<String, Object>) node).entrySet()) {
            copy.put(entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    @SuppressWarnings("unchecked")
    static Object childOf(Object node, String key) {
        return node instanceof TreeMap ? ((TreeMap<String, Object>) node).get(key) : null;
    }

    // ---- reading and writing ----

    /** A private copy of the value at path (null when absent). */
    synchronized Object read(List<String> path) {
        if (!path.isEmpty() && path.get(0).equals(".info")) {
            // This stub reports fixed values: connected is always true and serverTimeOffset always
            // 0. The Firebase client reports its real connection state and its estimate of the
            // server clock offset here.
            TreeMap<String, Object> info = new TreeMap<>(KEY_ORDER);
            info.put("connected", Boolean.TRUE);
            info.put("serverTimeOffset", 0L);
            Object node = info;
            for (int i = 1; i < path.size(); i++) {
                node = childOf(node, path.get(i));
            }
            return node;
        }
        Object node = root;
        for (String key : path) {
            node = childOf(node, key);
            if (node == null) {
                return null;
            }
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    private void put(List<String> path, Object value) {
        if (!path.isEmpty() && path.get(0).equals(".info")) {
            throw new DatabaseException("Invalid write location: /.info is read-only");
        }
        if (path.isEmpty()) {
            root = value;
            return;
        }
        if (!(root instanceof TreeMap)) {
            root = new TreeMap<String, Object>(KEY_ORDER);
        }
        List<TreeMap<String, Object>> parents = new ArrayList<>();
        TreeMap<String, Object> node = (TreeMap<String, Object>) root;
        for (int i = 0; i < path.size() - 1; i++) {
            parents.add(node);
            Object child = node.get(path.get(i));
            if (!(child instanceof TreeMap)) {
                if (value == null) {
                    return;
                }
                child = new TreeMap<String, Object>(KEY_ORDER);
                node.put(path.get(i), child);
            }
            node = (TreeMap<String, Object>) child;
        }
        String last = path.get(path.size() - 1);
        if (value == null) {
            node.remove(last);
        } else {
            node.put(last, value);
        }
        // A node left without children no longer exists.
        for (int i = parents.size() - 1; i >= 0 && node.isEmpty(); i--) {
            parents.get(i).remove(path.get(i));
            node = parents.get(i);
        }
        if (root instanceof TreeMap && ((TreeMap<String, Object>) root).isEmpty()) {
            root = null;
        }
    }

    void set(List<String> path, Object normalizedValue) {
        synchronized (this) {
            put(path, normalizedValue);
        }
        changed(path);
    }

    /** Writes each (relative path, normalised value) pair, then raises one round of events. */
    void update(List<String> path, Map<List<String>, Object> children) {
        synchronized (this) {
            for (Map.Entry<List<String>, Object> entry : children.entrySet()) {
                put(concat(path, entry.getKey()), entry.getValue());
            }
        }
        changed(path);
    }

    // ---- events ----

    private synchronized Handler handler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    void post(Runnable runnable) {
        handler().post(runnable);
    }

    void addListener(DatabaseReference ref, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(ref, listener, once);
        Object value;
        synchronized (this) {
            value = read(ref.path);
            registration.last = value;
            if (!once) {
                registrations.add(registration);
            }
        }
        dispatch(registration, value);
    }

    synchronized void removeListener(List<String> path, ValueEventListener listener) {
        for (java.util.Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.listener == listener && registration.ref.path.equals(path)) {
                registration.removed = true;
                it.remove();
            }
        }
    }

    private void changed(List<String> path) {
        List<Registration> due = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        synchronized (this) {
            for (Registration registration : registrations) {
                if (!related(registration.ref.path, path)) {
                    continue;
                }
                Object value = read(registration.ref.path);
                if (!Objects.equals(value, registration.last)) {
                    registration.last = value;
                    due.add(registration);
                    values.add(value);
                }
            }
        }
        for (int i = 0; i < due.size(); i++) {
            dispatch(due.get(i), values.get(i));
        }
    }

    /**
     * Only onDataChange is ever called by this stub. onCancelled never fires here, whereas the
     * Firebase client calls it when a listener is cancelled, for example when security rules deny
     * the read.
     */
    private void dispatch(final Registration registration, final Object value) {
        post(new Runnable() {
            @Override
            public void run() {
                if (!registration.removed) {
                    registration.listener.onDataChange(new DataSnapshot(registration.ref, value));
                }
            }
        });
    }
}
