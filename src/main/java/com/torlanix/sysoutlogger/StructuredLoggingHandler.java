/*
 * Writes one error entry per throwable under this class's log4j logger. The message is in tag
 * style and gives the exception's class, its first stack frame inside a com.torlanix class, and
 * its message. SysOutLogger.log calls it for every log call with a cause.
 */
package com.torlanix.sysoutlogger;

import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;

import org.apache.logging.log4j.LogManager;

public class StructuredLoggingHandler {

    public static void logThrowable(Throwable cause) {
        // log the cause
        if (cause == null) {
            return;
        }
        final org.apache.logging.log4j.Logger logger = LogManager.getLogger(StructuredLoggingHandler.class);
        // Takes only the first matching frame. With no com.torlanix frame the origin is empty, and
        // the message then holds two adjacent spaces.
        String exceptionLocation = Arrays.stream(cause.getStackTrace())
                .filter(stackTraceElement -> stackTraceElement.getClassName().startsWith("com.torlanix"))
                .map(stackTraceElement -> String.format(Locale.ENGLISH, "#exceptionOrigin:\"%s.%s(%s:%d)\"",
                                stackTraceElement.getClassName(),
                                stackTraceElement.getMethodName(),
                                stackTraceElement.getFileName(),
                                stackTraceElement.getLineNumber()))
                .findFirst()
                .orElse("");

        // A null message becomes empty and inner quotes are escaped, so say "a" is written as
        // \"a\".
        String exceptionInfo = String.format(Locale.ENGLISH,
                "#exceptionType:\"%s\" %s #exceptionMessage:\"%s\"",
                cause.getClass().getName(), exceptionLocation,
                Optional.ofNullable(cause.getMessage()).orElse("").replace("\"", "\\\""));
        logger.error(exceptionInfo, cause);
    }
}
