/*
 * Stand-in for the console's client app (the touch-screen application that joins the console on
 * TCP 54322 for commands and 54323 for events, then calls its services). A command-line client on
 * the share package's ConnectionClientSocketManagerImp, like the boxpro's and the secondary
 * console's connections: typed "<ServiceInterface> <method> [args...]" lines become DataClientSend
 * requests; results and every event that arrives are printed.
 */
package com.jalmerix.sport.stubs.client;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.exc.InvalidDefinitionException;
import com.google.gson.Gson;
import com.jalmerix.sport.pupitrebt7000.share.connection.ConnectionClientSocketManagerImp;
import com.jalmerix.sport.pupitrebt7000.share.connection.ErrorConnectionException;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Use: {@code ClientAppStub c = new ClientAppStub(); c.connect("127.0.0.1", CLIENT_AS_LOCALHOST);
 * c.call(GlobalService.class, "getListOfSport"); c.awaitEvent(SomeEvent.class, 5000); c.close();}
 */
public class ClientAppStub extends ConnectionClientSocketManagerImp {

    /** Version the console requires in the handshake (SOFT_VERSION). */
    public static final String CLIENT_VERSION = "4.1A07";
    private static final String SHARE_PACKAGE = "com.jalmerix.sport.pupitrebt7000.share";
    private static final String[] SPORT_PACKAGES = {"baseball", "counting", "fight", "interclub", "multifield", "pointfault", "pointfault.penalty", "set"};

    private final AtomicInteger nextId = new AtomicInteger();
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private final ObjectMapper mapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    private final Gson gson = new Gson();
    private volatile long timeoutMs = 10000;
    private volatile boolean printEvents = true;

    public ClientAppStub() {
        super(Log.test);
    }

