/*
 * Integer error codes 1001 to 1012 and a lookup that turns a code into a user-facing message.
 * Callers create an instance and pass a code to getErrorString. The constructor holds no state, so
 * any instance gives the same text.
 */
package com.fennevex.gopal.utility;

public class ErrorCode {	
	public ErrorCode() {
		
	}
	/**
	 * Declared out of numeric order, but each value appears once, so each case label below is
	 * distinct.
	 */
	public final static int ERROR_CODE_REQUEST_BLANK = 1001;
	public final static int ERROR_CODE_XML_BLANK = 1006;
	public final static int ERROR_CODE_ALREADY_LOGGED_IN = 1008;
	public final static int ERROR_CODE_DATA_NOT_CONNECTED = 1002;
	public final static int ERROR_CODE_DATA_NOT_EXIST = 1005;
	public final static int ERROR_CODE_SERVER_ERROR_TRY_AGAIN = 1007;
	public final static int ERROR_CODE_INVALID_SESSION = 1004;
	public final static int ERROR_CODE_INVALID_USER = 1003;
	public final static int ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY = 1009;
	public final static int ERROR_CODE_START_ATTENDANCE_EXIST = 1010;
	public final static int ERROR_CODE_END_ATTENDANCE_EXITST = 1011;
	public final static int ERROR_CODE_DUPLICATE_ENTRY = 1012;

	/**
	 * Switches on the code and returns its fixed message. A code outside 1001 to 1012, e.g. 0 or
	 * 1013, falls to default and yields an empty string, never null.
	 */
	public String getErrorString(int i) {
		switch (i) {
		
		//invalid request data
		case ERROR_CODE_REQUEST_BLANK:
			return "Request Blank";

		//zero length string
		case ERROR_CODE_XML_BLANK:
			return "XML blank";

		//no connectivity to db
		case ERROR_CODE_DATA_NOT_CONNECTED:
			return "Database not connect";
		
		//Invalid Username and Password
		case ERROR_CODE_INVALID_USER:
			return "Invalid username and password";
			
		//Invalid session id
		case ERROR_CODE_INVALID_SESSION:
			return "Invalid session id";
		//already logged in error
		case ERROR_CODE_ALREADY_LOGGED_IN:
			return "UserId is already logged in another device..";
		//no data found
		case ERROR_CODE_DATA_NOT_EXIST:
			return "Data does not exists";

		//server error
		case ERROR_CODE_SERVER_ERROR_TRY_AGAIN:
			return "Server Error try again.";
			
		case ERROR_CODE_ROUTE_NOT_ASSIGNED_FOR_TODAY:
			return "Route not assigned for today";
			
		case ERROR_CODE_START_ATTENDANCE_EXIST:
			return "Start Attendance all ready exists";
		case ERROR_CODE_END_ATTENDANCE_EXITST:
			return "End Attendance all ready exists";

		case ERROR_CODE_DUPLICATE_ENTRY:
			return "Duplicate entry";
			
		default:
			return "";
		}
	}
};
