package com.fennevex.gopal.adapter;

/**
 * Screen Test interface.
 * 
 */
public interface ScreenTest {

	/**
	 * Performs the task.
	 */
	public void performTask();
}
