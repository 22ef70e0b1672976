/*
 * A checked exception that keeps the underlying failure as its cause.
 */
package com.lanvelin.app.exception;

/**
 * A response that does not have the expected shape.
 */
public class ParseException extends Exception {

	public ParseException(Throwable cause) {
		super(cause);
	}
}
