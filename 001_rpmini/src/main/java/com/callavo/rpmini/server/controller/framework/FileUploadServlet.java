/*
 * Receives multipart uploads and saves each file part to disk under the shared
 * ServerSession.serverPath. The path is built from the "filename" and "input" request parameters,
 * after the input name is reduced to a bare file name. Any filename containing "template" is
 * handed to FileServlet instead. The built path is checked to stay inside the base folder before
 * the body is parsed.
 */
package com.callavo.rpmini.server.controller.framework;

import com.callavo.rpmini.server.singleton.ServerSession;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

public class FileUploadServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void doGet(final HttpServletRequest req, final HttpServletResponse resp)
			throws ServletException, IOException {

	}

	@Override
	protected void doPost(final HttpServletRequest req, final HttpServletResponse resp)
			throws ServletException, IOException {

		if (ServletFileUpload.isMultipartContent(req)) {
			String filePath = "";
			String inputFileName = "";

			FileItemFactory factory = new DiskFileItemFactory();
			ServletFileUpload upload = new ServletFileUpload(factory);

			String fileName = "";
			// A "filename" value containing "template" anywhere is delegated whole to
			// FileServlet.processRequest, and nothing below runs.
			if (req.getParameter("filename").contains("template")) {
				FileServlet fs = new FileServlet();
				fs.processRequest(req, resp);
			} else {
				fileName = req.getParameter("filename");
				inputFileName = req.getParameter("input");
				// Keeps only what follows the last backslash and then drops every forward slash,
				// so "C:\docs\a.pdf" becomes "a.pdf" and "x/y.txt" becomes "xy.txt".
				if (inputFileName.contains("\\")) {
					inputFileName = inputFileName.substring(inputFileName.lastIndexOf("\\") + 1);
				}
				if (inputFileName.contains("/")) {
					inputFileName = inputFileName.replace("/", "");
				}

				filePath = ServerSession.serverPath + fileName + "/" + inputFileName;

				File l_file = new File(filePath);
				// Runs before the request body is parsed, so a path that resolves outside the base
				// folder is refused with 400 and nothing is read or written.
				if (!isInsideBase(ServerSession.serverPath, l_file)) {
					resp.sendError(HttpServletResponse.SC_BAD_REQUEST);
					return;
				}
				try {
					List<FileItem> items = upload.parseRequest(req);
					for (FileItem item : items) {
						if (!item.isFormField()) {
							// An existing file is removed so createNewFile can succeed. If the
							// delete fails, createNewFile returns false and the part is skipped
							// with no response body.
							if (l_file.exists()) {
								try {
									l_file.delete();
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								// target folder lives under the server path, like the file itself
								File create = new File(ServerSession.serverPath + fileName);
								create.mkdirs();
							}
							if (l_file.createNewFile()) {
								item.write(l_file);
								resp.setStatus(201);
								resp.flushBuffer();
								double bytes = l_file.length();
								double kilobytes = (bytes / 1024);
								// 25600 KB is 25 MB. For example, 30,000,000 bytes is about 29297
								// KB, so "File" is written instead of "OKOKOK". Either text
								// follows the 201 status, and the file stays saved in both cases.
								if (kilobytes <= 25600)// 25mb
								{
									resp.getWriter().write("OKOKOK");
								} else {
									resp.getWriter().write("File");
								}

							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Appending the separator stops a sibling folder from matching by prefix. With base
	 * "/srv/app", a target of "/srv/app2/x" fails the check because "/srv/app/" is the prefix
	 * tested. Canonical paths resolve ".." first.
	 */
	private static boolean isInsideBase(final String base, final File target) throws IOException {
		String basePath = new File(base == null ? "" : base).getCanonicalPath();
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return target.getCanonicalPath().startsWith(basePath);
	}

}
