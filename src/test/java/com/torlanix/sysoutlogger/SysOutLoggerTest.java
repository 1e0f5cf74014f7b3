/*
 * Tests the logger facade by attaching a WriterAppender to the shared log4j root logger, so every
 * line it emits lands in a StringWriter that each test compares with an exact expected text.
 * attach and detach must run as a pair: they add and remove the appender by name, refresh the
 * loggers and swap the default locale to German and back. The German locale shows which output
 * ignores the locale (%.2f gives 1234.50) and which follows it (DecimalFormat gives 0,500). The
 * Sentry test swaps the stored client for one that collects events in a list and restores the
 * previous client in finally.
 */
package com.torlanix.sysoutlogger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.WriterAppender;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.util.Supplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import io.sentry.Sentry;
import io.sentry.SentryClient;
import io.sentry.connection.Connection;
import io.sentry.connection.EventSendCallback;
import io.sentry.context.SingletonContextManager;
import io.sentry.event.Event;
import io.sentry.event.interfaces.ExceptionInterface;
import io.sentry.event.interfaces.SentryException;

class SysOutLoggerTest {

	/**
	 * This is the shared context, so the appender added to its root logger receives output from
	 * every logger the facade hands out.
	 */
	private final LoggerContext context = (LoggerContext) LogManager.getContext(false);
	private final StringWriter out = new StringWriter();
	/**
	 * The short.message option prints only a throwable's message, so the expected texts do not
	 * depend on stack traces.
	 */
	private final WriterAppender appender = WriterAppender.newBuilder().setName("test").setTarget(out)
			.setLayout(PatternLayout.newBuilder().withPattern("%level %logger %msg%ex{short.message}%n").build())
			.build();
	private final Locale locale = Locale.getDefault();

	@BeforeEach
	void attach() {
		// German uses a comma as the decimal separator, so any dot in an expected number proves
		// that formatting ignored the default locale.
		Locale.setDefault(Locale.GERMANY);
		appender.start();
		// A null level and null filter let every event through, and updateLoggers makes the change
		// take effect.
		context.getConfiguration().getRootLogger().addAppender(appender, null, null);
		context.updateLoggers();
	}

	@AfterEach
	void detach() {
		// Removal goes by the name given in setName, so the two must match.
		context.getConfiguration().getRootLogger().removeAppender("test");
		context.updateLoggers();
		appender.stop();
		Locale.setDefault(locale);
	}

	@Test
	void namedLoggerWritesEachLevelWithEnglishFormat() {
		assertEquals("orders", LoggerFactory.get("orders").getTag());
		Logger logger = LoggerFactory.get(SysOutLoggerTest.class);
		String name = SysOutLoggerTest.class.getName();
		assertEquals(name, logger.getTag());
		// The expectation needs all five levels, TRACE included, to reach the appender.
		logger.trace("t %.2f", 1234.5);
		logger.debug("d %.2f", 1234.5);
		logger.info("i %.2f", 1234.5);
		logger.warn("w %.2f", 1234.5);
		logger.error("e %.2f", 1234.5);
		assertEquals(String.format("TRACE %1$s t 1234.50%nDEBUG %1$s d 1234.50%nINFO %1$s i 1234.50%n"
				+ "WARN %1$s w 1234.50%nERROR %1$s e 1234.50%n", name), out.toString());
	}

	@Test
	void throwableGetsStructuredLineThenMessage() {
		Logger logger = LoggerFactory.get("orders");
		logger.info("plain");
		// Quotes inside the message check the backslash escaping in the structured line.
		IllegalStateException thrown = fail("say \"no\"");
		logger.warn("failed", thrown);
		RuntimeException foreign = new RuntimeException();
		// With no stack frames the expected line has no origin field, which leaves two spaces, and
		// a null message gives an empty quoted one.
		foreign.setStackTrace(new StackTraceElement[0]);
		logger.error("foreign", foreign);
		String handler = StructuredLoggingHandler.class.getName();
		// Each throwable adds an ERROR line under the handler's own logger name, holding type,
		// origin as class.method(file:line) and the escaped message, before the caller's line at
		// its own level.
		assertEquals(String.format("INFO orders plain%n"
				+ "ERROR %1$s #exceptionType:\"java.lang.IllegalStateException\" #exceptionOrigin:\"%2$s.fail(SysOutLoggerTest.java:%3$d)\""
				+ " #exceptionMessage:\"say \\\"no\\\"\" say \"no\"%n"
				+ "WARN orders failed say \"no\"%n"
				+ "ERROR %1$s #exceptionType:\"java.lang.RuntimeException\"  #exceptionMessage:\"\"%n"
				+ "ERROR orders foreign%n",
				handler, SysOutLoggerTest.class.getName(), thrown.getStackTrace()[0].getLineNumber()), out.toString());
	}

