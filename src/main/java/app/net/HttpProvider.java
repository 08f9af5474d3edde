/*
 * Implements NetProvider around one HeaderTokenCallback: each headerInterceptor call builds a
 * fresh HeaderInterceptor from it, and configHandler passes this provider into a new
 * NetResponseHandler.
 */
package app.net;

import com.syvavan.libcore.http.HeaderInterceptor;
import com.syvavan.libcore.http.NetProvider;
import com.syvavan.libcore.http.RequestHandler;

import app.callback.HeaderTokenCallback;

public final class HttpProvider implements NetProvider {
    public final HeaderTokenCallback tokenProvider;

    public HttpProvider(HeaderTokenCallback tokenProvider) {
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final HeaderInterceptor headerInterceptor() {
        return new HeaderInterceptor(tokenProvider);
    }

    @Override
    public final RequestHandler configHandler() {
        return new NetResponseHandler(this);
    }

}
