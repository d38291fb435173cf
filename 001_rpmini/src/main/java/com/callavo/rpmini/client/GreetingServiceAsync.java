/*
 * Asynchronous mirror of the greeting RPC: the reply arrives later through the supplied callback.
 */
package com.callavo.rpmini.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

/**
 * The async counterpart of <code>GreetingService</code>.
 */
public interface GreetingServiceAsync {
	void greetServer(String name, AsyncCallback<String> callback)
			throws IllegalArgumentException;
}
