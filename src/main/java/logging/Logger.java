/*
 * Static logging facade in which every method hands the call straight to Timber, so nothing is
 * output until a tree is planted. Many methods are aliases: the debug, info, warning and error
 * families differ only in name and map to Timber's d, i, w and e, while severe maps to wtf. When
 * arguments are given, the message is used as a String.format pattern.
 */
package logging;

import timber.log.Timber;

/**
 * The app's logging facade: hands every call on to Timber, under the names its callers use.
 * Trees planted here (a debug tree, the Crashlytics tree) receive all lines.
 */
public final class Logger {

    /** A log destination; subclasses implement {@code log(priority, tag, message, t)}. */
    public abstract static class Tree extends Timber.Tree {
    }

    /** Logs to logcat, tagged with the calling class. */
    public static class DebugTree extends Timber.DebugTree {
    }

    private Logger() {
    }

    /**
     * Each planted tree receives every call made after it is planted; two planted trees each get
     * every line.
     */
    public static void plant(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * The throwable variants pass the error to every tree along with the formatted message.
     */
    public static void i(Throwable t, String message, Object... args) {
        Timber.i(t, message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    /**
     * With no arguments the message is logged as given, without formatting.
     */
    public static void log(String message) {
        Timber.d(message);
    }

    public static void logFormat(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void logMessage(String message) {
        Timber.i(message);
    }

    public static void warn(String message) {
        Timber.w(message);
    }

    public static void warning(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void logWarning(String message) {
        Timber.w(message);
    }

    public static void logWarning(Throwable t, String message) {
        Timber.w(t, message);
    }

    /**
     * Timber builds the log text from the throwable alone, including its stack trace.
     */
    public static void error(Throwable t) {
        Timber.e(t);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    /** Logs an error text under a message saying what failed. */
    public static void errorWithMessage(String error, String message) {
        // Example: errorWithMessage("timeout", "Load failed") logs "Load failed: timeout"; the
        // strings are passed as arguments, so percent signs in them are not read as format codes.
        Timber.e("%s: %s", message, error);
    }

    public static void errorMessage(String message) {
        Timber.e(message);
    }

    public static void report(String message) {
        Timber.e(message);
    }

    public static void severe(String message) {
        // wtf is Timber's assert-level priority, above error.
        Timber.wtf(message);
    }

    public static void logError(String message) {
        Timber.e(message);
    }

    public static void logError(Throwable t) {
        Timber.e(t);
    }

    public static void logErrorMessage(Throwable t, String message) {
        Timber.e(t, message);
    }

    public static void logErrorWithMessage(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void exception(String message) {
        Timber.e(message);
    }

    public static void exception(Throwable t) {
        Timber.e(t);
    }

    public static void exceptionWithMessage(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void logException(Throwable t) {
        Timber.e(t);
    }

    public static void logException(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }
}
