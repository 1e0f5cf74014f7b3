/*
 * Deprecated eager singleton holding a log type that starts as LINE and changes only through
 * setLogType.
 */
package com.torlanix.sysoutlogger;

@Deprecated
public class LoggerConfig {

	private static LoggerConfig loggerConfig = new LoggerConfig();


	public static LoggerConfig getInstance() {
		return loggerConfig;
	}

	private LoggerConfig() {

	}

	private LogType logType = LogType.LINE;

	public LogType getLogType() {
		return logType;
	}

	@Deprecated
	public void setLogType(LogType logType) {
		this.logType = logType;
	}

}