	@Test
	void throwableIsReportedToSentry() {
		List<Event> sent = new ArrayList<>();
		// This stub stores events in a list instead of sending them.
		Connection connection = new Connection() {
			@Override
			public void send(Event event) {
				sent.add(event);
			}

			@Override
			public void addEventSendCallback(EventSendCallback callback) {
			}

			@Override
			public void close() {
			}
		};
		SentryClient previous = Sentry.getStoredClient();
		Sentry.setStoredClient(new SentryClient(connection, new SingletonContextManager()));
		try {
			Logger logger = LoggerFactory.get("orders");
			logger.info("plain");
			// A call without a throwable must not produce an event.
			assertTrue(sent.isEmpty());
			logger.error("failed", fail("boom"));
			assertEquals(1, sent.size());
			SentryException reported = ((ExceptionInterface) sent.get(0).getSentryInterfaces()
					.get(ExceptionInterface.EXCEPTION_INTERFACE)).getExceptions().getFirst();
			assertEquals("IllegalStateException", reported.getExceptionClassName());
			assertEquals("boom", reported.getExceptionMessage());
		} finally {
			Sentry.setStoredClient(previous);
		}
	}

	@Test
	void debugSuppliersAreLazyAndLevelsAreReported() {
		Logger logger = LoggerFactory.get("lazy");
		// The level is saved so that finally can restore it for later tests.
		Level before = LogManager.getLogger("lazy").getLevel();
		AtomicInteger calls = new AtomicInteger();
		// Each evaluation bumps the counter, so the text shows how often the supplier ran.
		Supplier<String> value = () -> "value " + calls.incrementAndGet();
		try {
			Configurator.setLevel("lazy", Level.INFO);
			logger.debug(value);
			logger.debug("param {}", value);
			// Below the enabled level, neither supplier form may be evaluated.
			assertEquals(0, calls.get());
			assertFalse(logger.isDebugEnabled());
			assertFalse(logger.isEnabled(Level.DEBUG));
			assertTrue(logger.isInfoEnabled());

			Configurator.setLevel("lazy", Level.DEBUG);
			logger.debug(value);
			logger.debug("param {}", value);
			// "value 1" then "value 2" prove each enabled call evaluates its supplier exactly once
			// and fills {} with the result.
			assertEquals(String.format("DEBUG lazy value 1%nDEBUG lazy param value 2%n"), out.toString());
		} finally {
			Configurator.setLevel("lazy", before);
		}
	}

	@Test
	void builderJoinsStructuredParts() {
		LogMessageBuilder builder = LogMessageBuilder.create("order %d", 42)
				.appendStep("checkout")
				.appendAction("pay")
				.appendEmail("jane@example.com")
				.appendValue("count", 3)
				.appendValue("bytes", 5_000_000_000L)
				.appendValue("amount", 1234.5)
				.appendValue("rate", 0.5, new DecimalFormat("0.000"))
				.appendValue("note", "say \"hi\"");
		// Email and string values are quoted with inner quotes escaped, the long prints in full
		// and the double gets two decimals with a dot, while the given DecimalFormat follows the
		// German locale.
		assertEquals("order 42 #step:checkout #action:pay #email:\"jane@example.com\" #count:3 #bytes:5000000000"
				+ " #amount:1234.50 #rate:0,500 #note:\"say \\\"hi\\\"\"", builder.build());
		assertEquals(builder.build(), builder.toString());
	}

	/**
	 * Throwing before returning gives the exception a stack trace whose top frame is this method,
	 * which the origin expectation relies on.
	 */
	private static IllegalStateException fail(String message) {
		try {
			throw new IllegalStateException(message);
		} catch (IllegalStateException e) {
			return e;
		}
	}
}
