package com.renriza.view.workitem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @brief Exception to throw for database errors.
 * extends Exception
 */
public class DatabaseException extends Exception {
	private static final long serialVersionUID = 7965184932376656392L;

	private static final Logger logger = LoggerFactory.getLogger(DatabaseException.class);
	
	/**
	 * @brief DatabaseException constructor.
	 * Prints passed exception text.
	 * @param e: exception passed to get their text.
	 */
	DatabaseException(Exception e) {
		super(e);
		// The cause is logged when the exception is built, so each wrapped NamingException or
		// SQLException reaches the error log even if the caller drops it.
		logger.error(e.toString());
	}

}
