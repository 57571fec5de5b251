package com.renriza.view.workitem;

import java.io.Serializable;

/**
 * One element of a Kit Cosmos acknowledgement. VTEncClient fills it for a failed job, and
 * WFMAcknowledge reads it from IN_Elements into a success or failure Event. It travels in process
 * variables, so it is Serializable.
 */
public class WFMAckElement implements Serializable {
	private static final long serialVersionUID = 1L;

	private String elementId;
	private String uri;
	private String type;
	private Integer errorCode;
	private String errorDescription;

	public String getElementId() {
		return elementId;
	}

	public void setElementId(String elementId) {
		this.elementId = elementId;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(Integer errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}
}
