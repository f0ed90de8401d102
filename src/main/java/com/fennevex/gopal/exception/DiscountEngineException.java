package com.fennevex.gopal.exception;

/**
 * Checked exception for failures in the discount engine; callers must catch or declare it.
 */
public class DiscountEngineException extends Exception {

	public DiscountEngineException() {

	}

	public DiscountEngineException(String message) {
		super(message);
	}

}
