package com.torlanix.sysoutlogger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Collects formatted parts and joins them with single spaces. For example, appendStep("load")
 * followed by appendValue("n", 3) builds "#step:load #n:3".
 */
public class LogMessageBuilder {

	private ArrayList<String> parts = new ArrayList<>();


	/**
	 * Neuer Builder für formatierte Logmessages
	 */
	public static LogMessageBuilder create() {
		return new LogMessageBuilder();
	}
	
	/**
	 * Neuer Builder für formatierte Logmessages, beginnend mit dem gegebenen Teil
	 */
	public static LogMessageBuilder create(String format, Object... args) {
		return new LogMessageBuilder().append(format, args);
	}

	/**
	 * Füge der Nachricht einen formatierten Teil hinzu
	 */
	public LogMessageBuilder append(String format, Object... args) {
		// Locale.ENGLISH keeps the decimal separator a dot whatever the default locale is, so
		// parsers of these tags see a stable format.
		this.parts.add(String.format(Locale.ENGLISH, format, args));
		return this;
	}

	/**
	 * Füge einen #step-Eintrag hinzu
	 */
	public LogMessageBuilder appendStep(String step) {
		return append("#step:%s", step);
	}

	/**
	 * Füge einen #action-Eintrag hinzu
	 */
	public LogMessageBuilder appendAction(String action) {
		return append("#action:%s", action);
	}

	/**
	 * Füge einen #email-Eintrag hinzu
	 */
	public LogMessageBuilder appendEmail(String email) {
		return append("#email:\"%s\"", email);
	}

	/**
	 * Füge unterschiedliche Daten hinzu. Das Eingabeformat wird 1:1 übernommen
	 */
	public LogMessageBuilder appendValue(String key, int value) {
		return append("#%s:%d", key, value);
	}

	public LogMessageBuilder appendValue(String key, long value) {
		return append("#%s:%d", key, value);
	}

	public LogMessageBuilder appendValue(String key, double value) {
		// Always two decimals, rounded: 3.14159 becomes "#key:3.14".
		return append("#%s:%.2f", key, value);
	}

	public LogMessageBuilder appendValue(String key, double value, DecimalFormat format) {
		return append("#%s:%s", key, format.format(value));
	}

	public LogMessageBuilder appendValue(String key, String value) {
		// Double quotes are escaped so the quoted value stays delimited. A null value throws
		// NullPointerException here.
		return append("#%s:\"%s\"", key, value.replace("\"", "\\\""));
	}

	/**
	 * Liefert die LogMessage als String
	 */
	public String build() {
		// An empty builder yields an empty string.
		return this.parts.stream().collect(Collectors.joining(" "));
	}

	@Override
	public String toString() {
		return this.build();
	}
	
}
