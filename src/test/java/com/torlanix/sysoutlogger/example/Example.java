/*
 * Runnable demo of the facade: it gets one logger named by class and one by a free tag, logs at
 * every level with printf-style arguments, lazy suppliers and a caught exception, then prints a
 * LogMessageBuilder message. Tags and enabled flags go straight to standard output.
 */
package com.torlanix.sysoutlogger.example;

import org.apache.logging.log4j.Level;

import com.torlanix.sysoutlogger.LogMessageBuilder;
import com.torlanix.sysoutlogger.Logger;
import com.torlanix.sysoutlogger.LoggerFactory;

/**
 * Beispiel: wie ein Aufrufer sysoutlogger benutzt
 */
public class Example {

	public static void main(String[] args) {
		Logger logger = LoggerFactory.get(Example.class);
		Logger tagged = LoggerFactory.get("some tag");
		System.out.println("tags: " + logger.getTag() + ", " + tagged.getTag());

		logger.trace("trace message");
		logger.debug("debug message");
		logger.info("info: %d orders, %.2f EUR", 3, 1234.5);
		tagged.warn("warn message");
		logger.error("error message");

		logger.debug(() -> "lazy debug message");
		// The suppliers fill the {} placeholders in order and run only when debug is enabled.
		logger.debug("debug with {} and {}", () -> "first", () -> 2);
		System.out.println("debug enabled: " + logger.isDebugEnabled() + ", info enabled: " + logger.isEnabled(Level.INFO));

		try {
			placeOrder();
		} catch (IllegalStateException e) {
			// Passing the throwable adds a structured exception line and, when a Sentry client is
			// stored, reports an event.
			logger.error("order failed", e);
		}

		System.out.println(LogMessageBuilder.create("order %d", 42)
				.appendStep("checkout")
				.appendAction("pay")
				.appendEmail("jane@example.com")
				.appendValue("amount", 19.99)
				.build());
	}

	private static void placeOrder() {
		throw new IllegalStateException("payment \"declined\"");
	}
}
