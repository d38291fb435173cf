package com.callavo.rpmini.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * The client side stub for the RPC service.
 */
@RemoteServiceRelativePath("greet")
public interface GreetingService extends RemoteService {
	/**
	 * The path is resolved against the module base URL and must match the server mapping.
	 */
	String greetServer(String name) throws IllegalArgumentException;
}
