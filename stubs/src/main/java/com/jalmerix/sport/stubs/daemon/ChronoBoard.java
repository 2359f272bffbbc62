/*
 * Stand-in for the clocks of the console's hardware daemon: the device owns the chronos that the
 * console creates (0x32 .. 0x40), runs them, answers their state (0x3B), arms their events (0x3C)
 * and notifies the console (0x42) when a running chrono reaches an armed event's time. Used by
 * HardwareDaemonStub.
 */
package com.jalmerix.sport.stubs.daemon;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoAction;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoActive;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoEventType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoPhase;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.chrono.EnumChronoTypeButton;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Chronos and chrono events of the device. Values are in milliseconds; every change first brings
 * the running chronos up to date, and a tick every 10 ms does the same and fires the events.
 */
public class ChronoBoard {

    /** Highest chrono id the device hands out (Trame0x32.NB_MAX_CHRONO). */
    private static final int MAX_CHRONO = 0x1E;
    /** Highest event id the device hands out (Trame0x3C.NB_MAX_EVENT). */
    private static final int MAX_EVENT = 200;
    /** 4 bytes FF: "do not change" in 0x35. */
    private static final long NO_CHANGE = 0xFFFFFFFFL;
    /** Chrono id meaning every chrono (0xFF in 0x34/0x36 and in an event's target). */
    private static final int ALL = -1;
    private static final int NAME_LENGTH = 10;

    private static final class Chrono {
        int id;
        String name;
        byte phase;
        byte type;
        byte mode;
        byte format;
        byte active;
        long value;
        long initialValue;
        boolean running;
        byte team;
        byte player0;
        byte player1;
        byte typeButton;
        byte display;
        byte blink;
    }

    private static final class ChronoEvent {
        int id;
        int chrono;
        long time;
        byte type;
        byte[] data;
    }

    private final HardwareDaemonStub daemon;
    private final ScheduledExecutorService scheduler;
    private final Map<Integer, Chrono> chronos = new TreeMap<>();
    private final Map<Integer, ChronoEvent> events = new TreeMap<>();
    /** Events reached by advance, played by the next tick outside the lock. */
    private final List<ChronoEvent> reached = new ArrayList<>();
    private byte matchPhase = EnumChronoPhase.GAME.getId();
    private long lastUpdate = nowMs();

    ChronoBoard(HardwareDaemonStub daemon, ScheduledExecutorService scheduler) {
        this.daemon = daemon;
        this.scheduler = scheduler;
        scheduler.scheduleAtFixedRate(this::tick, 10, 10, TimeUnit.MILLISECONDS);
    }

    private static long nowMs() {
        return System.nanoTime() / 1_000_000L;
    }

    private static long readU32(byte[] p, int off) {
        return ((p[off] & 0xFFL) << 24) | ((p[off + 1] & 0xFFL) << 16) | ((p[off + 2] & 0xFFL) << 8) | (p[off + 3] & 0xFFL);
    }

    private void tick() {
        try {
            List<ChronoEvent> fired;
            synchronized (this) {
                advance();
                fired = new ArrayList<>(reached);
                reached.clear();
            }
            for (ChronoEvent event : fired) {
                play(event);
            }
        } catch (RuntimeException e) {
            // an exception would end the periodic task
            e.printStackTrace();
        }
    }

    /**
     * Brings the running chronos to the current time (a countdown stops at 0) and adds the events
     * whose time was reached on the way to those the next tick plays.
     */
    private void advance() {
        long now = nowMs();
        long elapsed = now - lastUpdate;
        lastUpdate = now;
        if (elapsed <= 0) {
            return;
        }
        for (Chrono c : chronos.values()) {
            if (!c.running) {
                continue;
            }
            long before = c.value;
            if (c.mode == EnumChronoMode.COUNTDOWN.getId()) {
                c.value = Math.max(0, c.value - elapsed);
                if (c.value == 0) {
                    c.running = false;
                }
                for (ChronoEvent e : events.values()) {
                    if (e.chrono == c.id && before > e.time && c.value <= e.time) {
                        reached.add(e);
                    }
                }
            } else if (c.mode == EnumChronoMode.COUNTING.getId()) {
                c.value = before + elapsed;
                for (ChronoEvent e : events.values()) {
                    if (e.chrono == c.id && before < e.time && c.value >= e.time) {
                        reached.add(e);
                    }
                }
            }
        }
    }

