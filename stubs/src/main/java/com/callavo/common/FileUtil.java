/*
 * Stand-in for the maker's common library (com.callavo.common): reads a text file's lines.
 */
package com.callavo.common;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class FileUtil {

	/** The file's non-empty lines; an empty list when it cannot be read. */
	public static ArrayList<String> readList(String aPath) {
		ArrayList<String> ret = new ArrayList<>();
		try {
			for (String l_line : Files.readAllLines(Paths.get(aPath), StandardCharsets.UTF_8)) {
				if (!l_line.trim().isEmpty()) {
					ret.add(l_line);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