    /**
     * usage: ClientAppStub [address [CLIENT|CLIENT_AS_LOCALHOST]] (default 127.0.0.1
     * CLIENT_AS_LOCALHOST); then one "<ServiceInterface> <method> [args...]" per line.
     */
    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        EnumVerificationComType.EnumClientType type = args.length > 1 ? EnumVerificationComType.EnumClientType.valueOf(args[1])
                : EnumVerificationComType.EnumClientType.CLIENT_AS_LOCALHOST;
        ClientAppStub client = new ClientAppStub();
        System.out.println("joining " + address + " as " + type + " ...");
        StateOfMasterDTO state = client.connect(address, type);
        System.out.println("joined: " + state);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                DataServerSend result = client.call(line);
                System.out.println(result == null ? "no answer within " + client.timeoutMs + " ms"
                        : (result.isError() ? "ERROR " : "result ") + client.toText(result.getResult()));
            } catch (Exception e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        client.close();
        System.exit(0);
    }

    /**
     * Joins the console (command socket, then event socket).
     *
     * @return the state the console sent with VALIDATION_OK
     * @throws ErrorConnectionException the console refused the handshake
     * @throws ConnectException         the console could not be reached
     */
    public StateOfMasterDTO connect(String address, EnumVerificationComType.EnumClientType type) throws ErrorConnectionException, ConnectException {
        StateOfMasterDTO state = initialisation(address, type);
        if (state == null) {
            throw new ConnectException("cannot join the console at " + address);
        }
        return state;
    }

    /**
     * Leaves the console (DECONNEXION) and closes both sockets.
     */
    public void close() {
        try {
            sendData(new VerificationCom(EnumVerificationComType.DECONNEXION), false);
        } catch (Exception e) {
            System.out.println("disconnect: " + e.getMessage());
        }
        closeConnection();
    }

    public void setTimeoutMs(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setPrintEvents(boolean printEvents) {
        this.printEvents = printEvents;
    }

    /**
     * @return the events received so far, oldest first
     */
    public List<Event> getEvents() {
        return events;
    }

    /**
     * Waits for an event of this class received since the connection.
     *
     * @return the first such event, or null on timeout
     */
    public <T extends Event> T awaitEvent(Class<T> eventClass, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (events) {
            while (true) {
                for (Event e : events) {
                    if (eventClass.isInstance(e)) {
                        return eventClass.cast(e);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                events.wait(left);
            }
        }
    }

    @Override
    protected Object getClientVersion() {
        return CLIENT_VERSION;
    }

    @Override
    public void eventReceived(Event event) {
        synchronized (events) {
            events.add(event);
            events.notifyAll();
        }
        if (printEvents) {
            System.out.println("event " + event.getClass().getSimpleName() + " " + toText(event));
        }
    }

    /**
     * Sends and, if asked, waits at most timeoutMs for the answer carrying the same id (the base
     * class waits without end).
     */
    @Override
    protected Object sendData(Object data, boolean withResponse) throws Exception {
        if (socketCommand == null) {
            return null;
        }
        synchronized (this) {
            objectReadFromCommand = null;
            commandInProcess = withResponse;
            try {
                sendDataInOutputStream(data);
                if (!withResponse) {
                    return null;
                }
                int id = data instanceof DataClientSend ? ((DataClientSend) data).getId() : Integer.MIN_VALUE;
                long end = System.currentTimeMillis() + timeoutMs;
                while (true) {
                    Object read = objectReadFromCommand;
                    if (read != null && (id == Integer.MIN_VALUE || (read instanceof DataServerSend && ((DataServerSend) read).getId() == id))) {
                        return read;
                    }
                    // a late answer to an earlier request is dropped
                    objectReadFromCommand = null;
                    long left = end - System.currentTimeMillis();
                    if (left <= 0) {
                        return null;
                    }
                    wait(left);
                }
            } finally {
                commandInProcess = false;
            }
        }
    }

    /**
     * Calls a service method; the method is the service interface's one of that name whose
     * parameters accept the arguments.
     *
     * @return the answer, or null if none came within the timeout
     */
    public DataServerSend call(Class<?> service, String method, Object... args) throws Exception {
        DataClientSend request = new DataClientSend(nextId.incrementAndGet(), service, method, args.length == 0 ? null : args);
        return (DataServerSend) sendData(request, true);
    }

    /**
     * Calls "<ServiceInterface> <method> [args...]": each argument is converted to the parameter
     * type (numbers, booleans, enum constant names, strings - quoted if they hold spaces -, null,
     * JSON for DTOs and collections, read by Jackson, or by Gson for a DTO Jackson cannot create).
     */
    public DataServerSend call(String line) throws Exception {
        List<String> words = split(line);
        if (words.size() < 2) {
            throw new IllegalArgumentException("usage: <ServiceInterface> <method> [args...]");
        }
        Class<?> service = serviceClass(words.get(0));
        String name = words.get(1);
        List<String> args = words.subList(2, words.size());
        Exception lastError = null;
        for (Method m : service.getMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.size()) {
                continue;
            }
            try {
                Type[] types = m.getGenericParameterTypes();
                Class<?>[] classes = m.getParameterTypes();
                Object[] values = new Object[args.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(args.get(i), classes[i], types[i]);
                }
                return call(service, name, values);
            } catch (IllegalArgumentException | com.fasterxml.jackson.core.JsonProcessingException e) {
                lastError = e;
            }
        }
        throw lastError != null ? lastError : new IllegalArgumentException("no method " + name + " with " + args.size() + " argument(s) in " + service.getSimpleName());
    }

    /**
     * @return the service interface of that simple name (share.service, its sport packages,
     * share.protocol) or of that full name
     */
    private static Class<?> serviceClass(String name) throws ClassNotFoundException {
        if (name.contains(".")) {
            return Class.forName(name);
        }
        List<String> packages = new ArrayList<>();
        packages.add(SHARE_PACKAGE + ".service");
        for (String sport : SPORT_PACKAGES) {
            packages.add(SHARE_PACKAGE + ".service.sport." + sport);
        }
        packages.add(SHARE_PACKAGE + ".protocol");
        for (String p : packages) {
            try {
                return Class.forName(p + "." + name);
            } catch (ClassNotFoundException notHere) {
                // next package
            }
        }
        throw new ClassNotFoundException("unknown service " + name);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Object convert(String text, Class<?> type, Type genericType) throws com.fasterxml.jackson.core.JsonProcessingException {
        if (text.equals("null") && !type.isPrimitive()) {
            return null;
        }
        // an InputStream (ImportExportService's uploads): "@file:<path>" sends that file's bytes
        if (type == java.io.InputStream.class) {
            if (!text.startsWith("@file:")) {
                throw new IllegalArgumentException("not @file:<path>: " + text);
            }
            try {
                return new com.jalmerix.sport.pupitrebt7000.share.exchange.SerializableInputStream(
                        java.nio.file.Files.readAllBytes(java.nio.file.Path.of(text.substring("@file:".length()))));
            } catch (java.io.IOException e) {
                throw new IllegalArgumentException("cannot read " + text + ": " + e);
            }
        }
        boolean quoted = text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"");
        if (type == String.class) {
            return quoted ? mapper.readValue(text, String.class) : text;
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, quoted ? text.substring(1, text.length() - 1) : text);
        }
        if (type == boolean.class || type == Boolean.class) {
            if (!text.equals("true") && !text.equals("false")) {
                throw new IllegalArgumentException("not a boolean: " + text);
            }
            return Boolean.valueOf(text);
        }
        if (type == char.class || type == Character.class) {
            return text.charAt(0);
        }
        // numbers, DTOs, lists, maps
        try {
            return mapper.readValue(text, mapper.constructType(genericType));
        } catch (InvalidDefinitionException noCreator) {
            // DTOs without a no-argument constructor: Gson builds them field by field
            try {
                return gson.fromJson(text, genericType);
            } catch (RuntimeException e) {
                throw noCreator;
            }
        }
    }

    /**
     * Splits on blanks, keeping "quoted strings" and {...} / [...] JSON blocks whole.
     */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        int i = 0;
        while (i < line.length()) {
            char c = line.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
                continue;
            }
            int start = i;
            int depth = 0;
            boolean inString = false;
            while (i < line.length()) {
                c = line.charAt(i);
                if (inString) {
                    if (c == '\\') {
                        i++;
                    } else if (c == '"') {
                        inString = false;
                    }
                } else if (c == '"') {
                    inString = true;
                } else if (c == '{' || c == '[') {
                    depth++;
                } else if (c == '}' || c == ']') {
                    depth--;
                } else if (Character.isWhitespace(c) && depth == 0) {
                    break;
                }
                i++;
            }
            words.add(line.substring(start, Math.min(i, line.length())));
        }
        return words;
    }

    /**
     * @return the object as JSON, or its toString if Jackson cannot write it
     */
    public String toText(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
