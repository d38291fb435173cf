/*
 * Sends one file from a folder under the server path as a download. The folder comes from the
 * "filename" parameter and the file from "input". Anything that does not resolve to a regular file
 * inside the server path gets a 404.
 */
package com.callavo.rpmini.server.controller.framework;

import com.callavo.rpmini.server.singleton.ServerSession;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends a file of the server folder back to the browser: the file "input" of the folder
 * "filename" (e.g. a template).
 */
public class FileServlet {

	public void processRequest(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// getName keeps only the last path element, so "a/b.xlsx" becomes "b.xlsx". A missing
		// parameter becomes the text "null".
		String l_name = new File(String.valueOf(req.getParameter("input"))).getName();
		File l_base = new File(ServerSession.serverPath, req.getParameter("filename"));
		File l_file = new File(l_base, l_name);
		// Both paths are made canonical before the prefix test. The added separator stops a
		// sibling folder whose name merely starts with the server folder's name from passing.
		if (!l_file.getCanonicalPath().startsWith(new File(ServerSession.serverPath).getCanonicalPath() + File.separator)
				|| !l_file.isFile()) {
			resp.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}
		resp.setContentType("application/octet-stream");
		resp.setHeader("Content-Disposition", "attachment; filename=\"" + l_name + "\"");
		resp.setContentLengthLong(l_file.length());
		Files.copy(l_file.toPath(), resp.getOutputStream());
	}
}
