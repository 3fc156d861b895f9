package com.caldador.appretrofit;

import java.io.IOException;
import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the stored token with every call. Two interceptors with the same token are equal, so
 * AppRetrofitInstance finds one already in the client with contains.
 */
public class AuthenticationInterceptor implements Interceptor {

    private String authToken;

    public AuthenticationInterceptor(String token) {
        this.authToken = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Authorization", "Bearer " + authToken)
                .build();
        return chain.proceed(request);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AuthenticationInterceptor
                && Objects.equals(authToken, ((AuthenticationInterceptor) other).authToken);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(authToken);
    }
}
