/*
 * Implements every Logger method as a default over the single log4j logger that logger() returns,
 * so a lambda such as those in LoggerFactory is a complete logger. Format overloads use
 * Locale.ENGLISH and pass down from message to message-with-null-throwable to log, which picks the
 * log4j method for the level. The Supplier debug overloads and the is*Enabled checks go straight
 * to log4j. A call with a non-null cause also writes the structured error entry and sends the
 * cause to Sentry before the level entry.
 */
package com.torlanix.sysoutlogger;

import io.sentry.Sentry;

import java.util.Locale;
import java.util.Objects;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.util.Supplier;

@FunctionalInterface
public interface SysOutLogger extends Logger {


    /**
     * Called on every log call and level check; LoggerFactory's lambdas look the logger up through
     * LogManager on each call.
     */
    org.apache.logging.log4j.Logger logger();

    @Override
    default String getTag() {
        return logger().getName();
    }

    @Override
    default void trace(String format, Object... arguments) {
        // English locale keeps output fixed, e.g. "%.2f" of 1.5 gives 1.50 whatever the default
        // locale is.
        trace(String.format(Locale.ENGLISH, format, arguments));
    }

    @Override
    default void trace(String msg) {
        // The cast picks the (String, Throwable) overload; a bare null would be ambiguous with the
        // varargs format overload.
        trace(msg, (Throwable) null);
    }

    @Override
    default void trace(String msg, Throwable throwable) {
        log(LogLevel.TRACE, msg, throwable);
    }

    @Override
    default void trace(Throwable throwable) {
        // The throwable's message, possibly null, becomes the log text; a null throwable throws
        // NullPointerException here.
        log(LogLevel.TRACE, throwable.getMessage(), throwable);
    }

    @Override
    default void debug(String format, Object... arguments) {
        debug(String.format(Locale.ENGLISH, format, arguments));
    }

    @Override
    default void debug(String msg) {
        debug(msg, (Throwable) null);
    }

    @Override
    default void debug(String msg, Throwable t) {
        log(LogLevel.DEBUG, msg, t);
    }

    @Override
    default void debug(Throwable t) {
        log(LogLevel.DEBUG, t.getMessage(), t);
    }

    @Override
    default void debug(Supplier<?> supplier) {
        // Supplier overloads bypass log, so they write no structured entry and never reach Sentry.
        logger().debug(supplier);
    }

    @Override
    default void debug(Supplier<?> supplier, Throwable throwable) {
        logger().debug(supplier, throwable);
    }
    @Override
    default void debug(final String message, final Supplier<?>... paramSuppliers) {
        logger().debug(message, paramSuppliers);
    }

    @Override
    default void info(String format, Object... arguments) {
        info(String.format(Locale.ENGLISH, format, arguments));
    }

    @Override
    default void info(String msg) {
        info(msg, (Throwable) null);
    }

    @Override
    default void info(String msg, Throwable t) {
        log(LogLevel.INFO, msg, t);
    }

    @Override
    default void info(Throwable t) {
        log(LogLevel.INFO, t.getMessage(), t);
    }

    @Override
    default void warn(String format, Object... arguments) {
        warn(String.format(Locale.ENGLISH, format, arguments));
    }

    @Override
    default void warn(String msg) {
        this.warn(msg, (Throwable) null);
    }

    @Override
    default void warn(String msg, Throwable t) {
        this.log(LogLevel.WARN, msg, t);
    }

    @Override
    default void warn(Throwable t) {
        this.log(LogLevel.WARN, t.getMessage(), t);
    }

    @Override
    default void error(String format, Object... arguments) {
        this.error(String.format(Locale.ENGLISH, format, arguments));
    }

    @Override
    default void error(String msg) {
        this.error(msg, (Throwable) null);
    }

    @Override
    default void error(String msg, Throwable t) {
        this.log(LogLevel.ERROR, msg, t);
    }

    @Override
    default void error(Throwable t) {
        this.log(LogLevel.ERROR, t.getMessage(), t);
    }

    @Override
    default boolean isDebugEnabled() {
        return logger().isDebugEnabled();
    }

    @Override
    default boolean isEnabled(Level level) {
        return logger().isEnabled(level);
    }

    @Override
    default boolean isErrorEnabled() {
        return logger().isErrorEnabled();
    }

    @Override
    default boolean isFatalEnabled() {
        return logger().isFatalEnabled();
    }

    @Override
    default boolean isInfoEnabled() {
        return logger().isInfoEnabled();
    }

    @Override
    default boolean isTraceEnabled() {
        return logger().isTraceEnabled();
    }

    @Override
    default boolean isWarnEnabled() {
        return logger().isWarnEnabled();
    }

    /**
     * With a cause the order is structured error entry, Sentry capture, level entry; with a null
     * cause only the level entry is written.
     */
    default void log(LogLevel level, String message, Throwable cause) {
        StructuredLoggingHandler.logThrowable(cause);
        final org.apache.logging.log4j.Logger logger = logger();
        try{
            // Exceptions from Sentry are dropped so the log4j entry below is still written.
            if(Objects.nonNull(cause))
                Sentry.capture(cause);
        } catch (Exception ignored) {
        }
        // Each constant maps to the same-named log4j method; a null level throws
        // NullPointerException at the switch.
        switch (level) {
            case DEBUG:
                logger.debug(message, cause);
                break;
            case TRACE:
                logger.trace(message, cause);
                break;
            case INFO:
                logger.info(message, cause);
                break;
            case WARN:
                logger.warn(message, cause);
                break;
            case ERROR:
                logger.error(message, cause);
                break;
        }
    }
}
