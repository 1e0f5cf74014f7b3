package com.torlanix.sysoutlogger;

import org.apache.logging.log4j.LogManager;

public class LoggerFactory {

	private LoggerFactory(){}

	/**
	 * Erstellt einen neuen Logger mit Namen = Klassennamen
	 */
	public static Logger get(Class<?> aClass) {
		// The lambda implements SysOutLogger.logger(), so LogManager is asked again on every
		// logging call.
		return (SysOutLogger) () -> LogManager.getLogger(aClass);
	}

	/**
	 * Erstellt einen Logger mit bestimmten Namen
	 */
	public static Logger get(String tag) {
		return (SysOutLogger) () -> LogManager.getLogger(tag);
	}
}
