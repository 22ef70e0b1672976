/*
 * A checked exception whose constructor passes only the message on to Exception.
 */
package com.lanvelin.app.exception;

/**
 * A refused request (server status or HTTP status in code); the message is what the screens show.
 */
public class ApiException extends Exception {

	public ApiException(String code, String message) {
		super(message);
	}
}
