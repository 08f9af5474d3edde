package com.syvavan.libcore.http;

/**
 * The app-wide IApiFactory: modules ask it for services, and it hands each request to the factory
 * the app set with setInstance. Kotlin callers read instance, Java callers getInstance().
 */
public class ApiFactory implements IApiFactory {
    public static final ApiFactory instance = new ApiFactory();
    private IApiFactory apiFactory;

    public static ApiFactory getInstance() {
        return instance;
    }

    @Override
    public void setInstance(IApiFactory iApiFactory) {
        apiFactory = iApiFactory;
    }

    /** Throws IllegalStateException until setInstance has run. */
    @Override
    public <T> T create(Class<T> serviceClass) {
        if (apiFactory == null) {
            throw new IllegalStateException("ApiFactory.setInstance has not been called");
        }
        return apiFactory.create(serviceClass);
    }
}
