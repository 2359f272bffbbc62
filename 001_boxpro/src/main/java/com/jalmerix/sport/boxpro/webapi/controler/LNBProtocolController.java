/*
 * Serves read-only HTTP GET endpoints under /LNB_PROTOCOL that turn the box's current game data
 * and chronometers into LNB protocol JSON. getAllData forwards the snapshot held by
 * LNBProtocolManager. getTimers reads six chronometers from the session map by key, lets the
 * manager pick which one feeds the main timer, then builds shot-clock and time-out timers and
 * wraps all three in one LNBTimers object. Both endpoints serialize through the same Gson
 * instance, which writes the five registered LNB enum types as their numeric getId() value instead
 * of their constant name.
 */
package com.jalmerix.sport.boxpro.webapi.controler;

import com.jalmerix.sport.boxpro.protocols.lnb.LNBProtocolManager;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.game.EnumLNBPossessionTeam;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.game.LNBAllData;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.EnumLNBTimeOutTimerType;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.EnumLNBTimerShotClockType;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.EnumLNBTimerState;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.EnumLNBTimerType;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.LNBTimerGame;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.LNBTimerShotClock;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.LNBTimerTimeOut;
import com.jalmerix.sport.boxpro.protocols.lnb.dto.timers.LNBTimers;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.ChronoMessage;
import com.jalmerix.sport.boxpro.protocols.protocoltv.message.MessagesUtils;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumDisplay;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ChronoEvent;
import com.jalmerix.sport.pupitrebt7000.share.game.ChronoManage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * CrossOrigin("*") accepts calls from pages on any origin. The lnbGson field is built once when
 * the controller is created and is reused by both endpoints.
 */
@RestController
@CrossOrigin("*")
@RequestMapping("/LNB_PROTOCOL")
public class LNBProtocolController {

    /**
     * Gson configuré pour les énumérations LNB.
     */
    private final Gson lnbGson = createLNBGson();

    @GetMapping("/ALL_DATA")
    public String getAllData() {
        LNBAllData allData = LNBProtocolManager.getInstance().getAllData();
        // When the manager has no data yet, null is returned, so the response carries no body
        // rather than a JSON object.
        if (allData != null) {
            return lnbGson.toJson(allData);
        }
        return null;
    }

    @GetMapping("/TIMERS")
    public String getTimers() {
        // Each lookup uses a fixed key of the session chrono map. A key with no entry yields null,
        // and the matching timer below is then skipped or replaced by a default.
        ChronoEvent chronoGame = SessionBoxPro.getInstance().getMapChrono().get("TPS-JEU");
        ChronoEvent chronoBeforeGame = SessionBoxPro.getInstance().getMapChrono().get("AV-MATCH");
        ChronoEvent chronoBreak = SessionBoxPro.getInstance().getMapChrono().get("INTER-PER");
        ChronoEvent chronoPosses = SessionBoxPro.getInstance().getMapChrono().get("POSSES");
        ChronoEvent chronoTimeOutHome = SessionBoxPro.getInstance().getMapChrono().get("TM_HOME");
        ChronoEvent chronoTimeOutGuest = SessionBoxPro.getInstance().getMapChrono().get("TM_GUEST");

        LNBTimerGame timer = null;
        // The manager decides from the three main chronometers which one to show. If the chosen
        // chronometer is null, or the result is any other case, timer stays null.
        switch (LNBProtocolManager.getInstance().getChronoToSend(chronoGame, chronoBeforeGame, chronoBreak)) {
            case GAME -> {
                if (chronoGame != null) {
                    // The game clock is formatted as MMSSD with the SECONDES_60 tenth threshold,
                    // and the extra false argument selects the overload used for game and shot
                    // clocks.
                    ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoGame,
                            ChronoManage.ChronoDixiem.SECONDES_60, ChronoMessage.EnumFormat.MMSSD, false);

                    // Tenths are flagged only below the threshold. A round value lower than
                    // SECONDES_60.getValue() gives COUNTDOWN_TENTH, while a value equal to or
                    // above it gives plain COUNTDOWN.
                    boolean showTenth = (int) chronoMessage.getChronoSeparator().getRoundValue() < ChronoManage.ChronoDixiem.SECONDES_60.getValue();

                    timer = new LNBTimerGame(
                            (int) chronoMessage.getChronoSeparator().getRoundValue(),
                            chronoGame.isStarted()
                                    ? EnumLNBTimerState.RUNNING
                                    : EnumLNBTimerState.STOPPED,
                            showTenth
                                    ? EnumLNBTimerType.COUNTDOWN_TENTH
                                    : EnumLNBTimerType.COUNTDOWN
                    );
                }
            }

            // The before-game and break chronometers use the same MMSS format, with no tenths, and
            // both are reported with type BREAK. Only the chronometer they are read from differs.
            case BEFORE_GAME -> {
                if (chronoBeforeGame != null) {
                    ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoBeforeGame,
                            ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.MMSS);

                    timer = new LNBTimerGame(
                            (int) chronoMessage.getChronoSeparator().getRoundValue(),
                            chronoBeforeGame.isStarted()
                                    ? EnumLNBTimerState.RUNNING
                                    : EnumLNBTimerState.STOPPED,
                            EnumLNBTimerType.BREAK
                    );
                }
            }

