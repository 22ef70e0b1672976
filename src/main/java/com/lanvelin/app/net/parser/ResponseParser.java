/*
 * Declares the one contract for turning raw response bytes into a result object.
 */
package com.lanvelin.app.net.parser;

import com.lanvelin.app.exception.ApiException;
import com.lanvelin.app.exception.ParseException;

public interface ResponseParser {

    /**
     * Implementations may return any object type, so callers cast to the type they expect; a
     * rejected status is reported as ApiException and unreadable data as ParseException.
     */
    Object parse(byte[] data) throws ApiException, ParseException;

}
