/*
 * Severity levels that SysOutLogger.log maps onto log4j methods.
 */
package com.torlanix.sysoutlogger;

public enum LogLevel {
	DEBUG,
	TRACE,
	INFO,
	WARN,
	ERROR
}
