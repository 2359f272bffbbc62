/*
 * Stand-in for the console's client app (the touch-screen application that joins the console on
 * TCP 54322 for commands and 54323 for events, then calls its services). A command-line client on
 * the share package's ConnectionClientSocketManagerImp, like the boxpro's and the secondary
 * console's connections: typed "<ServiceInterface> <method> [args...]" lines become DataClientSend
 * requests; results and every event that arrives are printed. Like the app, it answers the UNDO
 * key (ButtonEvent UNDO_NEW_ON) with SportService.actionUndoButton().
 */
package com.jalmerix.sport.stubs.client;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.exc.InvalidDefinitionException;
import com.google.gson.Gson;
import com.jalmerix.sport.pupitrebt7000.share.connection.ConnectionClientSocketManagerImp;
import com.jalmerix.sport.pupitrebt7000.share.connection.ErrorConnectionException;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumButton;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.button.ButtonEvent;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.SerializableInputStream;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;
import com.jalmerix.sport.pupitrebt7000.share.verification.EnumVerificationComType;
import com.jalmerix.sport.pupitrebt7000.share.verification.StateOfMasterDTO;
import com.jalmerix.sport.pupitrebt7000.share.verification.VerificationCom;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Stream;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Use: {@code ClientAppStub c = new ClientAppStub(); c.connect("127.0.0.1", CLIENT_AS_LOCALHOST);
 * c.call(GlobalService.class, "getListOfSport"); c.awaitEvent(SomeEvent.class, 5000); c.close();}
 */
public class ClientAppStub extends ConnectionClientSocketManagerImp {

    /** Version the console requires in the handshake (SOFT_VERSION). */
    public static final String CLIENT_VERSION = "4.1A07";
    private static final String SHARE_PACKAGE = "com.jalmerix.sport.pupitrebt7000.share";
    private static final String[] SPORT_PACKAGES = {"baseball", "counting", "fight", "interclub", "multifield", "pointfault", "pointfault.penalty", "set"};
    /** First char of the string markLongs puts for a typed Long, which unmarkLongs makes a Long again. */
    private static final char LONG_MARK = '\u0001';
    /** A JSON string, or an integer with an L suffix (group 1). */
    private static final Pattern LONG_OR_STRING = Pattern.compile("\"(?:\\\\.|[^\"\\\\])*\"|(?<![\\w.])(-?\\d+)L\\b");

