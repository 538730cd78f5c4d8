// Stand-in for Google Analytics' HitBuilders (not served by any registry): each builder fills a
// plain map of hit fields, "t" being the hit type.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class e {

    static class Hit {

        final Map<String, String> fields = new LinkedHashMap<>();

        Hit(String type) {
            fields.put("t", type);
        }

        public Map<String, String> a() {
            return new LinkedHashMap<>(fields);
        }
    }

    // Exception hit: "exd" description, "exf" fatal ("1" or "0").
    public static class b extends Hit {

        public b() {
            super("exception");
        }

        public b a(String description) {
            fields.put("exd", description);
            return this;
        }

        public b a(boolean fatal) {
            fields.put("exf", fatal ? "1" : "0");
            return this;
        }
    }

    // Screen view hit; the tracker adds the screen name.
    public static class d extends Hit {

        public d() {
            super("screenview");
        }
    }

    // Event hit: "ec" category, "ea" action, "el" label.
    public static class a_2 extends Hit {

        public a_2() {
            super("event");
        }

        public a_2 a(String category) {
            fields.put("ec", category);
            return this;
        }

        public a_2 b(String action) {
            fields.put("ea", action);
            return this;
        }

        public a_2 c(String label) {
            fields.put("el", label);
            return this;
        }
    }
}
