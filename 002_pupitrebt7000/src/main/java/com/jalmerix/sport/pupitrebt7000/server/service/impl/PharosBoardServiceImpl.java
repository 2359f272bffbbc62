/*
 * Drives the configuration, scanning, firmware update and production testing of scoreboard cards.
 * Each request trame goes through the shared CommunicationManager, and the reply it returns is
 * read straight away. Asynchronous trames (scan results, config mode enter and exit, firmware
 * progress and speed) arrive through trameReceived and are turned into fired events. The singleton
 * keeps state across calls: the scan list built from board events, the communication type and
 * suggested configuration of the open config session, and the firmware update queue with its
 * per-board states. A static catalogue maps the type ids reported by boards to scoreboard
 * descriptions.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1000;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1001;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1002;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1003;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1006;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1007;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1008;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1009;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x100A;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x100B;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x100C;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x100D;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x100E;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x100F;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1010;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1011;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1012;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1013;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1014;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1015;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1016;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1017;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1018;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1021;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1100;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1101;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1102;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1103;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x1104;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x2000;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0x90;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.utils.UtilsFile;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.BoardConfigurationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.CardDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.ConfigCommunicationDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosBoardInfoFullDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosBoardInfoSummaryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosScoreboardDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosUpdateStateDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaProtocol;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCardAlphaTeamFormat;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardConfigurationPanelSize;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardNumberPlot;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdAlphaMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdAlphaType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdModeTest;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProperties;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardTypeBoard;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumCEMMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosScoreboardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumUpdateSpeed;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.PharosBoardScanEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.PharosConfigModeEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.PharosUpdateSpeedEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.version.PharosUpdateEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.PharosBoardService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Single service instance that only hears asynchronous trames once finalizeInitialisation has
 * registered it as listener. Each request stores its reply in the inherited trameResult field. The
 * next request overwrites that field, so every method reads it right after its own send and never
 * relies on an earlier value.
 */
public class PharosBoardServiceImpl extends ServiceImpl implements PharosBoardService, CommunicationTrameListener {

    /**
     * Created during class initialisation before the static block below fills SCOREBOARDS, because
     * static initialisers run in textual order. Construction must therefore not read the
     * catalogue.
     */
    public static final PharosBoardServiceImpl INSTANCE = new PharosBoardServiceImpl();

    /**
     * Catalogue of known scoreboard types per family, filled once by the static block and only
     * read afterwards, by getScoreboardList and the id lookup. Ids are distinct across all
     * families, so a reported type id matches at most one entry. Each value is an Arrays.asList
     * list. It is fixed size, so add or remove throw, but set would change the shared catalogue.
     */
    private static final HashMap<EnumPharosScoreboardFamily, List<PharosScoreboardDTO>> SCOREBOARDS = new HashMap<>();