    /**
     * Carries out an event (after its delay, for the types that have one) and notifies the console
     * with 0x42 [chrono, event, type, data0, data1].
     */
    private void play(ChronoEvent event) {
        int delaySeconds = 0;
        if (event.type == EnumChronoEventType.ACTION_CHRONO.getId() || event.type == EnumChronoEventType.CHANGE_TYPE_CHRONO.getId()) {
            delaySeconds = event.data[2] & 0xFF;
        } else if (event.type == EnumChronoEventType.SET_AFF_CHRONO.getId()) {
            delaySeconds = event.data[3] & 0xFF;
        }
        Runnable run = () -> {
            synchronized (this) {
                if (events.get(event.id) != event) {
                    return; // deleted meanwhile
                }
                advance();
                execute(event);
            }
            daemon.log("chrono " + event.chrono + " event " + event.id + " " + EnumChronoEventType.findById(event.type));
            daemon.sendUnsolicited(EnumTrame.NOTIF_EVENEMENT_CHRONO.getProtocole(),
                    new byte[]{(byte) event.chrono, (byte) event.id, event.type, event.data[0], event.data[1]});
        };
        if (delaySeconds > 0) {
            scheduler.schedule(run, delaySeconds, TimeUnit.SECONDS);
        } else {
            run.run();
        }
    }

