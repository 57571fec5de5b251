package com.renriza.view.workitem;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *	@brief Class to work with database.
 *	Class to get the datasource for the jbpm kernel;
 * 	to close, commit and roll back connections to database.
 */

public class DatabaseService {
	
	private static final Logger logger = LoggerFactory
			.getLogger(DatabaseService.class);
	
	public static DataSource dataSource = null;
	
	private DatabaseService() {
		
	}
	
	/**
	 * @brief Get DataSource.
	 * Creates DataSource, if it doesn't exist yet.
	 * @return jbpm DataSource 'java:jboss/datasources/jbpmDS'.
	 * @throws Exception
	 */
	public synchronized static DataSource getDataSource() throws Exception {
		
		// The looked-up DataSource is cached in the static field for the JVM's lifetime. Because
		// the method is synchronized, concurrent first calls do only one JNDI lookup.
		if (dataSource == null) {
			logger.debug("DatabaseService.getDataSource(): creating datasource...");
		
			dataSource = createJNDIDataSource("java:jboss/datasources/jbpmDS");
		
			logger.debug("DatabaseService.getDataSource(): datasource 'java:jboss/datasources/jbpmDS' created");
		
		}
		
		return dataSource;	
	
	}
	
	public static DataSource createJNDIDataSource(String resourceName) throws DatabaseException {
		
		try {
			// A new InitialContext is made on every call. A failed lookup is wrapped in
			// DatabaseException, which logs it.
			Context initContext = new InitialContext();
			return (DataSource) initContext.lookup(resourceName);
		} catch (NamingException e) {
			throw new DatabaseException(e);
		}
	}
	
	/**
	 * @brief close database connection 
	 * 
	 * @param con: a Connection object
	 */
	public static void closeConnection(Connection con) {
		
		// A null connection is ignored, and a close failure is only printed, so this never throws.
		try {
			if (con != null)
				con.close();
		} catch(SQLException sql) {
			sql.printStackTrace();
		}
		
	}
	
	/**
	 * @brief commit sql-transaction in database
	 * @param con: a Connection object
	 * @throws DatabaseException
	 */
	public static void commitConnection(Connection con) throws DatabaseException {
		// con must not be null. A failed commit is wrapped in DatabaseException.
		try {
			con.commit();
		} catch(SQLException sql) {
			throw new DatabaseException(sql);
		}
	}
	
	/**
	 * con must not be null. A failed rollback is wrapped in DatabaseException.
	 */
	public static void rollbackConnection(Connection con) throws DatabaseException {
		try {
			con.rollback();
		} catch(SQLException sql) {
			throw new DatabaseException(sql);
		}
	}
	
}
