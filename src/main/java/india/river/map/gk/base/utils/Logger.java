package india.river.map.gk.base.utils;

import android.text.TextUtils;
import android.util.Log;

import india.river.map.gk.task.TaskRunner;

/**
 * General purpose Logger class.
 */
public class Logger {
    /**
     * Only if debug enabled, logs messages at debug level.
     *
     * @param requestingClassName
     *            Class from which logging is requested.
     * @param message
     *            Log message string.
     */
    public static void debug(final String requestingClassName,
	    final String message) {

	// TextUtils.isEmpty treats null as empty, so a null or empty tag or message is never logged.
	if (isDebugEnabled() && !TextUtils.isEmpty(requestingClassName)
		&& !TextUtils.isEmpty(message)) {
	    Log.d(requestingClassName, message);
	}
    }

    /**
     * Checks if the debug level is enabled.
     *
     * @return True if debug is enabled else false.
     */
    public static boolean isDebugEnabled() {
	// Fixed false, so debug() writes nothing.
	return false;
    }

    /**
     * Only if info enabled, logs messages at info level.
     *
     * @param requestingClassName
     *            Class from which logging is requested.
     * @param message
     *            Log message string.
     */
    public static void info(final String requestingClassName,
	    final String message) {
	if (isInfoEnabled() && !TextUtils.isEmpty(requestingClassName)
		&& !TextUtils.isEmpty(message)) {
	    Log.i(requestingClassName, message);
	}
    }

    /**
     * Checks if the info level is enabled.
     *
     * @return True if info is enabled else false.
     */
    public static boolean isInfoEnabled() {
	// Fixed false, so info() writes nothing.
	return false;
    }

    /**
     * Only if error enabled, logs messages at error level.
     *
     * @param requestingClassName
     *            Class from which logging is requested.
     * @param message
     *            Log message string.
     */
    public static void error(final String requestingClassName,
	    final String message) {

        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
            }
        });
	// Skipped when disabled or when tag or message is null or empty.
	if (isErrorEnabled() && !TextUtils.isEmpty(requestingClassName)
		&& !TextUtils.isEmpty(message)) {
	    Log.e(requestingClassName, message);
	}
    }

    /**
     * Checks if the error level is enabled.
     *
     * @return True if error is enabled else false.
     */
    public static boolean isErrorEnabled() {
	// Fixed false, so error() writes nothing to the log.
	return false;
    }
}