    private final AtomicInteger nextId = new AtomicInteger();
    private final List<Event> events = new CopyOnWriteArrayList<>();
    private final ObjectMapper mapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
    /** Events are printed by their fields: several have no getters. */
    private final ObjectMapper fieldMapper = new ObjectMapper().disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
            .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE).setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
    private final Gson gson = new Gson();
    private volatile long timeoutMs = 10000;
    private volatile boolean printEvents = true;
    /** One call at a time: the UNDO key's answer comes from the event thread. */
    private final Object callLock = new Object();
    /** The result of the last typed line, for the $ arguments. */
    private volatile Object lastResult;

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
            System.out.println("event " + event.getClass().getSimpleName() + " " + text(fieldMapper, event));
        }
        if (event instanceof ButtonEvent && ((ButtonEvent) event).getButton() == EnumButton.UNDO_NEW_ON) {
            // the console leaves the undo of the latest action to the app
            try {
                DataServerSend undone = call(SportService.class, "actionUndoButton");
                if (printEvents) {
                    System.out.println("UNDO key: SportService actionUndoButton -> " + (undone == null ? "no answer" : toText(undone.getResult())));
                }
            } catch (Exception e) {
                System.out.println("UNDO key: " + e.getMessage());
            }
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
        synchronized (callLock) {
            return (DataServerSend) sendData(request, true);
        }
    }

    /**
     * Calls "<ServiceInterface> <method> [args...]": each argument is converted to the parameter
     * type (numbers, booleans, enum constant names, strings - quoted if they hold spaces -, null,
     * JSON for DTOs and collections, read by Jackson, or by Gson for a DTO Jackson cannot create;
     * in JSON an integer with an L suffix is a Long), "Enum.CONSTANT" for an interface that enums
     * implement, "$" paths into the last result, "@file:<path>" for an InputStream.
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
                DataServerSend result = call(service, name, values);
                if (result != null && !result.isError()) {
                    lastResult = result.getResult();
                }
                return result;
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
        if (type == InputStream.class) {
            if (!text.startsWith("@file:")) {
                throw new IllegalArgumentException("not @file:<path>: " + text);
            }
            try {
                return new SerializableInputStream(Files.readAllBytes(Path.of(text.substring("@file:".length()))));
            } catch (IOException e) {
                throw new IllegalArgumentException("cannot read " + text + ": " + e);
            }
        }
        if (text.startsWith("$")) {
            return fromLastResult(text, type);
        }
        boolean quoted = text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"");
        if (type == String.class) {
            return quoted ? mapper.readValue(text, String.class) : text;
        }
        if (type.isEnum()) {
            return Enum.valueOf((Class<? extends Enum>) type, quoted ? text.substring(1, text.length() - 1) : text);
        }
        if (type.isInterface() && text.matches("[A-Za-z_]\\w*(\\.\\w+)+")) {
            return enumConstant(text, type);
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
        String json = markLongs(text);
        try {
            return unmarkLongs(mapper.readValue(json, mapper.constructType(genericType)));
        } catch (InvalidDefinitionException noCreator) {
            // DTOs without a no-argument constructor: Gson builds them field by field
            try {
                return unmarkLongs(gson.fromJson(json, genericType));
            } catch (RuntimeException e) {
                throw noCreator;
            }
        }
    }

    /**
     * "$" is the last result; each dotted step after it takes an element of a list ("$0", "$1")
     * or a field ("$listHome.0"), so objects the console handed out go back to it as they came.
     */
    private Object fromLastResult(String path, Class<?> type) {
        Object value = lastResult;
        for (String step : path.substring(1).split("\\.")) {
            if (step.isEmpty()) {
                continue;
            }
            try {
                if (step.chars().allMatch(Character::isDigit)) {
                    value = ((List<?>) value).get(Integer.parseInt(step));
                } else {
                    Field field = null;
                    for (Class<?> owner = value.getClass(); field == null && owner != null; owner = owner.getSuperclass()) {
                        field = Stream.of(owner.getDeclaredFields()).filter(f -> f.getName().equals(step)).findFirst().orElse(null);
                    }
                    field.setAccessible(true);
                    value = field.get(value);
                }
            } catch (RuntimeException | ReflectiveOperationException e) {
                throw new IllegalArgumentException("no " + step + " in " + path + " of the last result: " + e);
            }
        }
        if (type.isPrimitive() ? value == null : value != null && !type.isInstance(value)) {
            throw new IllegalArgumentException(path + " is no " + type.getSimpleName());
        }
        return value;
    }

    /**
     * @return the constant "Enum.CONSTANT" (or "Enum.Nested.CONSTANT") of an enum of the interface's
     * package that implements it
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumConstant(String text, Class<?> type) {
        int dot = text.lastIndexOf('.');
        try {
            Class<?> owner = Class.forName(type.getPackageName() + "." + text.substring(0, dot).replace('.', '$'));
            if (owner.isEnum() && type.isAssignableFrom(owner)) {
                return Enum.valueOf((Class<? extends Enum>) owner, text.substring(dot + 1));
            }
        } catch (ClassNotFoundException | IllegalArgumentException notThere) {
            // no such enum or constant
        }
        throw new IllegalArgumentException(text + " is no <Enum>.<CONSTANT> of an enum implementing " + type.getSimpleName());
    }

    /**
     * @return the JSON with each integer written with an L suffix (outside strings) turned into a
     * marked string, for unmarkLongs to make a Long of
     */
    static String markLongs(String json) {
        return LONG_OR_STRING.matcher(json).replaceAll(m -> m.group(1) == null ? Matcher.quoteReplacement(m.group())
                : "\"\\\\u0001" + m.group(1) + "\"");
    }

    /**
     * @return the value with each marked string (here, in its maps or in its lists) made a Long
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object unmarkLongs(Object value) {
        if (value instanceof String && ((String) value).length() > 1 && ((String) value).charAt(0) == LONG_MARK) {
            return Long.valueOf(((String) value).substring(1));
        }
        if (value instanceof Map) {
            for (Map.Entry entry : (Iterable<Map.Entry>) ((Map) value).entrySet()) {
                entry.setValue(unmarkLongs(entry.getValue()));
            }
        } else if (value instanceof List) {
            for (ListIterator it = ((List) value).listIterator(); it.hasNext(); ) {
                it.set(unmarkLongs(it.next()));
            }
        }
        return value;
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
        return text(mapper, value);
    }

    private static String text(ObjectMapper writer, Object value) {
        try {
            return writer.writeValueAsString(value);
        } catch (Exception e) {
            return String.valueOf(value);
        }
    }
}
