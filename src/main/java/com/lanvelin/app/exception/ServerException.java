/*
 * A checked exception for a server-side failure that carries only a message.
 */
package com.lanvelin.app.exception;

public class ServerException extends Exception {

	public ServerException(String message) {
		super(message);
	}
}
