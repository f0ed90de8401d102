/*
 * A callback pair, invoked before a task runs and again with its result.
 */
package com.fennevex.juju;

public interface TaskListener {
	public void onPreExecute();
	public void onPostExecute(Object result);
}
