package com.jalmerix.sport.boxpro;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.springframework.messaging.Message;
import org.springframework.messaging.MessageChannel;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.messaging.simp.stomp.StompCommand;
import org.springframework.messaging.simp.stomp.StompHeaderAccessor;
import org.springframework.messaging.support.AbstractSubscribableChannel;
import org.springframework.messaging.support.ChannelInterceptor;
import org.springframework.messaging.support.MessageBuilder;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Drives the boxpro's STOMP handlers in-process: a SEND goes into the application's inbound channel (the
 * path a websocket client's SEND takes after /boxpro), and what the handlers publish is read off the
 * broker channel.
 */
public final class InProcessStomp {

    private static final BlockingQueue<Message<?>> published = new LinkedBlockingQueue<>();
    private static final ChannelInterceptor capture = new ChannelInterceptor() {
        @Override
        public Message<?> preSend(Message<?> message, MessageChannel channel) {
            published.add(message);
            return message;
        }
    };

    private InProcessStomp() {
    }

    /**
     * Captures what is published from now on. The interceptor is added once and left in place: removing it
     * while a send is under way breaks that send.
     */
    public static void capture(AbstractSubscribableChannel broker) {
        if (!broker.getInterceptors().contains(capture)) {
            broker.addInterceptor(capture);
        }
        published.clear();
    }

    public static void send(SubscribableChannel inbound, String destination, String payload) {
        StompHeaderAccessor headers = StompHeaderAccessor.create(StompCommand.SEND);
        headers.setDestination("/api" + destination);
        headers.setSessionId("test");
        headers.setSessionAttributes(new HashMap<>());
        inbound.send(MessageBuilder.createMessage(payload.getBytes(StandardCharsets.UTF_8), headers.getMessageHeaders()));
    }

    /**
     * @return the next payload published on this topic since capture
     */
    public static String reply(String topic, long timeoutMs) throws InterruptedException {
        Message<?> message;
        while ((message = published.poll(timeoutMs, TimeUnit.MILLISECONDS)) != null) {
            if (topic.equals(SimpMessageHeaderAccessor.getDestination(message.getHeaders()))) {
                Object payload = message.getPayload();
                return payload instanceof byte[] ? new String((byte[]) payload, StandardCharsets.UTF_8) : payload.toString();
            }
        }
        return fail("nothing published on " + topic);
    }
}
