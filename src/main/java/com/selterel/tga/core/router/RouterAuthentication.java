/*
 * Wraps a token and treats two instances as equal when their non-null tokens match. create uses
 * the current millisecond time, so two instances created in the same millisecond compare equal.
 * hashCode hashes the token, so equal tokens give equal hashes.
 */
package com.selterel.tga.core.router;

import androidx.annotation.Nullable;

public class RouterAuthentication {

    private String token;

    public RouterAuthentication(@Nullable String token) {
        this.token = token;
    }

    public static RouterAuthentication create(){
        String token = String.valueOf(System.currentTimeMillis());
        return new RouterAuthentication(token);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RouterAuthentication){
            RouterAuthentication authentication = (RouterAuthentication) obj;
            String otherToken = authentication.getToken();
            if (otherToken != null && otherToken.equals(this.token)){
                return true;
            }
        }else {
            return false;
        }
        // Reached when the other token is null or differs, and falls back to identity comparison.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : super.hashCode();
    }

    public String getToken() {
        return token;
    }
}
