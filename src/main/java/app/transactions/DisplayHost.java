package app.transactions;

/**
 * Shortens a stack trace before it is kept (a crash report's trimming strategy).
 */
public interface DisplayHost {
    StackTraceElement[] trimStackTrace(StackTraceElement[] stackTrace);
}
