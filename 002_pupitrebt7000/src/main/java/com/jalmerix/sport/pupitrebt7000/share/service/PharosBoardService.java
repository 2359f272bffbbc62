/*
 * Declares the operations on Pharos boards, which are addressed by an int corvetId. It covers
 * entering and leaving a configuration mode, identifying, resetting and querying boards, starting
 * and stopping updates for lists of board ids, and production test commands. Most calls return a
 * boolean. Board data is exchanged as PharosBoardInfoFullDTO and PharosBoardInfoSummaryDTO.
 */
package com.jalmerix.sport.pupitrebt7000.share.service;

import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosBoardInfoFullDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosBoardInfoSummaryDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.board.pharos.PharosScoreboardDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardCommunicationType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardModemHFVersion;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdAlphaMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdAlphaType;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumBoardProdModeTest;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumCEMMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumPharosScoreboardFamily;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.board.EnumRangeHF;

import java.util.List;

/**
 * Service de gestion des panneaux Pharos.
 * Couvre la configuration, la mise à jour des panneaux et les modes de test.
 */
public interface PharosBoardService {

    /**
     * The communication type, HF range and list of HF channel numbers are passed together. No
     * limit on the channel count is set at this level.
     */
    boolean enterConfigMode(EnumBoardCommunicationType boardCommunicationOption, EnumRangeHF rangeHFOption, List<Integer> channelHFOptions);

    boolean exitConfigMode();

    boolean setScanningBoard(boolean active);

    /**
     * Unlike the other per-board calls, this one takes a newCorvetId, plus separate flags for
     * blinking and for refreshing the summary info.
     */
    boolean identifyBoard(int newCorvetId, boolean blink, boolean updateBoardInfoSummary);

    boolean setDefaultConfig(int corvetId);

    boolean resetBoard(int corvetId);

    String getBoardVersion(int corvetId);

    PharosBoardInfoFullDTO getPharosBoardInfoFullDTO(int corvetId);

    boolean updateBoard(PharosBoardInfoFullDTO pharosBoardInfoFullDTO);

    String getUpdateVersion();

    boolean startUpdateBoards(List<Integer> corvetIds);

    /**
     * Takes the same id list as startUpdateBoards, plus a file name supplied by the caller.
     */
    boolean startUpdateBoardsFromImport(List<Integer> corvetIds, String fileName);

    List<PharosScoreboardDTO> getScoreboardList(EnumPharosScoreboardFamily family);

    boolean stopUpdateBoards();

    void fireUpdatedPharosBoardsInfoSummaryDTO();

    boolean isConfigurationInProgress();

    List<PharosBoardInfoSummaryDTO> getBoardInfoAskedUpdate();

    void fireBoardUpdateEventIfRunning();

    boolean startProdTestMode();

    boolean changeProdTestMode(final EnumBoardProdModeTest indexProdMode);

    /**
     * subIndex, idPayload and index are plain ints, and no range is enforced at this level.
     */
    boolean lineByLineFlush(int subIndex, int idPayload, int index, String value);

    boolean testOptions(int subIndex, int idPayload, int index, EnumBoardProdAlphaType commandmode, EnumBoardProdAlphaMode data);

    boolean setCEMMode(EnumCEMMode cemMode);

    boolean cleanLines();

    /**
     * HF channel, link mode and modem version are given per subIndex rather than per corvetId.
     */
    boolean setHFSettingsForRadioTest(int subIndex, int channelHF, EnumBoardCommunicationType linkHFMode, EnumBoardModemHFVersion modemHFMode);
}