            case BREAK -> {
                if (chronoBreak != null) {
                    ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoBreak,
                            ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.MMSS);
                    timer = new LNBTimerGame(
                            (int) chronoMessage.getChronoSeparator().getRoundValue(),
                            chronoBreak.isStarted()
                                    ? EnumLNBTimerState.RUNNING
                                    : EnumLNBTimerState.STOPPED,
                            EnumLNBTimerType.BREAK
                    );
                }
            }
            default -> {
                // Aucun affichage de chrono principal
            }
        }

        // shot clock
        LNBTimerShotClock timerShotClock = null;

        // The shot clock is built only when the POSSES chronometer exists. Without it, the
        // shot-clock field stays null.
        if (chronoPosses != null) {
            ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoPosses,
                    ChronoManage.ChronoDixiem.SECONDES_5, ChronoMessage.EnumFormat.Ss, false);

            boolean showTenth = (int) chronoMessage.getChronoSeparator().getRoundValue() < ChronoManage.ChronoDixiem.SECONDES_5.getValue();
            // The value sent is the text before the separator times 1000, plus the text after it
            // times 100. For example, "14" and "3" give 14300, and "8" with an empty after-part
            // gives 8000. A before-part that is not digits makes parseInt throw
            // NumberFormatException.
            int roundValueToSend = Integer.parseInt(chronoMessage
                    .getChronoSeparator().before) * 1000;

            // The after-part is optional. When it is null or empty, nothing is added.
            if (chronoMessage.getChronoSeparator().after != null && !chronoMessage.getChronoSeparator().after.isEmpty()) {
                roundValueToSend += Integer.parseInt(chronoMessage.getChronoSeparator().after) * 100;
            }

            // A hidden display (AFF_AUCUN_AFFICHAGE) takes precedence and reports HIDDEN whatever
            // the running state is. Otherwise the state is RUNNING or STOPPED.
            timerShotClock = new LNBTimerShotClock(
                    roundValueToSend,
                    chronoPosses.getDisplay() == EnumDisplay.AFF_AUCUN_AFFICHAGE
                            ? EnumLNBTimerState.HIDDEN
                            : chronoPosses.isStarted()
                            ? EnumLNBTimerState.RUNNING
                            : EnumLNBTimerState.STOPPED,
                    showTenth
                            ? EnumLNBTimerShotClockType.COUNTDOWN_TENTH
                            : EnumLNBTimerShotClockType.COUNTDOWN);
        }

        LNBTimerTimeOut timerTimeOut = null;
        // The home time-out wins when both are visible. The guest time-out is checked only when
        // the home chronometer is missing or hidden.
        if (chronoTimeOutHome != null && chronoTimeOutHome.getDisplay() != EnumDisplay.AFF_AUCUN_AFFICHAGE) {
            ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOutHome,
                    ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.MMSS);

            timerTimeOut = new LNBTimerTimeOut((int) chronoMessage.getChronoSeparator().getRoundValue(),
                    chronoTimeOutHome.isStarted()
                            ? EnumLNBTimerState.RUNNING
                            : EnumLNBTimerState.STOPPED,
                    EnumLNBTimeOutTimerType.TIMEOUT_HOME
            );
        } else if (chronoTimeOutGuest != null && chronoTimeOutGuest.getDisplay() != EnumDisplay.AFF_AUCUN_AFFICHAGE) {
            ChronoMessage chronoMessage = MessagesUtils.getChronoMessage(chronoTimeOutGuest,
                    ChronoManage.ChronoDixiem.NONE, ChronoMessage.EnumFormat.MMSS);

            timerTimeOut = new LNBTimerTimeOut(
                    (int) chronoMessage.getChronoSeparator().getRoundValue(),
                    chronoTimeOutGuest.isStarted()
                            ? EnumLNBTimerState.RUNNING
                            : EnumLNBTimerState.STOPPED,
                    EnumLNBTimeOutTimerType.TIMEOUT_GUEST
            );
        } else {
            // When neither time-out is shown, a zero, STOPPED, NO_TIMEOUT entry is sent. The
            // time-out timer is therefore never null, unlike the main timer and the shot clock.
            timerTimeOut = new LNBTimerTimeOut(
                    0,
                    EnumLNBTimerState.STOPPED,
                    EnumLNBTimeOutTimerType.NO_TIMEOUT);
        }

        // The constructor order is main timer, time-out, shot clock. The builder never enables
        // serializeNulls, so Gson leaves a null main timer or shot clock out of the JSON.
        LNBTimers timers = new LNBTimers(timer, timerTimeOut, timerShotClock);
        return lnbGson.toJson(timers);
    }

    /**
     * Adaptateur de sérialisation Gson spécifique aux énumérations LNB.
     * <p>
     * Cet adaptateur garantit que toutes les énumérations du protocole LNB
     * sont sérialisées en JSON sous forme de leur valeur entière via leur
     * méthode {@code getId()}.
     * </p>
     *
     * @param <T> le type d'énumération qui doit fournir une méthode {@code getId()}
     */
    private static class LNBEnumSerializer<T extends Enum<T>> implements JsonSerializer<T> {
        @Override
        public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
            try {
                // getMethod finds only a public getId with no parameters, looked up on the runtime
                // class of the constant.
                Method getIdMethod = src.getClass().getMethod("getId");
                Object idValue = getIdMethod.invoke(src);
                // The cast accepts any Number type. A getId returning anything else throws
                // ClassCastException, which the catch below handles.
                return new JsonPrimitive((Number) idValue);
            } catch (Exception e) {
                // Any lookup, invocation or cast failure is rethrown unchecked. It aborts
                // serialization of the whole response, not just that one field.
                throw new RuntimeException("L'énumération doit avoir une méthode getId() retournant un nombre.", e);
            }
        }
    }

    /**
     * Crée un Gson configuré spécifiquement pour le protocole LNB,
     * avec une sérialisation spéciale des énumérations via {@link LNBEnumSerializer}.
     *
     * @return un {@link Gson} configuré pour les énumérations LNB
     */
    private Gson createLNBGson() {
        // The adapter is registered for exactly these five enum classes. Any other enum reached
        // from LNBAllData or LNBTimers keeps Gson's default serialization by constant name.
        return new GsonBuilder()
                .registerTypeAdapter(EnumLNBTimerType.class, new LNBEnumSerializer<EnumLNBTimerType>())
                .registerTypeAdapter(EnumLNBTimerShotClockType.class, new LNBEnumSerializer<EnumLNBTimerShotClockType>())
                .registerTypeAdapter(EnumLNBTimeOutTimerType.class, new LNBEnumSerializer<EnumLNBTimeOutTimerType>())
                .registerTypeAdapter(EnumLNBTimerState.class, new LNBEnumSerializer<EnumLNBTimerState>())
                .registerTypeAdapter(EnumLNBPossessionTeam.class, new LNBEnumSerializer<EnumLNBPossessionTeam>())
                .create();
    }

}