    static {
        // Each entry holds the numeric type id a board reports in its trames, the display label,
        // its family, its HF range and its property list. The family argument repeats the map key,
        // so a DTO found by id alone still carries its family for the legacy check.
        SCOREBOARDS.put(EnumPharosScoreboardFamily.BOARD_8000_PLUS, Arrays.asList(
                                                                                  new PharosScoreboardDTO(89, "8015", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                                  new PharosScoreboardDTO(90, "8T215", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(91, "8015 - F6", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(92, "8T215 - F6", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(93, "8020", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20)),
                                                                                  new PharosScoreboardDTO(94, "8T120", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(95, "8T120 SOLO", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(96, "8T120 - F6", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(97, "8T220", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(98, "8NT220", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(99, "8NT220 - F10", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(100, "8025", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                                  new PharosScoreboardDTO(101, "8025 - F6", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(102, "8T125", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(103, "8T125 - F6", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(104, "8T125 - F10", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(105, "8T225", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(106, "8NT325", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(107, "8NT325 - F10", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(108, "8NT325 - FS10", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(109, "8T225 - F10", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(110, "8T225 - FS10", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(111, "8006 SF", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION)),
                                                                                  new PharosScoreboardDTO(112, "8006 DF", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION)),
                                                                                  new PharosScoreboardDTO(113, "8002", EnumPharosScoreboardFamily.BOARD_8000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION))
                                                                                 )
                       );

        // Every entry of this family uses the OUTDOOR range.
        SCOREBOARDS.put(EnumPharosScoreboardFamily.BOARD_2000_PLUS, Arrays.asList(
                                                                                  new PharosScoreboardDTO(50, "2025 CLUB", EnumPharosScoreboardFamily.BOARD_2000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                                  new PharosScoreboardDTO(51, "2025", EnumPharosScoreboardFamily.BOARD_2000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                                  new PharosScoreboardDTO(52, "2025P", EnumPharosScoreboardFamily.BOARD_2000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PERIOD)),
                                                                                  new PharosScoreboardDTO(53, "2045", EnumPharosScoreboardFamily.BOARD_2000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_45)),
                                                                                  new PharosScoreboardDTO(54, "2045 Alpha", EnumPharosScoreboardFamily.BOARD_2000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_45)),
                                                                                  new PharosScoreboardDTO(55, "2045 CLUB", EnumPharosScoreboardFamily.BOARD_2000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_45))
                                                                                 )
                       );

        // This family mixes ranges: the two 6015 COMPACT entries are OUTDOOR and the rest are
        // INDOOR, so the range cannot be taken from the family.
        SCOREBOARDS.put(EnumPharosScoreboardFamily.BOARD_6000_PLUS, Arrays.asList(
                                                                                  new PharosScoreboardDTO(56, "6008", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION)),
                                                                                  new PharosScoreboardDTO(57, "6015 COMPACT PELOTE BASQUE", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                                  new PharosScoreboardDTO(58, "6015 COMPACT", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                                  new PharosScoreboardDTO(59, "6030", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30)),
                                                                                  new PharosScoreboardDTO(60, "6130", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(61, "6330", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(62, "6530", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.PENALTIES)),
                                                                                  new PharosScoreboardDTO(63, "6730 12P H10", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(64, "6730 12P H10 VIDEO", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES)),
                                                                                  new PharosScoreboardDTO(65, "6730 12P H15", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(66, "6730 12P H15 VIDEO", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES)),
                                                                                  new PharosScoreboardDTO(67, "6730 16P H10", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(68, "6730 16P H10 VIDEO", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES)),
                                                                                  new PharosScoreboardDTO(69, "6730 16P H15", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                  new PharosScoreboardDTO(70, "6730 16P H15 VIDEO", EnumPharosScoreboardFamily.BOARD_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30, EnumBoardProperties.PENALTIES, EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.INDIVIDUAL_FOULS))
                                                                                 )
                       );

        // Ids here are not contiguous (71 to 78, then 80, 83 and 88), and the gaps hold
        // accessories entries. The family therefore cannot be inferred from an id range, and
        // lookups search every family.
        SCOREBOARDS.put(EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, Arrays.asList(
                                                                                    new PharosScoreboardDTO(71, "X 6002 3X3", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.POSSESSION), true),
                                                                                    new PharosScoreboardDTO(72, "X 6015", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                                    new PharosScoreboardDTO(73, "X 6120 WATER POLO", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20)),
                                                                                    new PharosScoreboardDTO(74, "X 6220 WATER POLO", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                                    new PharosScoreboardDTO(75, "X 6025 MS", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                                    new PharosScoreboardDTO(76, "X 6125 MS", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES)),
                                                                                    new PharosScoreboardDTO(77, "X 6125 HOCKEY", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES)),
                                                                                    new PharosScoreboardDTO(78, "X 6425 HOCKEY", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.PENALTIES)),
                                                                                    new PharosScoreboardDTO(80, "X 6002 WATER POLO", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION)),
                                                                                    new PharosScoreboardDTO(83, "X 6002", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION)),
                                                                                    new PharosScoreboardDTO(88, "X 8020 SET", EnumPharosScoreboardFamily.BOARD_X_6000_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20))
                                                                                   )
                       );

        // Entries are not in id order (81 and 82 come last). This order only shows in the list
        // returned by getScoreboardList; lookup by id does not depend on it.
        SCOREBOARDS.put(EnumPharosScoreboardFamily.ACCESSORIES_PLUS, Arrays.asList(
                                                                                   new PharosScoreboardDTO(79, "GOAL INDIC. HK", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.GOAL_INDICATOR)),
                                                                                   new PharosScoreboardDTO(84, "PENAL. 20S WP", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.PENALTIES)),
                                                                                   new PharosScoreboardDTO(85, "KLAXON PER. 120DB VIDEO", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.KLAXON)),
                                                                                   new PharosScoreboardDTO(86, "KLAXON POSS. 110DB VIDEO", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.KLAXON)),
                                                                                   new PharosScoreboardDTO(87, "KLAXON PER. 110DB VIDEO", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.KLAXON)),
                                                                                   new PharosScoreboardDTO(114, "REP. CHRONO SCORE 10CM", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.REPEATER)),
                                                                                   new PharosScoreboardDTO(115, "REP. CHRONO 10CM", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.REPEATER)),
                                                                                   new PharosScoreboardDTO(116, "4 X FAU. TABLE", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.CUMUL_FOULS)),
                                                                                   new PharosScoreboardDTO(81, "BTX6002 RINK HOCKEY HOME", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.CUMUL_FOULS)),
                                                                                   new PharosScoreboardDTO(82, "BTX6002 RINK HOCKEY GUEST", EnumPharosScoreboardFamily.ACCESSORIES_PLUS, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.CUMUL_FOULS))
                                                                                  )
                       );

        // This family affects behaviour, not only display. The communication configuration search
        // returns null as soon as one queried board resolves to an entry of this family.
        SCOREBOARDS.put(EnumPharosScoreboardFamily.LEGACY, Arrays.asList(
                                                                         new PharosScoreboardDTO(1, "8020/8025 | 8T120/8T125 MAIN | BT6025", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                         new PharosScoreboardDTO(2, "BT6120", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                         new PharosScoreboardDTO(3, "8T120/8T125 PEN | BT6102M", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.PENALTIES)),
                                                                         new PharosScoreboardDTO(4, "F6 LEFT | BT6103 LEFT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                         new PharosScoreboardDTO(5, "F6 RIGHT | BT6103 RIGHT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                         new PharosScoreboardDTO(6, "BT6020", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_20)),
                                                                         new PharosScoreboardDTO(7, "S10 LEFT | BT6105 LEFT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.INDIVIDUAL_SCORES)),
                                                                         new PharosScoreboardDTO(8, "S10 RIGHT | BT6105 RIGHT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.INDIVIDUAL_SCORES)),
                                                                         new PharosScoreboardDTO(9, "8006 | BT6002 / BT6006 / BT6008", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION)),
                                                                         new PharosScoreboardDTO(10, "BT6102E", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.PENALTIES)),
                                                                         new PharosScoreboardDTO(11, "2NT15/3NT15 LEFT | BT6104 LEFT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.PENALTIES)),
                                                                         new PharosScoreboardDTO(12, "2NT15/3NT15 RIGHT | BT6104 RIGHT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.PENALTIES)),
                                                                         new PharosScoreboardDTO(13, "8015 | BT6015", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                         new PharosScoreboardDTO(14, "BT6030 ALPHA", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_30)),
                                                                         new PharosScoreboardDTO(15, "STANDALONE", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.POSSESSION), true),
                                                                         new PharosScoreboardDTO(16, "BT2025 ALPHA CHAINZONE", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25)),
                                                                         new PharosScoreboardDTO(17, "BT2045 ALPHA CHAINZONE", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_45)),
                                                                         new PharosScoreboardDTO(19, "BTX6015 XTREM", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                         new PharosScoreboardDTO(21, "BT2025 SCORE / BT2045 SCORE", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.HEIGHT_45)),
                                                                         new PharosScoreboardDTO(22, "BT2025 CLUB / BT2045 CLUB", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.HEIGHT_45)),
                                                                         new PharosScoreboardDTO(23, "BT2025 CLASSIC / 2045 CLASSIC", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_25, EnumBoardProperties.HEIGHT_45)),
                                                                         new PharosScoreboardDTO(25, "BT6015 ECO (COMPAK)", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.OUTDOOR, Arrays.asList(EnumBoardProperties.HEIGHT_15)),
                                                                         new PharosScoreboardDTO(27, "BT103/5 16P LEFT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.INDIVIDUAL_SCORES, EnumBoardProperties.INDIVIDUAL_FOULS)),
                                                                         new PharosScoreboardDTO(28, "BT103/5 16P RIGHT", EnumPharosScoreboardFamily.LEGACY, EnumRangeHF.INDOOR, Arrays.asList(EnumBoardProperties.INDIVIDUAL_FOULS, EnumBoardProperties.INDIVIDUAL_SCORES))
                                                                        )
                       );

    }

    // list of boards scanned

    // trame 0x1016
    private List<PharosBoardInfoSummaryDTO> pharosBoardScannedList = new ArrayList<>();
    /**
     * Communication type given to the last acknowledged enterConfigMode. Non-null means a config
     * session is open, which isConfigurationInProgress reports, and exitConfigMode reuses it to
     * build the suggested configuration. It is reset to null when the exit-done event is handled.
     */
    private EnumBoardCommunicationType      typeComUsedForScan;
    /**
     * Configuration computed by exitConfigMode and held until the exit-done event, when it is
     * saved as the default communication configuration. Null means either no compatible
     * configuration was found or no exit is pending.
     */
    private ConfigCommunicationDTO          suggestedConfigCom;
    // update
    // trame 0x1009
    private int                             boardInUpdate          = -1;
    //trames 0x1008
    private List<Integer>                   boardListWaitingForUpdate;
    /**
     * Every id of the last update request, kept after boards finish or the update is stopped so
     * getBoardInfoAskedUpdate can still list them. The waiting list above shrinks as boards end,
     * and its head is the board being updated. Both lists stay null until the first update
     * request.
     */
    private List<Integer>                   boardListAskedUpdate;
    /**
     * Latest state and percentage per board id for the current update request. It is cleared when
     * a new request starts and sent whole in every PharosUpdateEvent.
     */
    private Map<Integer, PharosUpdateStateDTO>            boardsUpdateStatesMap  = new HashMap<>();
    /**
     * Firmware file path of the running request, set by each startBoardUpdateOnHard so boards
     * started later from the queue reuse the same file.
     */
    private String                          pathToPharosUpdateFile;

    /**
     * Second set-up step, package-private: it subscribes this service to incoming trames. Until it
     * runs, trameReceived gets no board, config or firmware events, so scans and updates would
     * never progress.
     */
    void finalizeInitialisation() {
        CommunicationManager.INSTANCE.addTrameListener(this);
    }

