// Stand-in for Google Analytics' exception parser (not served by any registry): describes a
// throwable in one line (class, message, thread, first stack frame).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {

    // The packages are not used: the description always names the first stack frame.
    public StandardExceptionParser(Context context, Collection<String> packages) {
    }

    public String getDescription(String threadName, Throwable t) {
        StringBuilder text = new StringBuilder(t.getClass().getName());
        if (t.getMessage() != null) {
            text.append(": ").append(t.getMessage());
        }
        text.append(" (thread ").append(threadName).append(')');
        StackTraceElement[] frames = t.getStackTrace();
        if (frames.length > 0) {
            text.append(" at ").append(frames[0]);
        }
        return text.toString().replaceAll("\\s*[\\r\\n]+\\s*", " ");
    }
}
