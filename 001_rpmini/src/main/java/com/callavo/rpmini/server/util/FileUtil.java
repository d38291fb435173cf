/*
 * Reads a whole text file as UTF-8 into a new, modifiable list of its lines, with line breaks
 * removed.
 */
package com.callavo.rpmini.server.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FileUtil {

	/**
	 * The file's lines; a missing file throws.
	 */
	public static ArrayList<String> readFile(String aPath) throws IOException {
		return new ArrayList<String>(Files.readAllLines(Paths.get(aPath), StandardCharsets.UTF_8));
	}
}