    /**
     * Asks the cards to enter config mode. The ACK only means the request was accepted. The actual
     * entry is reported later by the enter-done event, which fires PharosConfigModeEvent(true).
     */
    @Override
    public boolean enterConfigMode(final EnumBoardCommunicationType enumBoardCommunicationType,
            final EnumRangeHF enumRangeHF,
            final List<Integer> installNumbers) {
        final Trame0x1000 trame0x1000 = new Trame0x1000();

        trame0x1000.setEnumBoardCommunicationType(enumBoardCommunicationType);
        // A null range leaves the trame's own default range in place instead of setting null on
        // it.
        if (enumRangeHF != null) {
            trame0x1000.setEnumRangeHF(enumRangeHF);
        }
        trame0x1000.setInstallsNumber(installNumbers);
        // sendTrame returns the reply trame. Commands in this class treat any reply type other
        // than ACK as failure, whatever else the reply carries.
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1000);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème pour lancer les cartes tableaux en mode config");
            return false;
        } else {
            // Recorded only after an ACK, so a refused request does not open a config session and
            // isConfigurationInProgress stays false.
            this.typeComUsedForScan = enumBoardCommunicationType;
            if (Log.service.ACTIVATE)
                Log.service.info("Lancement du passage des cartes tableaux en mode config...");
            return true;
        }

    }

    /**
     * Ends a config session. Afterwards isConfigurationInProgress returns false, no suggestion is
     * pending, and the production test loops have no board to address until the next scan.
     */
    private void clearTempVariable(){
        typeComUsedForScan = null;
        suggestedConfigCom = null;
        // Cleared in place rather than replaced, so anything iterating this field sees an empty
        // list until a new scan starts.
        pharosBoardScannedList.clear();
    }

    /**
     * Computes the suggested configuration from the boards scanned in this session before the exit
     * request is sent. That computation costs several request trames per scanned board. The
     * suggestion is applied only when the exit-done event arrives, not here, so a refused exit
     * leaves it pending.
     */
    @Override
    public boolean exitConfigMode() {
        // typeComUsedForScan is null if no enter request was acknowledged. The configuration
        // builder then selects FILAIRE, since only HF is kept as HF.
        this.suggestedConfigCom =  getConfigComCompatibleWithPharosBoardConfig(this.typeComUsedForScan);
        if(this.suggestedConfigCom!=null){
            Log.service.debug("On a trouvé une config de com compatible. On attend d'être sorti du mode config pour l'appliquer." );
        }
        final Trame0x1001 trame0x1001 = new Trame0x1001();

        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1001);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème pour sortir les cartes tableaux en mode config");
            return false;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.info("Sortie du mode config pour les cartes tableaux demandé");
            return true;
        }
    }

    /**
     * true starts a census and false stops it. Scanned boards are not returned here: each one
     * arrives later as a board event handled by trameReceived.
     */
    @Override
    public boolean setScanningBoard(boolean scanning) {
        if (scanning) {
            // The scan list is replaced by a fresh ArrayList only after the start is acknowledged,
            // so a refused start keeps the previous results. Replacing instead of clearing leaves
            // any earlier reference to the old list with its contents.
            trameResult = CommunicationManager.INSTANCE.sendTrame(new Trame0x1014());
            if (EnumTrame.ACK != trameResult.getTrameType()) {
                if (Log.service.ACTIVATE)
                    Log.service.error("Problème pour lancer le recensement des cartes tableaux");
                return false;
            }
            //reset pharosBoardScannedList
            pharosBoardScannedList =  new ArrayList<>();
            if (Log.service.ACTIVATE)
                Log.service.info("Lancement du recensement des cartes tableaux...");
            return true;
        } else {
            // Stopping does not touch the scan list, so its boards remain the targets of the
            // production test methods and of the configuration search.
            trameResult = CommunicationManager.INSTANCE.sendTrame(new Trame0x1015());
            if (EnumTrame.ACK != trameResult.getTrameType()) {
                if (Log.service.ACTIVATE)
                    Log.service.error("Problème pour arrêter le recensement des cartes tableaux");
                return false;
            }
            if (Log.service.ACTIVATE)
                Log.service.info("Arrêt du recensement des cartes tableaux");
            return true;
        }
    }

    /**
     * enable switches identification of the board on or off, and klaxon travels in the same trame.
     * Only the ACK is checked, and nothing is recorded locally.
     */
    @Override
    public boolean identifyBoard(int boardId, boolean enable, boolean klaxon) {
        final Trame0x1017 trame0x1017 = new Trame0x1017();

        trame0x1017.setBoardId(boardId);
        trame0x1017.setEnable(enable);
        trame0x1017.setKlaxon(klaxon);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1017);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème pour localiser la board " + boardId);
            return false;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.info("identification de la board " + boardId + ", enable : " + enable + ", klaxon : " + klaxon);
            return true;
        }

    }

    /**
     * Asks the board to restore its default configuration. The new settings are not read back, so
     * a DTO fetched earlier by getPharosBoardInfoFullDTO is stale after this.
     */
    @Override
    public boolean setDefaultConfig(int boardId) {
        final Trame0x100A trame0x100A = new Trame0x100A();

        trame0x100A.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100A);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème pour remettre la config par défaut de " + boardId);
            return false;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.info("Remise de la config par défaut pour la board " + boardId);
            return true;
        }
    }

    /**
     * Same request and ACK pattern as setDefaultConfig, with the reset trame. No local state
     * refers to the board, so nothing here is cleared.
     */
    @Override
    public boolean resetBoard(int boardId) {
        final Trame0x1018 trame0x1018 = new Trame0x1018();

        trame0x1018.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1018);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème pour reset la board " + boardId);
            return false;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.info("Reset de la board " + boardId);
            return true;
        }
    }

    /**
     * A query rather than a command: success is the version acknowledgement type, not ACK. Any
     * other reply, ACK included, gives null. Callers such as the full and summary queries then
     * treat their whole request as failed.
     */
    @Override
    public String getBoardVersion(int boardId) {
        Trame0x1002 trame0x1002 = new Trame0x1002();

        trame0x1002.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1002);
        // The reply type decides the cast: only the version acknowledgement is read as a
        // Trame0x1003.
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_PANNEAU_CONFIG_VERSION_ACK) {
            String boardVersion = ((Trame0x1003)trameResult).getVersion();
            if (Log.service.ACTIVATE)
                Log.service.info("Version de la board " + boardId + " : " + boardVersion);
            return boardVersion;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème lors de la récupération de la version de la board " + boardId);
            return null;
        }
    }

    /**
     * Builds the full description from four round trips in order: identity, parameters, modem
     * settings, then version. The first failing step returns null, and the partly filled DTO is
     * dropped. The board type is null when the reported type id is not in SCOREBOARDS, a case
     * updateBoard handles when writing back.
     */
    @Override
    public PharosBoardInfoFullDTO getPharosBoardInfoFullDTO(int boardId) {

        final PharosBoardInfoFullDTO pharosBoardInfoFullDTO = new PharosBoardInfoFullDTO();
        pharosBoardInfoFullDTO.setBoardId(boardId);
        Trame0x100C trame0x100C = new Trame0x100C();

        trame0x100C.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100C);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_BOARD_ACK) {
            pharosBoardInfoFullDTO.setBoardNumber(((Trame0x100D)trameResult).getBoardNumber());
            pharosBoardInfoFullDTO.setInstall(((Trame0x100D)trameResult).getInstall());
            // An unknown type id gives a null board type rather than a failure, so boards with
            // unlisted types can still be read.
            pharosBoardInfoFullDTO.setBoardType(getPharosScoreboardDTOById(((Trame0x100D)trameResult).getTypeBoardId()));
            pharosBoardInfoFullDTO.setMaster(((Trame0x100D)trameResult).isMaster());
            pharosBoardInfoFullDTO.setAutonomous(((Trame0x100D)trameResult).isAutonomous());

        } else {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème lors de la récupération des infos de la board " + boardId);
            return null;
        }

        // Parameter query, reached only after the identity query succeeded. Its reply is read as a
        // Trame0x1010 once the type matches.
        Trame0x100F trame0x100F = new Trame0x100F();
        trame0x100F.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100F);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_PARAM_ACK) {
            pharosBoardInfoFullDTO.setConnectionTimeout(((Trame0x1010)trameResult).getConnectionTimeOut());
            pharosBoardInfoFullDTO.setBrightness(((Trame0x1010)trameResult).getBrightness());
            pharosBoardInfoFullDTO.setBoardLanguage(((Trame0x1010)trameResult).getPharosLanguage());
            pharosBoardInfoFullDTO.setTimeMaxKlaxon(((Trame0x1010)trameResult).getTimeMaxKlaxon());
            pharosBoardInfoFullDTO.setEcoMode(((Trame0x1010)trameResult).isEcoMode());
            pharosBoardInfoFullDTO.setBrightnessCoef(((Trame0x1010)trameResult).getBrightnessCoef());
            pharosBoardInfoFullDTO.setOffsetTemperature(((Trame0x1010)trameResult).getOffsetTemperature());

        } else {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème lors de la récupération des infos de la board " + boardId);
            return null;
        }

        // Modem query. The version request only follows when this one succeeds.
        Trame0x1012 trame0x1012 = new Trame0x1012();
        trame0x1012.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1012);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_MODEM_CONFIG_ACK) {
            pharosBoardInfoFullDTO.setModemCanal(((Trame0x1013)trameResult).getCanal());
            pharosBoardInfoFullDTO.setAutoScan(((Trame0x1013)trameResult).isAutoScan());
            pharosBoardInfoFullDTO.setEnumRangeHF(((Trame0x1013)trameResult).getEnumRangeHF());

            // getBoardVersion sends one more trame and overwrites trameResult, so nothing after
            // this reads the modem reply. A null version fails the whole call.
            String boardVersion = getBoardVersion(boardId);
            if (boardVersion != null) {
                pharosBoardInfoFullDTO.setVersion(boardVersion);
            } else {
                return null;
            }
        } else {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème lors de la récupération des infos de la board " + boardId);
            return null;
        }
        return pharosBoardInfoFullDTO;
    }

    /**
     * Writes a full description back in three trames: identity (0x100B), parameters (0x100E), then
     * modem (0x1011). It stops at the first trame not acknowledged and returns false. Writes
     * already acknowledged stay applied on the board, so false can mean a partly updated board.
     * The DTO is dereferenced at once and must not be null.
     */
    @Override
    public boolean updateBoard(PharosBoardInfoFullDTO pharosBoardInfoFullDTO) {
        Trame0x100B trame0x100B = new Trame0x100B();

        trame0x100B.setBoardId(pharosBoardInfoFullDTO.getBoardId());
        trame0x100B.setBoardNumber(pharosBoardInfoFullDTO.getBoardNumber());
        trame0x100B.setInstall(pharosBoardInfoFullDTO.getInstall());
        // If the read of the current type id fails, false is returned before any write is sent.
        if (pharosBoardInfoFullDTO.getBoardType() != null) {
            trame0x100B.setTypeBoardId(pharosBoardInfoFullDTO.getBoardType().getId());
        } else {
            // The reported type id is not in SCOREBOARDS: send back the one the board holds.
            Trame0x100C trame0x100C = new Trame0x100C();
            trame0x100C.setBoardId(pharosBoardInfoFullDTO.getBoardId());
            trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100C);
            if (trameResult.getTrameType() != EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_BOARD_ACK) {
                if (Log.service.ACTIVATE)
                    Log.service.error("Erreur lors de l'update de la board " + pharosBoardInfoFullDTO.getBoardId());
                return false;
            }
            trame0x100B.setTypeBoardId(((Trame0x100D)trameResult).getTypeBoardId());
        }
        trame0x100B.setMaster(pharosBoardInfoFullDTO.isMaster());
        trame0x100B.setAutonomous(pharosBoardInfoFullDTO.isAutonomous());

        // First write. The parameter and modem writes follow only if the board acknowledges it.
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100B);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Erreur lors de l'update de la board " + pharosBoardInfoFullDTO.getBoardId());
            return false;
        }

        Trame0x100E trame0x100E = new Trame0x100E();

        trame0x100E.setBoardId(pharosBoardInfoFullDTO.getBoardId());
        trame0x100E.setConnectionTimeOut(pharosBoardInfoFullDTO.getConnectionTimeout());
        trame0x100E.setBrightness(pharosBoardInfoFullDTO.getBrightness());
        trame0x100E.setPharosLanguage(pharosBoardInfoFullDTO.getBoardLanguage());
        trame0x100E.setTimeMaxKlaxon(pharosBoardInfoFullDTO.getTimeMaxKlaxon());
        trame0x100E.setEcoMode(pharosBoardInfoFullDTO.isEcoMode());
        trame0x100E.setBrightnessCoef(pharosBoardInfoFullDTO.getBrightnessCoef());
        trame0x100E.setOffsetTemperature(pharosBoardInfoFullDTO.getOffsetTemperature());

        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100E);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Erreur lors de l'update de la board " + pharosBoardInfoFullDTO.getBoardId());
            return false;
        }

        // Modem settings go last, and only their acknowledgement leads to the success log and a
        // true result.
        Trame0x1011 trame0x1011 = new Trame0x1011();
        trame0x1011.setBoardId(pharosBoardInfoFullDTO.getBoardId());
        trame0x1011.setCanal(pharosBoardInfoFullDTO.getModemCanal());
        trame0x1011.setAutoScan(pharosBoardInfoFullDTO.isAutoScan());
        trame0x1011.setEnumRangeHF(pharosBoardInfoFullDTO.getEnumRangeHF());



        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1011);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Erreur lors de l'update de la board " + pharosBoardInfoFullDTO.getBoardId());
            return false;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.info("Mise à jour de la board " + pharosBoardInfoFullDTO.getBoardId() + " réussie");
            return true;
        }

    }

    /**
     * Derives the version from the first .bin file name in the update folder. It takes the text
     * after the first '-' and cuts at the extension: 'board-1.2.bin' gives '1.2.bin', then '1.2'.
     * split takes a regular expression, so '.bin' matches any character followed by 'bin'. An
     * empty folder makes get(0) throw IndexOutOfBoundsException, and a name with no '-' throws
     * ArrayIndexOutOfBoundsException.
     */
    @Override
    public String getUpdateVersion() {
        return UtilsFile.getListElements(new File(ConstantId.UPDATE_BOARD_PATH), "bin").get(0).getName().split("-")[1].split(".bin")[0];
    }

    /**
     * Starts an update of the listed boards with the bundled firmware, the first .bin file
     * returned for the update folder. With no file it returns false without touching update state.
     * Otherwise the result only tells whether the first board accepted the start; later boards
     * report through events.
     */
    @Override
    public boolean startUpdateBoards(List<Integer> boardIdsToUpdate) {
        var pharosUpdateFiles = UtilsFile.getListElements(new File(ConstantId.UPDATE_BOARD_PATH), "bin");
        if (pharosUpdateFiles.isEmpty()) {
            if (Log.service.ACTIVATE) {
                Log.server.error("Erreur : Il semblerait que le programme ne contienne pas de mise à jour PHAROS.");
            }
            return false;
        }

        return pharosStartUpdateBoards(boardIdsToUpdate, pharosUpdateFiles.get(0).getAbsolutePath());
    }

    /**
     * pathToUpdateFile is compared with the literal text "null", not with a null reference, so any
     * other value, a real null included, is used as the path. With the text "null", the first .bin
     * file of the temporary import folder is used instead. An empty folder returns false with no
     * update state changed.
     */
    @Override
    public boolean startUpdateBoardsFromImport(List<Integer> boardIdsToUpdate, String pathToUpdateFile) {
        if (!Objects.equals(pathToUpdateFile, "null")) {
            return pharosStartUpdateBoards(boardIdsToUpdate, pathToUpdateFile);
        }

        var tempUpdateFiles = UtilsFile.getListElements(new File("/mnt/data/boardUpdateTemp"), "bin");
        if (tempUpdateFiles.isEmpty()) {
            return false;
        }
        String pathToTempUpdateFile = tempUpdateFiles.get(0).getAbsolutePath();

        return pharosStartUpdateBoards(boardIdsToUpdate, pathToTempUpdateFile);
    }

    /**
     * Resets update tracking and starts the first board. The remaining boards start one at a time
     * through manageEndOfUpdate, after each result event or refused start. The caller's list is
     * copied twice, so later removals change neither it nor the asked list. A null list throws in
     * the ArrayList constructor.
     */
    private boolean pharosStartUpdateBoards(List<Integer> boardIdsToUpdate, String pathToUpdateFile) {
        this.boardListWaitingForUpdate = new ArrayList<>(boardIdsToUpdate);

        this.boardListAskedUpdate = new ArrayList<>(boardIdsToUpdate);

        // Every requested board starts as UPDATE_WAITING at 0 percent. The states map is cleared
        // even when the request turns out to be empty.
        this.boardsUpdateStatesMap.clear();
        for(int boardId : this.boardListAskedUpdate){
            this.boardsUpdateStatesMap.put(boardId, new PharosUpdateStateDTO(EnumUpdateState.UPDATE_WAITING, 0));
        }

        // Empty request: nothing to start, so false is returned and the cleared states map stays
        // empty.
        if (!this.boardListWaitingForUpdate.isEmpty()) {
            return this.startBoardUpdateOnHard(boardIdsToUpdate.get(0), pathToUpdateFile);
        }
        return false;
    }

    /**
     * Starts the head of the waiting list. The head is removed only when its update ends, so it
     * stays listed while in progress. This runs on the scheduler thread 5 seconds after the
     * previous board ended.
     */
    private void pharosUpdateNextBoardInList() {
        if (!this.boardListWaitingForUpdate.isEmpty()) {
            if (Log.service.ACTIVATE) {
                Log.service.info("Lancement de la mise à jour du tableau suivant : " + this.boardListWaitingForUpdate.get(0));
            }

            // The result is not checked here: a refused start is already marked UPDATE_ERROR
            // inside startBoardUpdateOnHard and passed to manageEndOfUpdate, so the queue moves on
            // by itself.
            this.startBoardUpdateOnHard(this.boardListWaitingForUpdate.get(0), this.pathToPharosUpdateFile);

            // Reset speed update to high
            fireEvent(new PharosUpdateSpeedEvent(EnumUpdateSpeed.HIGH));
        } else {
            if (Log.service.ACTIVATE) {
                Log.service.info("Mise à jour des tableaux terminé.");
            }
        }
    }

    /**
     * Sends the start trame for one board, carrying the file path. On ACK the board becomes
     * boardInUpdate, and later status and result events are credited to that id. On refusal the
     * board is marked UPDATE_ERROR and ended at once, so the next queued board still starts 5
     * seconds later.
     */
    private boolean startBoardUpdateOnHard(final int boardId, final String pathToUpdateFile) {
        // Stored before sending, even when the start is refused, so later boards of the queue keep
        // using this path.
        this.pathToPharosUpdateFile = pathToUpdateFile;

        final Trame0x1006 trame0x1006 = new Trame0x1006();
        trame0x1006.setBoardId(boardId);
        trame0x1006.setPath(pathToUpdateFile);

        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1006);

        // The failure path must still call manageEndOfUpdate. Otherwise the board would stay at
        // the head of the waiting list, and no later board of the request would ever start.
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            updateUpdateMap(boardId, EnumUpdateState.UPDATE_ERROR, 0);

            manageEndOfUpdate(boardId);

            if (Log.service.ACTIVATE) {
                Log.service.error("Problème pour démarrer la maj de la board " + boardId);
            }
            return false;
        }

        // boardInUpdate is -1 when no board is running. Firmware status and result events are
        // stored under whatever id it holds when they arrive.
        this.boardInUpdate = boardId;
        updateUpdateMap(boardId, EnumUpdateState.UPDATE_START, 0);

        if (Log.service.ACTIVATE) {
            Log.service.info("Démarrage de la mise à jour pour la board " + boardId);
        }
        return true;
    }

    /**
     * Replaces the entry with a new state object and fires the entire map, so listeners always
     * receive every board's state, not only the changed one.
     */
    private void updateUpdateMap(final int boardId, final EnumUpdateState state, final int percent) {
        this.boardsUpdateStatesMap.put(boardId, new PharosUpdateStateDTO(state, percent));
        fireEvent(new PharosUpdateEvent(this.boardsUpdateStatesMap));
    }

    /**
     * Linear search by id in the current scan list. It returns null for an id not scanned since
     * the last scan start or session end.
     */
    private PharosBoardInfoSummaryDTO getBoardInfoFromScannedList(int boardId){
        for(PharosBoardInfoSummaryDTO boardInfo : pharosBoardScannedList){
            if (boardInfo.getBoardId() == boardId){
                return boardInfo;
            }
        }
        return null;
    }

    /**
     * Asks the hardware to stop updating. After an ACK, every board still waiting is marked
     * UPDATE_ERROR, including the one in progress, which stays at the head until it ends. The
     * queue is then cleared, so a next-board task already scheduled by manageEndOfUpdate finds it
     * empty. On refusal no state changes.
     */
    @Override
    public boolean stopUpdateBoards() {
        Trame0x1007 trame0x1007 = new Trame0x1007();

        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1007);

        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE) {
                Log.service.error("Problème lors de l'arret de la mise a jour");
            }
            return false;
        } else {
            // stop all boards waiting for update
            if (Log.service.ACTIVATE) {
                Log.service.info("Arret de la mise à jour reussi");
            }
            // Null until the first update request, hence the check before marking.
            if (this.boardListWaitingForUpdate != null) {
                for (int id : this.boardListWaitingForUpdate){
                    this.updateUpdateMap(id, EnumUpdateState.UPDATE_ERROR, 0);
                }
                this.boardListWaitingForUpdate.clear();
            }
            // Marks that no board is running.
            this.boardInUpdate = -1;
            return true;
        }
    }

    /**
     * Re-reads every scanned board with two round trips each (identity and version) and publishes
     * the refreshed list. It is all or nothing: the first board that fails stops the refresh.
     */
    @Override
    public void fireUpdatedPharosBoardsInfoSummaryDTO() {
        List<PharosBoardInfoSummaryDTO> pharosBoardScannedListUpdated = new ArrayList<>();
        for (PharosBoardInfoSummaryDTO board : pharosBoardScannedList) {
            PharosBoardInfoSummaryDTO newPharosBoardSummaryDTO = getPharosBoardsInfoSummaryDTO(board.getBoardId());
            if (newPharosBoardSummaryDTO != null) {
                pharosBoardScannedListUpdated.add(newPharosBoardSummaryDTO);
            } else {
                // Early return leaves pharosBoardScannedList as it was and fires no event, even
                // for boards already re-read.
                return;
            }
        }
        this.pharosBoardScannedList = pharosBoardScannedListUpdated;
        fireEvent(new PharosBoardScanEvent(pharosBoardScannedListUpdated));
    }

    /**
     * Copies the communication settings of the suggested configuration onto the current default
     * configuration, marks it activated and saves it through the board service. Fields not copied
     * keep their current default values. The result is only whether the save succeeded.
     */
    private boolean updateDefaultConfigCom(ConfigCommunicationDTO compatibleConfig){
        ConfigCommunicationDTO defaultConfig = ServiceFacade.INSTANCE.getBoardService().getDefaultConfigCommunication();

        defaultConfig.setActivated(true);
        defaultConfig.setBoardUsed(compatibleConfig.getBoardUsed());
        defaultConfig.setBoardMasterType(compatibleConfig.getBoardMasterType());
        defaultConfig.setCommunicationType(compatibleConfig.getCommunicationType());
        defaultConfig.setChannelNumber(compatibleConfig.getChannelNumber());
        defaultConfig.setInstallationNumber(compatibleConfig.getInstallationNumber());
        defaultConfig.setModemHFVersion(compatibleConfig.getModemHFVersion());
        defaultConfig.setNumberPlot(compatibleConfig.getNumberPlot());

        var result = ServiceFacade.INSTANCE.getBoardService().saveConfigCommunication(defaultConfig);
        return result.isSaveWithSuccess();
    }

    /**
     * Builds a communication configuration matching the scanned boards, or null when they
     * disagree. It fetches full info for each board, then rejects the result if any board is
     * LEGACY, if the installation numbers differ, if the HF ranges differ, or if two masters share
     * a board number. The result combines fixed values with the common installation, the range and
     * the master numbers found.
     */
    private ConfigCommunicationDTO getConfigComCompatibleWithPharosBoardConfig(EnumBoardCommunicationType typeCom){
        Log.server.info("[PHAROS] configComSearch : On cherche une config de com compatible avec : " + pharosBoardScannedList);
        // With a null list nothing is queried and no configuration is suggested.
        if (this.pharosBoardScannedList == null) {
            Log.server.info("[PHAROS] configComSearch : La liste des tableau scanné est null, on quitte");
            return null;
        }

        // Boards whose full query fails are skipped rather than rejecting the search, so they take
        // no part in the agreement checks below. Each board costs four request trames.
        List<PharosBoardInfoFullDTO> listBoardFullDTO = new ArrayList<>();
        for (PharosBoardInfoSummaryDTO board : this.pharosBoardScannedList) {
            PharosBoardInfoFullDTO pharosBoardInfoFullDTO  = this.getPharosBoardInfoFullDTO(board.getBoardId());
            if (pharosBoardInfoFullDTO != null) {
                listBoardFullDTO.add(pharosBoardInfoFullDTO);
            }
        }

        //le LEGACY n'est pas compatible
        for (PharosBoardInfoFullDTO boardInfo : listBoardFullDTO) {
            // A board whose type id is unknown has a null type and does not trigger the legacy
            // rejection.
            if(boardInfo.getBoardType() != null){
                if(boardInfo.getBoardType().getBoardFamily() == EnumPharosScoreboardFamily.LEGACY){
                    Log.server.info("[PHAROS] configComSearch : On ne propose pas de configuration compatible car il y a une carte en LEGACY");
                    return null;
                }
            }
        }

        // The first board sets the reference installation, and each later board must match it. For
        // example, installations 3, 3, 5 are rejected on the third board.
        Integer install = null;
        for (PharosBoardInfoFullDTO boardInfo : listBoardFullDTO) {
            if(install == null){
                install = boardInfo.getInstall();
            }
            else {
                if (install!=boardInfo.getInstall()){
                    Log.server.info("[PHAROS] configComSearch : Installation incompatible entre les tableaux");
                    return null;
                }
            }
        }
        // install stays null when no board could be fully read, for instance with an empty scan
        // list, so no configuration is suggested without data.
        if (install == null) {
            Log.server.info("[PHAROS] configComSearch : aucune installation trouvé");
            return null;
        }

        Log.server.info("[PHAROS] configComSearch : Installation compatible trouvé pour la config com : " + install);

        // Same agreement rule for the HF range. If the boards report no range it stays null, and
        // the builder below then picks the outdoor board type, because only INDOOR selects the
        // indoor one.
        EnumRangeHF rangeHF = null;
        for (PharosBoardInfoFullDTO board : listBoardFullDTO) {
            if (rangeHF == null){
                rangeHF = board.getEnumRangeHF();
            }
            else {
                if (rangeHF != board.getEnumRangeHF()){
                    Log.server.info("[PHAROS] configComSearch : tous les tableaux ne sont pas sur la même bande de fréquence");
                    return null;
                }
            }
        }

        // Board numbers 1 to 6 start as free. For any number outside this range get returns null,
        // so neither branch below matches, and that board is neither checked nor recorded.
        Map<Integer, Boolean> boardUsed = new HashMap<>();
        boardUsed.put(1,false);
        boardUsed.put(2,false);
        boardUsed.put(3,false);
        boardUsed.put(4,false);
        boardUsed.put(5,false);
        boardUsed.put(6,false);


        // Only masters claim a number: two masters with the same number reject the search, while
        // non-master boards may share numbers freely. For example, masters numbered 1 and 3 leave
        // {1=true, 2=false, 3=true, 4=false, 5=false, 6=false}.
        for (PharosBoardInfoFullDTO board : listBoardFullDTO) {
            if (Boolean.TRUE.equals(boardUsed.get(board.getBoardNumber())) && board.isMaster()){
                Log.server.info("[PHAROS] configComSearch : Les numéro de tableau sont incompatible, le tableau "+
                                board.getBoardNumber()+ " est déjà utilisé");
                return null;
            }
            else if (Boolean.FALSE.equals(boardUsed.get(board.getBoardNumber())) && board.isMaster()){
                boardUsed.put(board.getBoardNumber(), true);
            }

        }
        Log.server.info("[PHAROS] configComSearch : Liste des tableaux utilisé " + boardUsed);

        final List<BoardConfigurationDTO> listOfBoardConfiguration = new ArrayList<>();

        // Six placeholder board configurations numbered 1 to 6, the same numbers as the boardUsed
        // keys, each with four identical default cards.
        for(int i=1;i<7;i++) {
            listOfBoardConfiguration.add(new BoardConfigurationDTO(i, "", -1,
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        new CardDTO(0, EnumBoardConfigurationPanelSize.CONFIGURATION_PANEL_SIZE_128x16, EnumBoardCardAlphaProtocol.NOT_DEFINE, false),
                        false, EnumBoardCardAlphaTeamFormat.FORMAT_7));
        }

        // All arguments are constants except the installation, the board type chosen from the
        // common range, the communication type and the boardUsed map. The communication type stays
        // HF only when the session used HF; any other value, null included, becomes FILAIRE.
        ConfigCommunicationDTO configCom = new ConfigCommunicationDTO(-1,
                                                                 true,
                                                                 false,
                                                                 "TEST",
                                                                 EnumBoardModemHFVersion.MODEM_HF_V3,
                                                                 EnumBoardFamily.BT8000,
                                                                 rangeHF == EnumRangeHF.INDOOR ? EnumBoardTypeBoard.INDOOR_RANGE_PLUS : EnumBoardTypeBoard.OUTDOOR_RANGE_PLUS,
                                                                 1,
                                                                 typeCom == EnumBoardCommunicationType.HF ? EnumBoardCommunicationType.HF : EnumBoardCommunicationType.FILAIRE,
                                                                 install,
                                                                 EnumBoardNumberPlot.BARRETTE_5_PLOTS,
                                                                 boardUsed,
                                                                 listOfBoardConfiguration,
                                                                 "",
                                                                 -1,
                                                                 "A",
                                                                 true,
                                                                 false,
                                                                 15);

        return configCom;
    }


    /**
     * Lighter form of the full query: the identity query plus the version, two round trips, and
     * null if either fails.
     */
    private PharosBoardInfoSummaryDTO getPharosBoardsInfoSummaryDTO(int boardId) {

        final PharosBoardInfoSummaryDTO pharosBoardInfoSummaryDTO = new PharosBoardInfoSummaryDTO();
        pharosBoardInfoSummaryDTO.setBoardId(boardId);
        Trame0x100C trame0x100C = new Trame0x100C();

        trame0x100C.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x100C);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_PANNEAU_CONFIG_GET_BOARD_ACK) {
            pharosBoardInfoSummaryDTO.setBoardNumber(((Trame0x100D)trameResult).getBoardNumber());
            pharosBoardInfoSummaryDTO.setInstall(((Trame0x100D)trameResult).getInstall());
            pharosBoardInfoSummaryDTO.setBoardType(getPharosScoreboardDTOById(((Trame0x100D)trameResult).getTypeBoardId()));

        } else {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème lors de la récupération des infos de la board " + boardId);
            return null;
        }
        String boardVersion = getBoardVersion(boardId);
        if (boardVersion != null) {
            pharosBoardInfoSummaryDTO.setVersion(boardVersion);
        } else {
            return null;
        }
        return pharosBoardInfoSummaryDTO;
    }

    /**
     * Searches every family's list for the id. Ids are unique across SCOREBOARDS, so the HashMap's
     * unspecified iteration order does not change the result. An unknown id gives null.
     */
    private PharosScoreboardDTO getPharosScoreboardDTOById(int id) {
        for (Map.Entry<EnumPharosScoreboardFamily, List<PharosScoreboardDTO>> entry : SCOREBOARDS.entrySet()) {
            for (PharosScoreboardDTO pharosScoreboardDTO : entry.getValue()) {
                if (pharosScoreboardDTO.getId() == id) {
                    return pharosScoreboardDTO;
                }
            }
        }
        return null;
    }

    /**
     * Called by CommunicationManager for incoming trames once finalizeInitialisation has
     * registered this listener. Each case casts to the trame class matching its type, and types
     * not listed are ignored.
     */
    @Override
    public void trameReceived(Trame trame) {
        switch (trame.getTrameType()) {
            // A scanned board is appended to the scan list, and the whole list is fired, so
            // listeners see the growing list after each board.
            case E_PROTOC_PANNEAU_CONFIG_BOARD_EVENT -> {
                var board = (Trame0x1016) trame;
                var pharosBoardInfoSummaryDTO = new PharosBoardInfoSummaryDTO(board.getBoardId(),
                                                                              board.getInstall(),
                                                                              board.getBoardNumber(),
                                                                              getPharosScoreboardDTOById(board.getTypeBoardId()),
                                                                              board.getVersion());
                this.pharosBoardScannedList.add(pharosBoardInfoSummaryDTO);
                fireEvent(new PharosBoardScanEvent(this.pharosBoardScannedList));
            }
            // Progress of the board being updated. The percent is stored under boardInUpdate with
            // state UPDATE_IN_PROGRESS.
            case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STATUS_EVENT -> {
                var statusEvent = (Trame0x1008) trame;
                this.updateUpdateMap(this.boardInUpdate, EnumUpdateState.UPDATE_IN_PROGRESS, statusEvent.getPercent());
            }
            // Final result of the running board: success stores UPDATE_FINISH at 100, failure
            // stores UPDATE_ERROR at 0. Either way the board leaves the queue and the next one is
            // scheduled.
            case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_RESULT_EVENT -> {
                var resultEvent = (Trame0x1009) trame;
                if (resultEvent.isSuccess()) {
                    this.updateUpdateMap(this.boardInUpdate, EnumUpdateState.UPDATE_FINISH, 100);
                } else {
                    this.updateUpdateMap(this.boardInUpdate, EnumUpdateState.UPDATE_ERROR, 0);
                }
                // boardInUpdate is not reset here; it keeps this id until the next board's start
                // is acknowledged or the update is stopped.
                this.manageEndOfUpdate(this.boardInUpdate);
            }
            // Entry into config mode is only announced here, never when enterConfigMode gets its
            // ACK.
            case E_PROTOC_PANNEAU_CONFIG_ENTER_DONE_EVENT -> {
                fireEvent(new PharosConfigModeEvent(true));
            }
            // The suggestion must be applied before clearTempVariable, which nulls it. A failed
            // save is only logged: listeners still receive the exit event, and the session state
            // is cleared either way.
            case E_PROTOC_PANNEAU_CONFIG_EXIT_DONE_EVENT -> {
                if (suggestedConfigCom != null) {
                    Log.service.debug("On avait bien une config de com compatible de trouvée donc on va l'appliquer" );
                    if(!updateDefaultConfigCom(suggestedConfigCom)){
                        Log.service.error("On a pas réussi à appliquer la config de com compatible");
                    }
                }
                // Fired after the save attempt, so when the save succeeded the default
                // configuration is already stored by the time listeners learn config mode ended.
                fireEvent(new PharosConfigModeEvent(false));
                clearTempVariable();
            }
            case E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_SPEED_EVENT -> {
                Trame0x1021 speedTrame = (Trame0x1021) trame;
                fireEvent(new PharosUpdateSpeedEvent(speedTrame.getSpeed()));
            }
        }
    }

    /**
     * Removes the finished board and schedules the next one 5 seconds later on a new single-thread
     * scheduler. The task shuts the scheduler down after running, so no executor outlives the
     * step.
     */
    private void manageEndOfUpdate(final int boardFinished) {
        // Integer.valueOf selects remove(Object), which removes the id by value; remove(int) would
        // treat the id as a list index.
        this.boardListWaitingForUpdate.remove(Integer.valueOf(boardFinished));
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.schedule(() -> {
            this.pharosUpdateNextBoardInList();
            scheduler.shutdown();
        }, 5, TimeUnit.SECONDS);
    }

    /**
     * Returns the shared catalogue list itself, or null for a family that has no entry in
     * SCOREBOARDS.
     */
    @Override
    public List<PharosScoreboardDTO> getScoreboardList(EnumPharosScoreboardFamily family) {
        return SCOREBOARDS.get(family);
    }

    /**
     * Fires the states map again only while boards are still queued. Once the last board has
     * ended, or after stopUpdateBoards, the queue is empty and nothing is fired.
     */
    @Override
    public void fireBoardUpdateEventIfRunning() {
        if (this.boardListWaitingForUpdate != null && !this.boardListWaitingForUpdate.isEmpty()) {
            fireEvent(new PharosUpdateEvent(this.boardsUpdateStatesMap));
        }
    }

    /**
     * Maps every id of the last update request to its summary from the current scan list, in
     * request order. Ids missing from the scan list give null elements. Before any request, the
     * result is an empty list.
     */
    @Override
    public List<PharosBoardInfoSummaryDTO> getBoardInfoAskedUpdate() {
        List<PharosBoardInfoSummaryDTO> pharosBoardInfoSummaryDTOS = new ArrayList<>();
        if (this.boardListAskedUpdate == null) {
            return pharosBoardInfoSummaryDTOS;
        }
        for (int id : this.boardListAskedUpdate) {
            pharosBoardInfoSummaryDTOS.add(getBoardInfoFromScannedList(id));
        }
        return pharosBoardInfoSummaryDTOS;
    }

    /**
     * True from an acknowledged enterConfigMode until the exit-done event clears the session. A
     * refused or unanswered exit keeps it true.
     */
    @Override
    public boolean isConfigurationInProgress() {
        return this.typeComUsedForScan  != null;
    }

    /**
     * The production test operations below share one pattern. Each sends one trame to every board
     * of the current scan list, keeps going after a refusal, and returns false if any board
     * refused. With an empty scan list no trame is sent, and true is returned.
     */
    @Override
    public boolean startProdTestMode() {
        boolean res = true;
        for(PharosBoardInfoSummaryDTO pharosBoardInfoSummaryDTO : pharosBoardScannedList){
            if(!startProdTestModeOnBoard(pharosBoardInfoSummaryDTO.getBoardId())){
                res=false;
            }
        }
        return res;
    }

    private boolean startProdTestModeOnBoard(int boardID) {
        final Trame0x1100 trame0x1100 = new Trame0x1100();
        trame0x1100.setBoardId(boardID);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1100);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Impossible de passé le carte tableau " + boardID + " en mode de test prod");
            return false;
        }
        return true;
    }

    /**
     * Sends the chosen test mode to every scanned board, with the same failure aggregation as
     * startProdTestMode.
     */
    @Override
    public boolean changeProdTestMode(EnumBoardProdModeTest modeTest) {
        boolean res = true;
        for(PharosBoardInfoSummaryDTO pharosBoardInfoSummaryDTO : pharosBoardScannedList){
            if(!changeProdTestModeOnBoard(pharosBoardInfoSummaryDTO.getBoardId(), modeTest)){
                res=false;
            }
        }
        return res;
    }

    /**
     * One trame per board carrying the mode. Only the ACK is checked, and the refusal is logged
     * with the mode.
     */
    private boolean changeProdTestModeOnBoard(int boardID, EnumBoardProdModeTest modeTest) {
        final Trame0x1101 trame0x1101 = new Trame0x1101();
        trame0x1101.setBoardId(boardID);
        trame0x1101.setTest(modeTest);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1101);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Impossible de passé le carte tableau " + boardID + " en mode de test prod " + modeTest);
            return false;
        }
        return true;
    }

    /**
     * Pushes the same digit text to the given channel, extension and line on every scanned board.
     * The values reach the trame as given, without range checks here.
     */
    @Override
    public boolean lineByLineFlush(int channel, int extension, int line, String digit) {
        boolean res = true;
        for(PharosBoardInfoSummaryDTO pharosBoardInfoSummaryDTO : pharosBoardScannedList){
            if(!lineByLineFlushOnBoard(pharosBoardInfoSummaryDTO.getBoardId(), channel, extension, line, digit)){
                res=false;
            }
        }
        return res;
    }

    /**
     * Fields are set on the trame in any order before sending. The log on refusal repeats all of
     * them to identify the failed write.
     */
    private boolean lineByLineFlushOnBoard(int boardID, int channel, int extension, int line, String digit) {
        final Trame0x1102 trame0x1102 = new Trame0x1102();
        trame0x1102.setBoardId(boardID);
        trame0x1102.setChannel(channel);
        trame0x1102.setLine(line);
        trame0x1102.setExtension(extension);
        trame0x1102.setDigit(digit);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1102);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Impossible d'envoyé les données " + digit +" sur la ligne " + line + " ch. " + channel + " ext. " + extension + " de la board " + boardID);
            return false;
        }
        return true;
    }

    /**
     * Sends the same klaxon and strip timings and alpha settings to every scanned board, with the
     * same failure aggregation.
     */
    @Override
    public boolean testOptions(int klaxonOnTime, int yellowStripOnTime, int redStripOnTime, EnumBoardProdAlphaType alphaType, EnumBoardProdAlphaMode alphaMode) {
        boolean res = true;
        for(PharosBoardInfoSummaryDTO pharosBoardInfoSummaryDTO : pharosBoardScannedList){
            if(!testOptionsOnBoard(pharosBoardInfoSummaryDTO.getBoardId(), klaxonOnTime, yellowStripOnTime, redStripOnTime, alphaType, alphaMode)){
                res=false;
            }
        }
        return res;
    }

    /**
     * Builds one options trame per board from the shared arguments. A refusal is logged and
     * reported through false, and the loop still tries the next board.
     */
    private boolean testOptionsOnBoard(int boardID, int klaxonOnTime, int yellowStripOnTime, int redStripOnTime, EnumBoardProdAlphaType alphaType, EnumBoardProdAlphaMode alphaMode) {
        final Trame0x1104 trame0x1104 = new Trame0x1104();
        trame0x1104.setBoardId(boardID);
        trame0x1104.setKlaxonOnTime(klaxonOnTime);
        trame0x1104.setYellowStripOnTime(yellowStripOnTime);
        trame0x1104.setRedStripOnTime(redStripOnTime);
        trame0x1104.setAlphaType(alphaType);
        trame0x1104.setAlphaMode(alphaMode);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1104);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Impossible d'envoyé le test des options à la board " + boardID);
            return false;
        }
        return true;
    }

    /**
     * A single trame with no board id, unlike the per-board test trames, so one ACK covers the
     * whole request and the scan list plays no part.
     */
    @Override
    public boolean setCEMMode(EnumCEMMode mode) {
        final Trame0x2000 trame0x2000 = new Trame0x2000();
        trame0x2000.setMode(mode);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x2000);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Impossible de change le mode CEM tableau vers :" + mode);
            return false;
        }
        return true;
    }

    /**
     * Clears the lines of every scanned board and returns false if any board refused.
     */
    @Override
    public boolean cleanLines() {
        boolean res = true;
        for(PharosBoardInfoSummaryDTO pharosBoardInfoSummaryDTO : pharosBoardScannedList){
            if(!cleanLinesOnBoard(pharosBoardInfoSummaryDTO.getBoardId())){
                res=false;
            }
        }
        return res;
    }

    /**
     * One clear trame per board id. Only the ACK is checked.
     */
    private boolean cleanLinesOnBoard(int boardId) {
        final Trame0x1103 trame0x1103 = new Trame0x1103();
        trame0x1103.setBoardId(boardId);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trame0x1103);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Impossible d'éffacer les lignes du tableau d'ID " + boardId);
            return false;
        }
        return true;
    }

    /**
     * Sends one communication settings trame carrying install, channel, communication type and
     * modem version. It depends neither on the scan list nor on the config session state kept
     * here.
     */
    @Override
    public boolean setHFSettingsForRadioTest(int install, int canal, EnumBoardCommunicationType boardCommunicationType, EnumBoardModemHFVersion hfVersion) {
        Trame0x90 trameConfigCom = new Trame0x90();
        trameConfigCom.setNumberChanel(canal);
        trameConfigCom.setNumberInstall(install);
        trameConfigCom.setTypeCommunication(boardCommunicationType);
        trameConfigCom.setVersionModemBoard(hfVersion);
        trameResult = CommunicationManager.INSTANCE.sendTrame(trameConfigCom);
        if (EnumTrame.ACK != trameResult.getTrameType()) {
            if (Log.service.ACTIVATE)
                Log.service.error("Problème pour configurer la communication des panneaux");
            return false;
        } else {
            if (Log.service.ACTIVATE)
                Log.service.info("Demande de mise à jour de la communication panneaux en cours...");
            return true;
        }
    }
}
