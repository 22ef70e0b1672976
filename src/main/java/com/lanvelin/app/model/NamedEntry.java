/*
 * An id and name pair with JSON helpers that never throw: every org.json failure is caught and
 * turned into a fallback. fromJson yields null on bad input, fromJsonList drops such elements, and
 * the writers return whatever JSON was built before a failure. The list helpers go through the
 * single-entry methods via strings.
 */
package com.lanvelin.app.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NamedEntry {
    private String id;
    private String name;

    public NamedEntry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Both "id" and "name" must be present as values; otherwise, or if rawJson is not an object,
     * the result is null.
     */
    public static NamedEntry fromJson(String rawJson) {
        NamedEntry entry = null;

        try {
            JSONObject json = new JSONObject(rawJson);
            entry = new NamedEntry(json.getString("id"), json.getString("name"));
        } catch (Exception ex) {
            ;
        }

        return entry;
    }

    public static String toJson(NamedEntry entry) {
        JSONObject rawJson = new JSONObject();

        try {
            rawJson.put("id", entry.getId());
            rawJson.put("name", entry.getName());
        } catch (Exception ex) {
            ;
        }

        return rawJson.toString();
    }

    /**
     * A null or empty list gives "[]".
     */
    public static String toJsonList(List entries) {
        JSONArray jsonArray = new JSONArray();

        try {
            if(entries != null && !entries.isEmpty()) {
                Iterator iterator = entries.iterator();

                while(iterator.hasNext()) {
                    NamedEntry one = (NamedEntry)iterator.next();
                    jsonArray.put(new JSONObject(toJson(one)));
                }
            }
        } catch (Exception ex) {
            ;
        }

        return jsonArray.toString();
    }

    /**
     * Input that is not an array gives an empty list; elements failing fromJson are skipped, and
     * if a later element is not an object the entries read before it are kept.
     */
    public static List fromJsonList(String rawJson) {
        ArrayList entries = new ArrayList();

        try {
            JSONArray array = new JSONArray(rawJson);

            for(int i = 0; i < array.length(); ++i) {
                JSONObject entry = array.getJSONObject(i);
                NamedEntry one = fromJson(entry.toString());
                if(one != null) {
                    entries.add(one);
                }
            }
        } catch (Exception ex) {
            ;
        }

        return entries;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
