/*
 * Hands out numeric keys for reference strings by inserting a row (t1 = reference, n1 = 0) into a
 * configurable table and reading back the key the database generates; getKey and getRef then map
 * between the two through the xref and t1 columns. The public overloads differ mainly in where the
 * connection comes from. A caller's Connection is used as given and left open. URL or
 * connection-string variants open one through DriverManager, run the same core and close it.
 * Table, driver and connection are stored in instance fields that every overload overwrites and
 * later calls reuse.
 */
package com.callavo.rpmini.framework.keyfactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class KeyFactory {
	/**
	 * Connection the core methods work on; overloads that open and close it leave this field
	 * pointing at the closed connection.
	 */
	private Connection mConn = null;
	private String mConnectionString = "";
	private String mDriver = "net.sourceforge.jtds.jdbc.Driver";
	private String mTable = "ExternalReference";

	public String getTable() {
		return mTable;
	}

	public void setTable(String aTable) {
		this.mTable = aTable;
	}

	public void setConn(Connection aConn) {
		this.mConn = aConn;
	}

	public String getConnectionString() {
		return mConnectionString;
	}

	public void setConnectionString(String connectionString) {
		this.mConnectionString = connectionString;
	}

	public String getDriver() {
		return mDriver;
	}

	public void setDriver(String aDriver) {
		this.mDriver = aDriver;
	}

	/**
	 * The driver class is loaded by name first; if that fails it is only printed and DriverManager
	 * still tries to connect.
	 */
	private Connection getConnection() {
		try {
			Class.forName(mDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			mConn = DriverManager.getConnection(mConnectionString);
		} catch (SQLException e) {
			e.printStackTrace();
			// no connection: an earlier one is not used, nor closed, in its place
			mConn = null;
		}
		return mConn;
	}

	/**
	 * On SQLException this returns null, so the following generateKey call throws
	 * NullPointerException, which the calling overload catches and turns into a result of 0.
	 */
	private Connection getConnection(String aURL, String aUser, String aPassword) {
		try {
			Class.forName(mDriver);
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			mConn = DriverManager.getConnection(aURL, aUser, aPassword);
		} catch (SQLException e) {
			e.printStackTrace();
			mConn = null;
		}
		return mConn;
	}

	/**
	 * Resets everything except mDriver, so a driver set earlier survives.
	 */
	void clearProperty() {
		mTable = "ExternalReference";
		mConn = null;
		mConnectionString = "";
	}

	public KeyFactory() {
		clearProperty();
	}

	public static KeyFactory getInstance() {
		return new KeyFactory();
	}

	/**
	 * Performs the insert without committing; generateKey decides commit or rollback from the
	 * returned key. Example: table "ExternalReference", aRef "abc" runs insert into
	 * ExternalReference(t1,n1) values('abc',0) and returns the first generated-key column, or 0
	 * when the driver yields no row.
	 */
	private long generate(String aRef) throws SQLException {
		long l_RefKey = 0;
		String sql = "insert into " + mTable + "(t1,n1) values(?,?)";
		PreparedStatement preparedstatement = mConn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		try {
			preparedstatement.setString(1, aRef);
			preparedstatement.setLong(2, 0);
			preparedstatement.executeUpdate();
			ResultSet rs = preparedstatement.getGeneratedKeys();
			if (rs != null && rs.next()) {
				l_RefKey = rs.getLong(1);
			}
			rs.close();
		} finally {
			preparedstatement.close();
		}
		return l_RefKey;

	}

	/**
	 * Auto-commit is turned off so the insert is committed only when a nonzero key came back, and
	 * rolled back otherwise or on any exception. Auto-commit stays off on the connection
	 * afterwards, which a caller-supplied connection keeps.
	 */
	public long generateKey(String aRef) {

		long l_Key = 0;
		try {
			mConn.setAutoCommit(false);
			mConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);

		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		try {

			l_Key = generate(aRef);

			// 0 doubles as the no-key signal, so a row whose generated key is 0 would be rolled
			// back.
			if (l_Key != 0) {
				mConn.commit();

				System.out.println(aRef + "\t" + l_Key);

			} else {
				mConn.rollback();
				System.out.println("Zero Case \t " + aRef + "\t" + l_Key);
			}

		} catch (Exception e) {
			e.printStackTrace();
			try {
				mConn.rollback();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return l_Key;
	}

	/**
	 * Uses the caller's connection and leaves it open; it also becomes mConn for later calls.
	 */
	public long generateKey(String aRef, Connection aConn) {
		this.mConn = aConn;
		return generateKey(aRef);
	}

	public long generateKey(String aRef, String aTable, Connection aConn) {
		this.mConn = aConn;
		this.mTable = aTable;
		return generateKey(aRef);
	}

	/**
	 * Opens its own connection from the string and closes it in finally, even when key generation
	 * failed.
	 */
	public long generateKey(String aRef, String aConnString) {
		long l_Key = 0;
		mConnectionString = aConnString;
		mConn = getConnection();
		try {
			l_Key = generateKey(aRef);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return l_Key;
	}

	public long generateKey(String aRef, String aTable, String aConnString) {
		long l_Key = 0;
		this.mTable = aTable;
		mConnectionString = aConnString;
		mConn = getConnection();
		try {
			l_Key = generateKey(aRef);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return l_Key;
	}

	public long generateKey(String aRef, String aTable, String aURL, String aUser, String aPassword) {
		long l_Key = 0;
		this.mTable = aTable;
		this.mConn = getConnection(aURL, aUser, aPassword);
		try {
			l_Key = generateKey(aRef);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return l_Key;
	}

	/**
	 * The driver given here stays in mDriver for every later call on this instance.
	 */
	public long generateKey(String aRef, String aTable, String aURL, String aUser, String aPassword, String aDriver) {
		long l_Key = 0;
		mDriver = aDriver;
		this.mTable = aTable;
		this.mConn = getConnection(aURL, aUser, aPassword);
		try {
			l_Key = generateKey(aRef);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return l_Key;
	}

	public long getKey(String aRef, String aTable, String aURL, String aUser, String aPassword) {
		long l_Key = 0;
		this.mTable = aTable;
		this.mConn = getConnection(aURL, aUser, aPassword);
		try {
			l_Key = getKey(aRef, mConn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return l_Key;
	}

	/**
	 * Returns the xref of whichever row the query yields first for this reference, or 0 if none;
	 * SQLException goes to the caller.
	 */
	public long getKey(String aRef, Connection aConn) throws SQLException {
		long l_XREF = 0;
		String query = "select xref from " + this.mTable + " where t1 = ?";
		PreparedStatement pstmt = aConn.prepareStatement(query);
		pstmt.setString(1, aRef);
		ResultSet rs = pstmt.executeQuery();
		if (rs.next()) {
			l_XREF = rs.getLong("XREF");
		}
		rs.close();
		pstmt.close();
		return l_XREF;
	}

	/**
	 * Returns "" when no row matches or any error was printed.
	 */
	public String getRef(long aKey, String aTable, String aURL, String aUser, String aPassword) {
		String l_Ref = "";
		this.mTable = aTable;
		this.mConn = getConnection(aURL, aUser, aPassword);
		try {
			l_Ref = getRef(aKey, mConn);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (mConn != null) {
					mConn.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return l_Ref;
	}

	public String getRef(long aKey, Connection aConn) throws SQLException {
		String l_Ref = "";
		String query = "select t1 from " + this.mTable + " where xref = ?";
		PreparedStatement pstmt = aConn.prepareStatement(query);
		pstmt.setLong(1, aKey);
		ResultSet rs = pstmt.executeQuery();
		if (rs.next()) {
			l_Ref = rs.getString("t1");
		}
		rs.close();
		pstmt.close();
		return l_Ref;
	}

}
