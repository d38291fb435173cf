/*
 * Command-line entry point that prints ServerUtil's encrypted form of a fixed PIN, then a sample
 * double.
 */
package com.callavo.rpmini.server.mgr.elearning;

import com.callavo.rpmini.server.util.ServerUtil;

public class GeneratePassword {
	public static void main(String[] args) {
		System.out.println(ServerUtil.encryptPIN("ns123"));
		double a = 99999999.98;
		System.out.println(a);
	}
}
