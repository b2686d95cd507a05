/*
 * Minimal response carrying only a success flag and the API version.
 */
package com.lannovel.service.business.models;

public class GeneralResponse
{
	public boolean success;
	public String apiVersion;

	public boolean isSuccess()
	{
		return success;
	}
}
