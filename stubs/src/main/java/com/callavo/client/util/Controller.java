/*
 * Stand-in for the maker's OTP server client (com.callavo.client.util): sends a command and its
 * parameters to the token server at http://ip:port/path as a form post and returns the reply text,
 * or "EC-000" when nothing answers. The token server itself is not part of this project.
 */
package com.callavo.client.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class Controller {
	private final String ip, path, type, controller, switcher, channel;
	private final int port;

	public Controller(String aIp, int aPort, String aPath, String aType, String aController, String aSwitcher,
			String aChannel) {
		ip = aIp;
		port = aPort;
		path = aPath == null ? "" : aPath;
		type = aType;
		controller = aController;
		switcher = aSwitcher;
		channel = aChannel;
	}

	public String rmi(String aCmd, String[] aParams) {
		StringBuilder l_form = new StringBuilder();
		append(l_form, "cmd", aCmd);
		append(l_form, "type", type);
		append(l_form, "controller", controller);
		append(l_form, "switcher", switcher);
		append(l_form, "channel", channel);
		for (String l_param : aParams) {
			append(l_form, "para", l_param);
		}
		try {
			HttpURLConnection l_conn = (HttpURLConnection) new URL("http", ip, port, "/" + path).openConnection();
			l_conn.setConnectTimeout(5000);
			l_conn.setReadTimeout(10000);
			l_conn.setDoOutput(true);
			l_conn.setRequestMethod("POST");
			l_conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream l_out = l_conn.getOutputStream()) {
				l_out.write(l_form.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream l_in = l_conn.getInputStream()) {
				ByteArrayOutputStream l_body = new ByteArrayOutputStream();
				l_in.transferTo(l_body);
				return l_body.toString(StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			return "EC-000";
		}
	}

	private static void append(StringBuilder aForm, String aName, String aValue) {
		if (aValue != null) {
			aForm.append(aForm.length() == 0 ? "" : "&").append(aName).append('=')
					.append(URLEncoder.encode(aValue, StandardCharsets.UTF_8));
		}
	}
}
