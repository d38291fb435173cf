/*
 * Runs a round trip against one database: inserts a row for "wha", looks up its key by reference,
 * then looks up the reference by that key, printing each result. Each call uses a fresh instance
 * that opens and closes its own connection.
 */
package com.callavo.rpmini.framework.keyfactory;

public class Test {
	public static void main(String[] args) {		
		// The system properties keyfactory.url, keyfactory.user and keyfactory.password point the
		// round trip at another database.
		String url = System.getProperty("keyfactory.url",
				"jdbc:jtds:sqlserver://db-host.example:1433/RPKBZ;Instance=SQLEXPRESS");
		String user = System.getProperty("keyfactory.user", "sa");
		String password = System.getProperty("keyfactory.password", "PASSWORD");
		System.out.println(KeyFactory.getInstance().generateKey("wha", "ExternalReference",
				url, user, password));
		// Matches by reference only, so if "wha" already existed this may be an older row's key.
		long key=KeyFactory.getInstance().getKey("wha", "ExternalReference",
				url, user, password);
		System.out.println(KeyFactory.getInstance().getRef(key, "ExternalReference",
				url, user, password));
	}
	
}
