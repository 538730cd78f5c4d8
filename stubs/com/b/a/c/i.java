// Stand-in for CrashlyticsCore (not served by any registry): holds only the disabled flag set
// through its builder.
package com.b.a.c;

public class i {

    private final boolean disabled;

    private i(boolean disabled) {
        this.disabled = disabled;
    }

    // Builder of the core.
    public static class a_2 {

        private boolean disabled;

        public a_2 a(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public i a() {
            return new i(disabled);
        }
    }
}
