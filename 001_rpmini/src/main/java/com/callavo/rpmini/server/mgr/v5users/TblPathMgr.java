/*
 * Reads two single string values through TblPathDao, each on its own connection for the user's
 * organization. SQL errors are not caught here and reach the caller, while the finally block still
 * closes the connection.
 */
package com.callavo.rpmini.server.mgr.v5users;

import com.callavo.rpmini.server.dao.v5users.TblPathDao;
import com.callavo.rpmini.server.mgr.system.ConnAdmin;
import com.callavo.rpmini.shared.framework.MrBean;

import java.sql.Connection;
import java.sql.SQLException;

public class TblPathMgr {
	
	public static String read(MrBean user) throws SQLException
	{
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());		   
		
		String result = "";		
		
		try {
			result = TblPathDao.read(l_Conn);
		} 
		finally{
			if (l_Conn != null)
			{
				if (!l_Conn.isClosed()) 
				{
					l_Conn.close();
				}
			}
		}		
		
		return result;
	}
	
	public static String readDomain(MrBean user) throws SQLException
	{
		Connection l_Conn = ConnAdmin.getConn(user.getUser().getOrganizationID());		   
		
		String result = "";		
		
		try {
			result = TblPathDao.readDomain(l_Conn);
		} 
		finally{
			if (l_Conn != null)
			{
				if (!l_Conn.isClosed()) 
				{
					l_Conn.close();
				}
			}
		}		
		
		return result;
	}


}