    private void execute(ChronoEvent event) {
        byte[] d = event.data;
        EnumChronoEventType type = EnumChronoEventType.findById(event.type);
        if (type == null) {
            return;
        }
        switch (type) {
            case ACTION_CHRONO:
                if (d[1] == ALL) {
                    action(d[0], ALL);
                } else {
                    // 99 (the console's ACTION_ON_HIMSELF) names no chrono: the chrono holding the event
                    action(d[0], chronos.containsKey((int) d[1]) ? d[1] : event.chrono);
                }
                break;
            case SIGNAL:
                daemon.log("signal action=" + d[0] + " type=" + d[1] + " duration=" + (d[2] & 0xFF) + "s");
                break;
            case SET_PHASE:
                matchPhase = d[0];
                break;
            case SET_AFF_CHRONO:
                Chrono shown = chronos.get((int) d[0]);
                if (shown != null) {
                    if (d[1] != -1) {
                        shown.display = d[1];
                    }
                    if (d[2] != -1) {
                        shown.blink = d[2];
                    }
                }
                break;
            case CLEAR_AFF_CHRONO:
                for (Chrono c : chronos.values()) {
                    if (c.display == d[0]) {
                        c.display = 0;
                    }
                }
                break;
            case CHANGE_TYPE_CHRONO:
                Chrono changed = chronos.get((int) d[0]);
                if (changed != null) {
                    changed.type = d[1];
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies an EnumChronoAction to one chrono or to all (ALL).
     *
     * @return false if the chrono is unknown
     */
    private boolean action(byte actionId, int chronoId) {
        List<Chrono> targets = new ArrayList<>();
        if (chronoId == ALL) {
            for (Chrono c : chronos.values()) {
                // a START on every chrono starts, as the START key does, only those the key starts
                if (actionId != EnumChronoAction.START.getId() || onKey(c, true)) {
                    targets.add(c);
                }
            }
        } else if (chronos.containsKey(chronoId)) {
            targets.add(chronos.get(chronoId));
        } else {
            return false;
        }
        EnumChronoAction action = EnumChronoAction.findById(actionId);
        for (Chrono c : targets) {
            if (action == null) {
                continue;
            }
            switch (action) {
                case START:
                    c.running = true;
                    break;
                case STOP:
                    c.running = false;
                    break;
                case RESET:
                    c.value = c.initialValue;
                    break;
                case ACTIVATE:
                    c.active = EnumChronoActive.ACTIVATE.getId();
                    break;
                case DESACTIVATE:
                    c.active = EnumChronoActive.DESACTIVATE.getId();
                    break;
                case DELETE:
                    delete(c.id);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    private void delete(int chronoId) {
        chronos.remove(chronoId);
        events.values().removeIf(e -> e.chrono == chronoId);
    }

    /**
     * Answers a chrono request of the console.
     *
     * @return the reply {type, payload...} as a Reply, or null if the type is no chrono request
     */
    HardwareDaemonStub.Reply request(int type, byte[] p) {
        HardwareDaemonStub.Reply reply;
        List<ChronoEvent> played = new ArrayList<>();
        synchronized (this) {
            advance();
            reply = handle(EnumTrame.findById(type), p, played);
        }
        if (!played.isEmpty()) {
            // carried out once the console has its ACK
            scheduler.schedule(() -> played.forEach(this::play), 20, TimeUnit.MILLISECONDS);
        }
        return reply;
    }

    private HardwareDaemonStub.Reply handle(EnumTrame type, byte[] p, List<ChronoEvent> played) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case INIT_CHRONO:
                return initChrono(p);
            case DEINIT_CHRONO:
                if (p[0] == ALL) {
                    chronos.clear();
                    events.clear();
                } else {
                    delete(p[0] & 0xFF);
                }
                return HardwareDaemonStub.Reply.ack();
            case REINIT_CHRONO:
                return reinitChrono(p);
            case SET_ACTION_CHRONO:
                return action(p[0], p[1] == ALL ? ALL : p[1] & 0xFF) ? HardwareDaemonStub.Reply.ack() : HardwareDaemonStub.Reply.nack();
            case SET_VALEUR_CHRONO:
                Chrono set = chronos.get(p[0] & 0xFF);
                if (set == null) {
                    return HardwareDaemonStub.Reply.nack();
                }
                long before = set.value;
                set.value = readU32(p, 1);
                // a countdown set onto an armed event's time carries it out, as reaching it does
                for (ChronoEvent e : events.values()) {
                    if (set.mode == EnumChronoMode.COUNTDOWN.getId() && e.chrono == set.id && before != set.value && set.value == e.time) {
                        played.add(e);
                    }
                }
                return HardwareDaemonStub.Reply.ack();
            case GET_ETAT_CHRONO:
                return chronoStates(p);
            case ADD_EVENEMENT_CHRONO:
                return addEvent(p);
            case DEL_EVENEMENT_CHRONO:
                events.remove(p[1] & 0xFF);
                return HardwareDaemonStub.Reply.ack();
            case SET_EVENEMENT_CHRONO:
                ChronoEvent now = events.get(p[0] & 0xFF);
                if (now == null) {
                    return HardwareDaemonStub.Reply.nack();
                }
                played.add(now);
                return HardwareDaemonStub.Reply.ack();
            case SET_AFFICHAGE_CHRONO:
                Chrono shown = chronos.get(p[0] & 0xFF);
                if (shown != null) {
                    shown.display = p[1];
                    if (p[2] != -1) {
                        shown.blink = p[2];
                    }
                }
                return HardwareDaemonStub.Reply.ack();
            case SET_PHASE_MATCH:
                matchPhase = p[0];
                return HardwareDaemonStub.Reply.ack();
            default:
                return null;
        }
    }

    private HardwareDaemonStub.Reply initChrono(byte[] p) {
        int id = 1;
        while (chronos.containsKey(id)) {
            id++;
        }
        if (id > MAX_CHRONO) {
            return new HardwareDaemonStub.Reply(EnumTrame.INIT_CHRONO_ACK.getProtocole(), new byte[]{(byte) 0xFF});
        }
        Chrono c = new Chrono();
        c.id = id;
        c.phase = p[0];
        c.type = p[1];
        c.mode = p[2];
        c.format = p[3];
        c.active = p[4];
        c.value = readU32(p, 5);
        c.initialValue = c.value;
        c.running = p[9] == 1;
        c.team = p[10];
        c.player0 = p[11];
        c.player1 = p[12];
        c.typeButton = p[13];
        c.name = new String(p, 14, p.length - 14, StandardCharsets.ISO_8859_1);
        chronos.put(id, c);
        return new HardwareDaemonStub.Reply(EnumTrame.INIT_CHRONO_ACK.getProtocole(), new byte[]{(byte) id});
    }

    private HardwareDaemonStub.Reply reinitChrono(byte[] p) {
        Chrono c = chronos.get(p[0] & 0xFF);
        if (c == null) {
            return HardwareDaemonStub.Reply.nack();
        }
        long value = readU32(p, 1);
        if (value != NO_CHANGE) {
            c.value = value;
        }
        c.format = p[5];
        c.team = p[6];
        c.player0 = p[7];
        c.player1 = p[8];
        c.typeButton = p[9];
        c.type = p[10];
        long initial = readU32(p, 11);
        if (initial != NO_CHANGE) {
            c.initialValue = initial;
        }
        return HardwareDaemonStub.Reply.ack();
    }

    /**
     * 0x3B: one 23-byte record per chrono asked, in the order asked (value, active, started,
     * phase, mode, team, player x2, display, blink, name on 10 bytes padded with spaces).
     */
    private HardwareDaemonStub.Reply chronoStates(byte[] p) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte asked : p) {
            Chrono c = chronos.get(asked & 0xFF);
            byte[] record = new byte[13 + NAME_LENGTH];
            byte[] name = new byte[NAME_LENGTH];
            Arrays.fill(name, (byte) ' ');
            if (c != null) {
                record[0] = (byte) (c.value >> 24);
                record[1] = (byte) (c.value >> 16);
                record[2] = (byte) (c.value >> 8);
                record[3] = (byte) c.value;
                record[4] = c.active;
                record[5] = (byte) (c.running ? 1 : 0);
                record[6] = c.phase;
                record[7] = c.mode;
                record[8] = c.team;
                record[9] = c.player0;
                record[10] = c.player1;
                record[11] = c.display;
                record[12] = c.blink;
                byte[] n = c.name.getBytes(StandardCharsets.ISO_8859_1);
                System.arraycopy(n, 0, name, 0, Math.min(n.length, NAME_LENGTH));
            } else {
                record[8] = (byte) 0xFF;
                record[9] = (byte) 0xFF;
                record[10] = (byte) 0xFF;
            }
            System.arraycopy(name, 0, record, 13, NAME_LENGTH);
            out.writeBytes(record);
        }
        return new HardwareDaemonStub.Reply(EnumTrame.GET_ETAT_CHRONO_ACK.getProtocole(), out.toByteArray());
    }

    private HardwareDaemonStub.Reply addEvent(byte[] p) {
        if (!chronos.containsKey(p[0] & 0xFF)) {
            return HardwareDaemonStub.Reply.nack();
        }
        int id = 0;
        while (events.containsKey(id)) {
            id++;
        }
        if (id >= MAX_EVENT) {
            return HardwareDaemonStub.Reply.nack();
        }
        ChronoEvent e = new ChronoEvent();
        e.id = id;
        e.chrono = p[0] & 0xFF;
        e.time = readU32(p, 1);
        e.type = p[5];
        e.data = new byte[]{p[6], p[7], p[8], p[9]};
        events.put(id, e);
        return new HardwareDaemonStub.Reply(EnumTrame.ADD_EVENEMENT_CHRONO_ACK.getProtocole(), new byte[]{(byte) id});
    }

    /**
     * A START or STOP press: the device starts (stops) the active chronos of the current match
     * phase whose button type allows it.
     */
    synchronized void button(boolean start) {
        advance();
        for (Chrono c : chronos.values()) {
            if (onKey(c, start)) {
                c.running = start;
            }
        }
    }

    /**
     * @return true if the START (STOP) key starts (stops) this chrono: an active chrono (to start)
     * of the current match phase whose button type allows it
     */
    private boolean onKey(Chrono c, boolean start) {
        int bit = start ? EnumChronoTypeButton.START_ONLY.getId() : EnumChronoTypeButton.STOP_ONLY.getId();
        return (c.typeButton & bit) != 0 && c.phase == matchPhase && (!start || c.active == EnumChronoActive.ACTIVATE.getId());
    }

    /**
     * @return one line per chrono: id, name, value in ms, mode, running, active, phase
     */
    public synchronized List<String> describe() {
        advance();
        List<String> lines = new ArrayList<>();
        lines.add("match phase " + EnumChronoPhase.findById(matchPhase));
        for (Chrono c : chronos.values()) {
            lines.add(String.format("#%d %-10s %8d ms %-9s %-7s %s %s", c.id, c.name, c.value, EnumChronoMode.findById(c.mode),
                    c.running ? "running" : "stopped", EnumChronoActive.findById(c.active), EnumChronoPhase.findById(c.phase)));
        }
        for (ChronoEvent e : events.values()) {
            lines.add(String.format("  event %d on #%d at %d ms: %s", e.id, e.chrono, e.time, EnumChronoEventType.findById(e.type)));
        }
        return lines;
    }

    /**
     * @return the current value in ms of the chrono of that name, or null if there is none
     */
    public synchronized Long getValue(String name) {
        advance();
        for (Chrono c : chronos.values()) {
            if (c.name.equals(name)) {
                return c.value;
            }
        }
        return null;
    }

    /**
     * @return true if the chrono of that name exists and runs
     */
    public synchronized boolean isRunning(String name) {
        advance();
        for (Chrono c : chronos.values()) {
            if (c.name.equals(name)) {
                return c.running;
            }
        }
        return false;
    }
}
