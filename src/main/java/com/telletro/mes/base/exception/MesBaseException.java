/*
 * Unchecked exception for this code base, built from a message alone or from a message plus the
 * cause it wraps.
 */
package com.telletro.mes.base.exception;

public class MesBaseException extends RuntimeException {
	private static final long serialVersionUID = 9079235419751765863L;

	public MesBaseException(String message, Throwable cause) {
		super(message, cause);
	}

	public MesBaseException(String message) {
		super(message);
	}
}
