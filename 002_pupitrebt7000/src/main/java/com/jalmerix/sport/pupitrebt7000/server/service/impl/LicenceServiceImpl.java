package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.clientmanagement.WebApiClientManager;
import com.jalmerix.sport.pupitrebt7000.server.model.pupitre.LicenceModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.utils.HaumeaLicenceLibJNI;
import com.jalmerix.sport.pupitrebt7000.share.dto.LicenceContentDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumLicenceCheck;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.licence.EnumLicenceType;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.licence.LicenceValidityEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.LicenceService;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton holding the detected licence type and the limits that go with each type.
 */
public class LicenceServiceImpl extends ServiceImpl implements LicenceService {
    
    public static final LicenceServiceImpl INSTANCE = new LicenceServiceImpl();
    
    private String macAddress;
    
    // Type de licence détecté
    private EnumLicenceType currentLicence = EnumLicenceType.NO_LICENCE;
    
    // Contenu des différentes licences
    private Map<EnumLicenceType, LicenceContentDTO> mapLicenceContentByType = new HashMap<>();
    
    /**
     * Lors de l'initialisation
     */
    void finalizeInitialisation() {
        // On va générer et configurer mapLicenceContentByType
        
        // LICENCE non enregistré, basique
        LicenceContentDTO noLicence = new LicenceContentDTO(new ArrayList<>(), 2, 3);
        // Every type that can become currentLicence must be in this map. Otherwise the limit
        // lookups below get null and throw NullPointerException.
        mapLicenceContentByType.put(EnumLicenceType.NO_LICENCE, noLicence);
        
        // Licence Pro
        LicenceContentDTO licencePro = new LicenceContentDTO(new ArrayList<>(), 20, 20);
        mapLicenceContentByType.put(EnumLicenceType.LICENCE_PRO, licencePro);
        
        // Licence complète
        LicenceContentDTO licenceFull = new LicenceContentDTO(new ArrayList<>(), 1000, 1000);
        mapLicenceContentByType.put(EnumLicenceType.LICENCE_FULL, licenceFull);
    
        // On détecte une licence déjà appliqué
        var currentLicence = getLicenceModelIfExist();
        // A stored licence wins over the configuration. It is checked again against the serial
        // number, and if the check fails the type stays NO_LICENCE. The configuration value must
        // be an exact constant name, otherwise valueOf throws IllegalArgumentException.
        if (currentLicence != null)
        {
            // On applique celle enregistrée en BDD au démarrage
            readLicenceData(true);
        }
        else if(Config.INSTANCE.getValueString("licence") != null)
        {
            // Sinon on regarde si un type de licence a été enregistré dans la configuration
            this.currentLicence = EnumLicenceType.valueOf(Config.INSTANCE.getValueString("licence"));
        }
    }
    
    @Override
    public boolean canIHaveOneMoreExternalDisplay() {
        // Counts external displays connected without HDMI, plus the one requested. For example, 2
        // connected against a limit of 3 gives 3 <= 3, which is allowed.
        return canIHaveExternalDisplay(WebApiClientManager.INSTANCE.getMapExternalDisplayClientWithoutHDMI().size() + 1);
    }
    
    @Override
    public boolean canIHaveOneMoreField() {
        return false;
        
    }
    
    @Override
    public boolean canIHaveExternalDisplay(int externalDisplayNb) {
        // The limit is inclusive.
        return externalDisplayNb <= mapLicenceContentByType.get(currentLicence).getNumberOfExternalDisplayAllowed();
    }
    
    @Override
    public boolean canIHaveField(int fieldNb) {
        return fieldNb <= mapLicenceContentByType.get(currentLicence).getNumberOfFieldAllowed();
    }
    
    @Override
    public boolean isSportBlockedByLicence(EnumSport sport) {
        return mapLicenceContentByType.get(currentLicence).getSportsBlocked().contains(sport);
    }
    
    @Override
    public EnumLicenceCheck addLicence(String licence) {
        // On regarde si la licence est valide
        EnumLicenceCheck enumLicenceCheck = checkLicence(licence);
        // Nothing is stored unless the check passes. Only one licence row is kept, and it is
        // replaced if present.
        if(enumLicenceCheck == EnumLicenceCheck.OK) {
            // On crée la licence en base, ou on remplace l'existante si elle existe
            LicenceModel currentLicence = getLicenceModelIfExist();
            if(currentLicence == null)
            {
                LicenceModel newLicence = new LicenceModel();
                newLicence.setLicence(licence);
                getFactory().create(newLicence);
            }
            else
            {
                currentLicence.setLicence(licence);
                getFactory().update(currentLicence);
            }
            // On applique la nouvelle licence en mémoire
            EnumLicenceCheck licenceCheck = readLicenceData(false);
            // The validity event is fired only on this path; a failed check returns without an
            // event.
            fireLicenceValidityEvent(new LicenceValidityEvent(licenceCheck));
            return licenceCheck;
        }
        return enumLicenceCheck;
    }
    
    @Override
    public String getLicence() {
        LicenceModel currentLicence = getLicenceModelIfExist();
        if(currentLicence == null)
            return null;
        return currentLicence.getLicence();
    }
    
    @Override
    public boolean isValidLicence() {
        return currentLicence != EnumLicenceType.NO_LICENCE;
    }
    
