/*
 * Runs an HTTP GET or POST for a process work item using the Apache Commons HttpClient, taking
 * URL, method, query string and timeouts from the item's parameters. It completes the item with
 * the response code, body and error text. A missing URL or an unrecognised method throws
 * IllegalArgumentException before any request, so the item is not completed in those cases.
 * Failures during the request are reported through OUT_HttpError instead.
 */
package com.renriza.view.workitem;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.kie.api.runtime.process.WorkItem;
import org.kie.api.runtime.process.WorkItemHandler;
import org.kie.api.runtime.process.WorkItemManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * @brief Workitem, HTTP protocol usage.
 * implements WorkItemHandler
 */
public class HttpClient implements WorkItemHandler {

	private static final Logger logger = LoggerFactory
			.getLogger(HttpClient.class);
	
	/**
	 * @brief executer of the HttpClient workitem.
	 * gets details of the connection.
	 * @param item: workitem of the web-service sending to execute.
	 * @param manager: workitem manager to complete WorkItem.
	 * 
	 */
	@Override
	public void executeWorkItem(WorkItem item, WorkItemManager manager) {
		// The owner and process ids go into the logging MDC so the log lines below carry them.
		String id = (String) item.getParameter("IN_owner_id");
		if (id != null) {
			MDC.put("owner", id);
		}

		String processInstId = String.valueOf(item
				.getProcessInstanceId());
		if (processInstId != null) {
			MDC.put("piid", processInstId);
		}

		String parentId = String.valueOf(item
				.getParameter("IN_parent_id"));
		if (parentId != null) {
			MDC.put("parent_piid", parentId);
		}

		String urlStr = (String) item.getParameter("IN_HttpUrl");
		String method = (String) item.getParameter("IN_HttpMethod");
		String queryString = (String) item.getParameter("IN_QueryString");

		// These values are logged before validation, so a missing URL is logged as "null" just
		// before the exception below.
		logger.info("Invoking URL " + urlStr);
		logger.info("Query string is " + queryString);

		if (urlStr == null) {
			throw new IllegalArgumentException("Url is a required parameter");
		}

		// An absent or blank method falls back to GET. The comparison below is case-sensitive, so
		// "post" is rejected.
		if (method == null || method.trim().length() == 0) {
			method = "GET";
		}

		logger.info("HTTP method is " + method);

		Map<String, Object> params = item.getParameters();

		// The cast needs an Integer value in milliseconds. Any other type throws
		// ClassCastException out of this method.
		Integer connectTimeout = (Integer) params.get("IN_ConnectTimeout");
		if (connectTimeout == null) {
			connectTimeout = 60000;// default connection timeout 60sec
		}

		Integer readTimeout = (Integer) params.get("IN_ReadTimeout");
		if (readTimeout == null) {
			readTimeout = 60000;// default read timeout 60sec
		}

		// start http connection

		org.apache.commons.httpclient.HttpClient httpclient = new org.apache.commons.httpclient.HttpClient();

		// set timeouts based on input parameters or using default values 60sec
		httpclient.setConnectionTimeout(connectTimeout);
		httpclient.setTimeout(readTimeout);

		HttpMethod httpMethod = null;

		// handle methods
		if ("GET".equals(method)) {
			httpMethod = new GetMethod(urlStr);
		} else if ("POST".equals(method)) {
			httpMethod = new PostMethod(urlStr);

		} else {
			throw new IllegalArgumentException("Method " + method
					+ " not recognized");
		}

		// The query string is set on the method object for both GET and POST.
		if (queryString != null) {
			httpMethod.setQueryString(queryString);
		}

		Map<String, Object> results = new HashMap<String, Object>();

		try {

			int responseCode = httpclient.executeMethod(httpMethod);
			// Any 2xx code counts as success. For example, 204 gives an empty OUT_HttpError
			// alongside whatever body was returned.
			if (responseCode >= 200 && responseCode < 300) {
				httpMethod.getResponseBody();
				String successBody = httpMethod.getResponseBodyAsString();
				results.put("OUT_HttpResponseBody", successBody);
				results.put("OUT_HttpCode", responseCode);
				results.put("OUT_HttpError", "");

				logger.info("Success! Got response HTTP code " + responseCode
						+ ", body: " + successBody);

			} else {
				// Non-2xx codes such as 404 still complete the item normally, with the code, the
				// body and an error message built from the URL and the body.
				results.put("OUT_HttpCode", responseCode);

				String responseBody = httpMethod.getResponseBodyAsString();

				results.put("OUT_HttpResponseBody", responseBody);
				results.put("OUT_HttpCode", responseCode);
				results.put(
						"OUT_HttpError",
						"Endpoint " + urlStr + " could not be reached: "
								+ responseBody);

				logger.error("Error! Got response HTTP code " + responseCode
						+ ", body: " + responseBody);
			}

		} catch (Exception e) {
			// Exceptions such as a refused connection or a timeout leave OUT_HttpCode and
			// OUT_HttpResponseBody unset, and only the message is stored.
			logger.error(e.getMessage());
			results.put("OUT_HttpError", e.getMessage());
		} finally {
			// The connection is released on every path. httpMethod cannot be null here because
			// unknown methods already threw.
			httpMethod.releaseConnection();
		}

		manager.completeWorkItem(item.getId(), results);

	}

	/**
	 * @param workItem: Workitem object.
	 * @param manager: manager for abort.
	 */
	@Override
	public void abortWorkItem(WorkItem workItem, WorkItemManager manager) {

	}

}
