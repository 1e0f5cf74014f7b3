/*
 * Deprecated output format choice, held by the LoggerConfig singleton.
 */
package com.torlanix.sysoutlogger;

@Deprecated
public enum LogType {
	LINE,
	JSON
}
