package com.callavo.rpmini.framework.keyfactory;

public class Test {
	public static void main(String[] args) {		
		// Round trip: insert "wha", look up its key, then map the key back. Each call uses a fresh
		// instance.
		System.out.println(KeyFactory.getInstance().generateKey("wha", "ExternalReference",
				"jdbc:jtds:sqlserver://db-host.example:1433/RPKBZ;Instance=SQLEXPRESS", "sa", "PASSWORD"));
		long key=KeyFactory.getInstance().getKey("wha", "ExternalReference",
				"jdbc:jtds:sqlserver://db-host.example:1433/RPKBZ;Instance=SQLEXPRESS", "sa", "PASSWORD");
		System.out.println(KeyFactory.getInstance().getRef(key, "ExternalReference",
				"jdbc:jtds:sqlserver://db-host.example:1433/RPKBZ;Instance=SQLEXPRESS", "sa", "PASSWORD"));
	}
	
}
