// Stand-in for Google Analytics' HitBuilders (not served by any registry): each builder fills a
// plain map of hit fields, "t" being the hit type.
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class HitBuilders {

    static class HitBuilder {

        final Map<String, String> fields = new LinkedHashMap<>();

        HitBuilder(String type) {
            fields.put("t", type);
        }

        public Map<String, String> build() {
            return new LinkedHashMap<>(fields);
        }
    }

    // Exception hit: "exd" description, "exf" fatal ("1" or "0").
    public static class ExceptionBuilder extends HitBuilder {

        public ExceptionBuilder() {
            super("exception");
        }

        public ExceptionBuilder setDescription(String description) {
            fields.put("exd", description);
            return this;
        }

        public ExceptionBuilder setFatal(boolean fatal) {
            fields.put("exf", fatal ? "1" : "0");
            return this;
        }
    }

    // Screen view hit; the tracker adds the screen name.
    public static class ScreenViewBuilder extends HitBuilder {

        public ScreenViewBuilder() {
            super("screenview");
        }
    }

    // Event hit: "ec" category, "ea" action, "el" label.
    public static class EventBuilder extends HitBuilder {

        public EventBuilder() {
            super("event");
        }

        public EventBuilder setCategory(String category) {
            fields.put("ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            fields.put("ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            fields.put("el", label);
            return this;
        }
    }
}
