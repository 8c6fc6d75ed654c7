/*
 * Holds one shared Gson configured for the "dd/MM/yyyy HH:mm" date pattern. Its wrapper calls
 * return null or an empty string instead of throwing.
 */
package com.quanevo.mobile.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonHelper {

    private static GsonHelper instance;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static GsonHelper getInstance() {
        if (instance == null)
            instance = new GsonHelper();
        return instance;
    }

    public Gson gson;

    public GsonHelper() {
        final GsonBuilder builder = new GsonBuilder();
        // Date fields are read with a strict pattern through parseDate.
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            @Override
            public Date deserialize(JsonElement element, Type type,
                                    JsonDeserializationContext arg2)
                    throws JsonParseException {
                return deserializeDate(element, type, arg2);
            }

            public Date deserializeDate(JsonElement element, Type type,
                                        JsonDeserializationContext arg2)
                    throws JsonParseException {
                try {
                    // A date string in any other pattern, such as ISO form, raises a
                    // JsonParseException.
                    return parseDate(element.getAsJsonPrimitive().getAsString(), "dd/MM/yyyy HH:mm");
                } catch (ParseException e) {
                    e.printStackTrace();
                    throw new JsonParseException(e);
                }
            }
        });
        // Date serialisation falls back to this format, so dates are written in the same pattern
        // the deserializer reads.
        builder.setDateFormat("dd/MM/yyyy HH:mm");
        gson = builder.create();
    }

    public <E> E fromJson(Class<E> classType, String json) {
        E objt = null;
        try {
            // Any parse failure is logged and yields null, so callers get null for both missing
            // data and bad JSON.
            objt = gson.fromJson(json, classType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return objt;
    }

    public <E> String toJson(Class<E> typeClass, E obj) {

        String json = "";

        try {
            // On failure the result stays "" rather than null.
            json = gson.toJson(obj, typeClass);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;

    }

    public static Date parseDate(String dateString, String format) throws ParseException {
        // Builds a new formatter on each call, in the default locale. parse(String) reads from the
        // start of the text and need not consume all of it.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);

        return dateFormat.parse(dateString);
    }
}
