/*
 * Runs the firmware update flow between this server and the device over the communication link.
 * startUpdate sends the update file path in a Trame0xC8 and announces progress 0. The device then
 * answers with update status trames, which trameReceived turns into UpdateEvent notifications. The
 * forceUpdate flag is shared between these calls and decides on success whether user data is wiped
 * before the pupitre reset. getUpdateFileVersion reads the version from a VERSIONS.txt entry
 * inside the update zip.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC8;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xC9;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.USBFileInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateState;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumUpdateType;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.version.UpdateEvent;
import com.jalmerix.sport.pupitrebt7000.share.service.UpdateService;
import com.jalmerix.sport.pupitrebt7000.share.utils.ConstantId;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import net.lingala.zip4j.ZipFile;

public class UpdateServiceImpl extends ServiceImpl implements UpdateService, CommunicationTrameListener {


    /**
     * Eager singleton: building it runs the constructor, so the trame listener is registered when
     * the class is initialised.
     */
    public static final UpdateServiceImpl INSTANCE = new UpdateServiceImpl();
    /**
     * Set by forceUpdate() and cleared only when an ERROR status arrives; read when a SUCCESS
     * status arrives.
     */
    private boolean forceUpdate = false;

    private UpdateServiceImpl() {
        CommunicationManager.INSTANCE.addTrameListener(this);
    }

    @Override
    public void fireUpdateEvent(UpdateEvent updateEvent) {
        fireEvent(updateEvent);
    }

    @Override
    public void startUpdate(String updateFilePath) {

        Trame0xC8 trame = new Trame0xC8();
        trame.setPath(updateFilePath);
        CommunicationManager.INSTANCE.sendTrame(trame);
        // Progress starts at 0 here; later values come from PROGRESS trames.
        ServiceFacade.INSTANCE.getUpdateService().fireUpdateEvent(new UpdateEvent(EnumUpdateState.UPDATE_IN_PROGRESS, 0, EnumUpdateType.FIRMWARE));

    }

    @Override
    public void forceUpdate() {
        forceUpdate = true;
    }

    @Override
    public String getUpdateFileVersion(USBFileInfoDTO usbFileInfoDTO) {
        // Null here means the zip or its VERSIONS.txt entry could not be read, and the method then
        // returns null.
        String infoUpdate = readZipFile(usbFileInfoDTO.getAbsolutePath());
        if (infoUpdate != null) {
            Properties properties = new Properties();
            try {
                properties.load(new StringReader(infoUpdate));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returns the "v_app" entry, or null when the versions text has no such key.
            return properties.getProperty("v_app");
        }

        return null;
    }

    public String readZipFile(String zipFilePath) {

        try {
            ZipFile zipFile = new ZipFile(zipFilePath);

            // Extract the versions file to a temporary file, read it, then remove it
            File outputFile = new File(ConstantId.DATA_TEMPS + "/info-update.txt");
            // Writes the zip entry "VERSIONS.txt" into the DATA_TEMPS directory as
            // info-update.txt; zip4j's ZipException is an IOException, so a missing entry lands in
            // the catch below.
            zipFile.extractFile("VERSIONS.txt", outputFile.getParent(), outputFile.getName());
            String fileContent = new String(Files.readAllBytes(outputFile.toPath()), StandardCharsets.UTF_8);
            // Removes the temporary copy once its text is in memory.
            outputFile.delete();
            return fileContent;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void trameReceived(Trame trame) {
        if (trame.getTrameType() == EnumTrame.E_PROTOC_UPDATE_STATUS) {
            // Status trames are taken to be Trame0xC9 so their status and progress can be read.
            Trame0xC9 updateTrame = (Trame0xC9) trame;
            switch (updateTrame.getStatus()) {
                case ERROR:
                    this.forceUpdate = false;
                    // -1 marks a final state with no progress value.
                    ServiceFacade.INSTANCE.getUpdateService().fireUpdateEvent(new UpdateEvent(EnumUpdateState.UPDATE_ERROR, -1, EnumUpdateType.FIRMWARE));
                    break;
                case SUCCESS:
                    ServiceFacade.INSTANCE.getUpdateService().fireUpdateEvent(new UpdateEvent(EnumUpdateState.UPDATE_FINISH,  -1, EnumUpdateType.FIRMWARE));
                    if(this.forceUpdate) {
                        // With the force flag set, user data is deleted before the reset below.
                        ServiceFacade.INSTANCE.getPupitreService().deleteUserData();
                    }
                    ServiceFacade.INSTANCE.getPupitreService().reset();
                    break;
                case PROGRESS:
                    ServiceFacade.INSTANCE.getUpdateService().fireUpdateEvent(new UpdateEvent(EnumUpdateState.UPDATE_IN_PROGRESS, updateTrame.getProgress(), EnumUpdateType.FIRMWARE));
                    break;
            }
        }
    }
}
