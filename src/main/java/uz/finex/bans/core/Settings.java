/*
 * Reads a YAML file once into nested maps and looks values up by dotted paths such as
 * "filter.words". A missing or wrongly typed value gives the default or an empty list, and a
 * document that is not a map reads as empty.
 */
package uz.finex.bans.core;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import uz.finex.bans.lib.yaml.Yaml;

/** A YAML file read as nested maps, looked up by dotted paths. */
public class Settings {
    private final Map<?, ?> root;

    public Settings(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file)) {
            Object data = new Yaml().load(in);
            root = data instanceof Map<?, ?> m ? m : Map.of();
        }
    }

    private Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            // Walking the path stops with null when a step meets something that is not a map.
            if (!(node instanceof Map<?, ?> m)) return null;
            node = m.get(key);
        }
        return node;
    }

    public String getString(String path, String def) {
        Object v = get(path);
        // A section gives the default; numbers and booleans come back as their text.
        return v == null || v instanceof Map ? def : String.valueOf(v);
    }

    public boolean getBoolean(String path, boolean def) {
        return get(path) instanceof Boolean b ? b : def;
    }

    /** A section's keys in file order; empty when there is no such section. */
    public List<String> getKeys(String path) {
        List<String> keys = new ArrayList<>();
        if (get(path) instanceof Map<?, ?> m)
            for (Object k : m.keySet()) keys.add(String.valueOf(k));
        return keys;
    }

    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        // A scalar gives an empty list, and each element is turned into text, so numbers become
        // strings.
        if (get(path) instanceof List<?> l)
            for (Object o : l) out.add(String.valueOf(o));
        return out;
    }
}
