/*
 * Wraps Jackson. Each call builds a new ObjectMapper that ignores JSON properties with no matching
 * field. Every failure is printed and returned as null, so callers must check for null rather than
 * catch exceptions.
 */
package com.solbelor.vocabularygym.util;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class ZJson {
    public static <T> T parse(String s, Class<T> cls) {
        ObjectMapper om = (new ObjectMapper()).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        try {
            return om.readValue(s, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The TypeReference form handles generic targets such as a List of beans, which a Class object
     * cannot express.
     */
    public static <T> T parse(String s, TypeReference typeRef) {
        ObjectMapper om = (new ObjectMapper()).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            return om.readValue(s, typeRef);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String serialize(Object self) {

        // The unknown-properties setting affects only reading, so here it has no effect on the
        // output.
        ObjectMapper om = (new ObjectMapper()).configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        try {
            return om.writeValueAsString(self);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


}
