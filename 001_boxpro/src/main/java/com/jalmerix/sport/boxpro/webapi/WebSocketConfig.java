/*
 * Sets up STOMP messaging over WebSocket. Clients connect at /boxpro or /bwsinfo, send frames
 * under /api to @MessageMapping methods, and subscribe to /global and /game topics held by the
 * in-memory simple broker, where BwsInfoControler publishes.
 */
package com.jalmerix.sport.boxpro.webapi;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;
import org.springframework.web.socket.config.annotation.WebSocketTransportRegistration;
import org.springframework.web.socket.server.standard.ServletServerContainerFactoryBean;

@Configuration
@EnableWebSocketMessageBroker
public class WebSocketConfig implements WebSocketMessageBrokerConfigurer {

    @Override
    public void configureMessageBroker(MessageBrokerRegistry config) {
        // For example, a SEND to /api/game/set-teams reaches BwsInfoControler.setTeams (class
        // /game plus method /set-teams). Its reply to /game/set-teams goes out through the simple
        // broker.
        config.setApplicationDestinationPrefixes("/api").enableSimpleBroker("/global", "/game");
    }

    @Override
    public void registerStompEndpoints(StompEndpointRegistry registry) {
        registry.addEndpoint("/boxpro", "/bwsinfo").setAllowedOrigins("*");
    }

    @Override
    public void configureWebSocketTransport(WebSocketTransportRegistration registration) {
        // The STOMP transport limits and the container buffers below are all set to the same 4 MB,
        // so a message of that size gets through both layers. A send that runs past 10 s or
        // overflows the send buffer hits these limits.
        registration.setMessageSizeLimit(4 * 1024 * 1024);     // 4MB
        registration.setSendBufferSizeLimit(4 * 1024 * 1024);  // 4MB
        registration.setSendTimeLimit(10 * 1000);              // 10s
    }

    @Bean
    public ServletServerContainerFactoryBean createServletServerContainerFactoryBean() {
        ServletServerContainerFactoryBean container = new ServletServerContainerFactoryBean();
        container.setMaxTextMessageBufferSize(4 * 1024 * 1024); // 4MB
        container.setMaxBinaryMessageBufferSize(4 * 1024 * 1024); // 4MB
        return container;
    }
}
