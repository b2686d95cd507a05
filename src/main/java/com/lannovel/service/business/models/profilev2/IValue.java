package com.lannovel.service.business.models.profilev2;

/**
 * Contract for items that expose a numeric id and a display name.
 */
public interface IValue {

    /**
     * @return id of the value
     */
    long getId();

    /**
     * @return name of the value
     */
    String getName();
}
