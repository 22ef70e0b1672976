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

    public static NamedEntry fromJson(String rawJson) {
        NamedEntry entry = null;

        try {
            JSONObject e = new JSONObject(rawJson);
            entry = new NamedEntry(e.getString("id"), e.getString("name"));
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

    public static String toJsonList(List entries) {
        JSONArray jsonArray = new JSONArray();

        try {
            if(entries != null && !entries.isEmpty()) {
                Iterator e = entries.iterator();

                while(e.hasNext()) {
                    NamedEntry one = (NamedEntry)e.next();
                    jsonArray.put(new JSONObject(toJson(one)));
                }
            }
        } catch (Exception ex) {
            ;
        }

        return jsonArray.toString();
    }

    public static List fromJsonList(String rawJson) {
        ArrayList entries = new ArrayList();

        try {
            JSONArray e = new JSONArray(rawJson);

            for(int i = 0; i < e.length(); ++i) {
                JSONObject entry = e.getJSONObject(i);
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
