/*
 * Logging contract offering each level as a format string with arguments, a plain message, a
 * message with a throwable, or a throwable alone. It also declares level checks against log4j
 * Level and a tag getter. Debug alone also takes log4j Suppliers for lazily built messages.
 * SysOutLogger gives a default for every method, so one log4j logger is enough to implement it.
 */
package com.torlanix.sysoutlogger;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.util.Supplier;

public interface Logger {
	void trace(String format, Object... arguments);

	void trace(String msg);

	void trace(String msg, Throwable t);

	void trace(Throwable t);

	void debug(String format, Object... arguments);

	void debug(String msg);

	void debug(String msg, Throwable t);

	void debug(Throwable t);

	void debug(Supplier<?> supplier);

	void debug(Supplier<?> supplier, Throwable throwable);

	void debug(String message, Supplier<?>... paramSuppliers);

	void info(String format, Object... arguments);

	void info(String msg);

	void info(String msg, Throwable t);

	void info(Throwable t);

	void warn(String format, Object... arguments);

	void warn(String msg);

	void warn(String msg, Throwable t);

	void warn(Throwable t);

	void error(String format, Object... arguments);

	void error(String msg);

	void error(String msg, Throwable t);

	void error(Throwable t);

	boolean isDebugEnabled();

	boolean isEnabled(Level level);

	boolean isErrorEnabled();

	boolean isFatalEnabled();

	boolean isInfoEnabled();

	boolean isTraceEnabled();

	boolean isWarnEnabled();

	String getTag();

}
