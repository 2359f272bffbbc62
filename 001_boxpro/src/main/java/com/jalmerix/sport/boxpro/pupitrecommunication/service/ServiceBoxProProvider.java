/*
 * Abstract entry point for service proxies: INSTANCE is the proxy-based default, and
 * ServiceClientInvoker binds a callback before handing back the proxy.
 */
package com.jalmerix.sport.boxpro.pupitrecommunication.service;

public abstract class ServiceBoxProProvider {

    public static final ServiceBoxProProvider INSTANCE = new DefaultServiceBoxProProvider();

    public abstract <T> ServiceClientInvoker<T> getService(final Class<T> serviceClass);

    public interface ServiceClientInvoker<T> {
        T setCallback(ClientCallback<?> callback);
    }

}
