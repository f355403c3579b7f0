/*
 * Strips RxJava wrapper exceptions from an error and renders the remaining error and its cause
 * chain as one line of log text. unwrap is the shared step: toLoggable returns its result, and
 * format describes that result and every cause.
 */
package errors;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

/**
 * Turns an error into readable text for the log. Looks through RxJava's wrappers (undeliverable,
 * not-implemented, and the composite that BreadcrumbErrorTransformer adds) to the error that
 * happened.
 */
public final class ErrorFormatter {

    private ErrorFormatter() {
    }

    /** Nothing to prepare: formatting keeps no state. */
    public static void init() {
    }

    /** The error that happened, without RxJava's wrappers; the first one of a composite. */
    public static Throwable unwrap(Throwable error) {
        Throwable t = error;
        while (t != null) {
            // An empty composite has nothing to step into, so it is returned as it is.
            if (t instanceof CompositeException && !((CompositeException) t).getExceptions().isEmpty()) {
                t = ((CompositeException) t).getExceptions().get(0);
            } else if ((t instanceof UndeliverableException || t instanceof OnErrorNotImplementedException)
                    && t.getCause() != null) {
                t = t.getCause();
            } else {
                return t;
            }
        }
        // Reached when the walk lands on null; for a null error this returns null.
        return error;
    }

    public static Throwable toLoggable(Throwable error) {
        return unwrap(error);
    }

    /** "Type: message", followed by each cause as "; caused by Type: message". */
    public static String format(Throwable error) {
        // Example: an UndeliverableException around a CompositeException whose first error is
        // IOException("timeout"), caused by SocketException("reset"), formats as "IOException:
        // timeout; caused by SocketException: reset".
        Throwable t = unwrap(error);
        if (t == null) {
            return "null";
        }
        StringBuilder text = new StringBuilder(describe(t));
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
            text.append("; caused by ").append(describe(cause));
        }
        return text.toString();
    }

    private static String describe(Throwable t) {
        String message = t.getMessage();
        String type = t.getClass().getSimpleName();
        // A null message gives just the simple class name.
        return message == null ? type : type + ": " + message;
    }
}
