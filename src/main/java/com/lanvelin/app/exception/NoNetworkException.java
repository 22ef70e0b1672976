/*
 * A checked exception that signals no network and carries only a message.
 */
package com.lanvelin.app.exception;

public class NoNetworkException extends Exception {

	public NoNetworkException(String message) {
		super(message);
	}
}
