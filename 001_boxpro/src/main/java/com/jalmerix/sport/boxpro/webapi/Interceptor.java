/*
 * Checks each MVC request against its path before the handler runs. Paths starting with
 * /LNB_PROTOCOL must arrive over plain HTTP, and every other path must arrive over HTTPS. A
 * mismatch gets a 403 error.
 */
package com.jalmerix.sport.boxpro.webapi;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;

@Component
public class Interceptor implements HandlerInterceptor {

    @Override
    public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response,
                             final Object handler) throws Exception {
        String path = request.getRequestURI();

        // ✅ Autoriser /LNB_PROTOCOL en HTTP uniquement
        if (path.startsWith("/LNB_PROTOCOL")) {
            if (request.isSecure()) {
                response.sendError(HttpServletResponse.SC_FORBIDDEN, "HTTP required for LNB_PROTOCOL");
                // Returning false stops the chain; the 403 has already been written.
                return false;
            }
            return true;
        }

        // ✅ Forcer HTTPS pour tous les autres endpoints
        if (!request.isSecure()) {
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "HTTPS only for this endpoint");
            return false;
        }

        return true;
    }


}