    @Override
    public void deleteLicence() {
        LicenceModel currentLicence = getLicenceModelIfExist();
        if (currentLicence != null) {
            // With no stored licence, nothing is deleted and no event is fired.
            getFactory().delete(LicenceModel.class, currentLicence.getId());
            this.currentLicence = EnumLicenceType.NO_LICENCE;
            fireLicenceValidityEvent(new LicenceValidityEvent(EnumLicenceCheck.NO_LICENCE));
        }
    }
    
    @Override
    public void fireLicenceEvent(LicenceEvent licenceEvent) {
        this.fireEvent(licenceEvent);
    }
    
    @Override
    public void fireLicenceValidityEvent(LicenceValidityEvent licenceValidityEvent) {
        this.fireEvent(licenceValidityEvent);
    }
    
    @Override
    public LicenceContentDTO getLicenceContent() {
        return mapLicenceContentByType.get(currentLicence);
    }
    
    /**
     * On regarde si la licence est valide pour le numéro de série de ce pupitre
     *
     * @param licence à contrôler
     * @return le résultat du contrôle
     */
    private EnumLicenceCheck checkLicence(String licence) {
        // Both native calls take the licence bytes and the serial number. The serial number is an
        // empty string when there is none.
        byte licenceId = HaumeaLicenceLibJNI.getIdLicence(licence.getBytes(StandardCharsets.UTF_8), getSerialNumber());
        byte licenceVersion = HaumeaLicenceLibJNI.getVersionLicence(licence.getBytes(StandardCharsets.UTF_8), getSerialNumber());
        
        // A licence id of -1 means the licence is not addressed to this serial number.
        if (licenceId == -1) {
            Log.server.debug("La licence n'est pas adressée à ce Scorepad");
            System.out.println("La licence saisie n'est pas adressée à ce Scorepad");
            return EnumLicenceCheck.RECEIVER_ERROR;
        }
        // On regarde la validité de la licence en terme de version pour ce BT7000
        if (Byte.toUnsignedInt(licenceVersion) != 1) {
            Log.server.error("La licence n'est pas dans une version compatible avec ce Scorepad");
            System.out.println("La licence n'est pas dans une version compatible avec ce Scorepad");
            return EnumLicenceCheck.VERSION_ERROR;
        }
        
        // On regarde si la licence est connue de l'appli BT7000 (si elle existe dans notre enumeration), on est obligé de la connaître pour déterminer les droits du BT7000
        if (EnumLicenceType.findById(licenceId) != null) {
            return EnumLicenceCheck.OK;
        }
        return EnumLicenceCheck.LICENCE_TYPE_ERROR;
    }
    
    /**
     * @return le numéro de série du pupitre, ou une chaîne vide s'il n'y en a pas
     */
    private String getSerialNumber() {
        String serialNumber = ServiceFacade.INSTANCE.getPupitreService().getSerialNumber();
        if (serialNumber == null) {
            return "";
        }
        return serialNumber;
    }
    
    private EnumLicenceCheck readLicenceData(boolean check) {
        LicenceModel currentLicence = getLicenceModelIfExist();
        if (currentLicence != null) {
            if (check) {
                EnumLicenceCheck enumLicenceCheck = checkLicence(currentLicence.getLicence());
                if (enumLicenceCheck != EnumLicenceCheck.OK) {
                    return enumLicenceCheck;
                }
            }
            // Après on sait qu'il faut définir la licence, elle est processée.
            var licenceId = HaumeaLicenceLibJNI.getIdLicence(currentLicence.getLicence().getBytes(StandardCharsets.UTF_8), getSerialNumber());
            
            if (EnumLicenceType.findById(licenceId) != null) {
                this.currentLicence = EnumLicenceType.findById(licenceId);
                return EnumLicenceCheck.OK;
                
            } else {
                String msg = "La licence en base de donnée ne correspond à aucune licence connu. Cela ne devrait pas arriver, la BDD a sans doute été corrompue";
                Log.server.error(msg);
                System.err.println(msg);
                return EnumLicenceCheck.LICENCE_TYPE_ERROR;
            }
        } else {
            String msg = "Aucune licence en base de donnée, on reste en licence standard.";
            Log.server.info(msg);
            System.out.println(msg);
            return EnumLicenceCheck.NO_LICENCE;
        }
    }
    
    private LicenceModel getLicenceModelIfExist(){
        // Only the first stored row is considered.
        List<LicenceModel> licenceModels = getFactory().getListe(LicenceModel.class);
        if(!licenceModels.isEmpty())
            return licenceModels.get(0);
        return null;
    }
    
    /**
     * Convertit une adresse MAC de 12 caractères hexadécimaux en 6 octets
     *
     * @param mac adresse MAC sans séparateur
     * @return les octets de l'adresse
     */
    private byte[] macStringToByteArray(String mac) {
        // Takes 12 hex characters and parses them in pairs, giving 6 bytes. Non-hex characters
        // throw NumberFormatException.
        if (mac.length() != 12)
            throw new IllegalArgumentException("L'adresse MAC doit contenir 12 caractères.");
        byte[] bytes = new byte[6];
        for (int i = 0; i < mac.length(); i += 2) {
            bytes[i / 2] = (byte) Integer.parseInt(mac.substring(i, i + 2), 16);
        }
        return bytes;
    }
    
}
