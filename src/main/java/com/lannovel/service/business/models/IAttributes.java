/*
 * A named attribute whose value type T is chosen by each implementation.
 */
package com.lannovel.service.business.models;

public interface IAttributes<T>
{
	String getName();
	T getValues();
}
