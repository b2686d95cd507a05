/*
 * Hands out the shared DataContext, which is always DataContextImpl.INSTANCE.
 */
package com.lannovel.service.business.factory;

public class FactoryProvider {

    public static DataContext getDataContext() {
        return DataContextImpl.INSTANCE;
    }
}
