/*
 * Holds a message string and a value string, both public and also readable through getters.
 */
package com.cyvatra.allsports.models;

public class Value{
	public String message;
	public String value;

	public String getValue(){

		return value;

	}

	public String getMessage(){

		return message;

	}
}
