// Stand-in for Pushwoosh's tag set (see com.pushwoosh.Pushwoosh): tag names with string or string-list values, built from JSON.
package com.pushwoosh.tags;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TagsBundle {

    private final JSONObject values;

    private TagsBundle(JSONObject values) {
        this.values = values;
    }

    public List<String> getList(String key) {
        JSONArray array = values.optJSONArray(key);
        if (array == null)
            return null;
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++)
            list.add(array.optString(i));
        return list;
    }

    public TagsBundle merge(TagsBundle other) {
        Builder builder = new Builder().putAll(values);
        builder.putAll(other.values);
        return builder.build();
    }

    public static class Builder {

        private final JSONObject values = new JSONObject();

        public Builder putAll(JSONObject json) {
            try {
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.get(key));
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }

        public TagsBundle build() {
            return new TagsBundle(values);
        }
    }
}
