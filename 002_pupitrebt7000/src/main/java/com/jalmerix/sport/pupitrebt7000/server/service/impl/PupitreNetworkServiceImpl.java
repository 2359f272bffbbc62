/*
 * Keeps the pupitre's network settings (hostname, active preset, and the ethernet and wifi
 * settings of each preset) in one NetworkModel record, which every read fetches as id 1 through
 * getFactory(). It applies those settings to the hardware by sending request trames through
 * CommunicationManager and checking the reply type. Startup either stores default presets and
 * pushes them, or compares the active preset with the hardware and pushes what differs, then
 * registers the instance as a trame listener. Each acknowledged change is written into the active
 * preset and announced with a PupitreNetworkEvent. Trames received later assemble scan pages,
 * release the wait in connectToWifi, publish wifi status and schedule IP re-reads.
 */
package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationManager;
import com.jalmerix.sport.pupitrebt7000.server.communication.CommunicationTrameListener;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA8;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xA9;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAA;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAB;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAC;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAD;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAE;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xAF;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB0;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB1;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB2;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB3;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB4;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB5;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB6;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB7;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xB8;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xBB;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xBC;
import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame0xBD;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.model.network.NetworkConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.model.network.NetworkEthernetInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.model.network.NetworkModel;
import com.jalmerix.sport.pupitrebt7000.server.model.network.NetworkWifiInfoModel;
import com.jalmerix.sport.pupitrebt7000.server.secondary.SecondaryConnectService;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkConfigDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkEthernetInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.NetworkWifiInfoDTO;
import com.jalmerix.sport.pupitrebt7000.share.dto.network.WifiStatusDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumNetworkInterfaceMode;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkInterface;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumNetworkPreset;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.network.EnumWifiMode;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.network.PupitreNetworkEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.network.WifiStatusEvent;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.pupitreNetwork.SsidListAvailableEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.PupitreNetworkService;
import com.jalmerix.sport.pupitrebt7000.share.utils.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * One object both sends requests and receives the trames the hardware emits, once it is added as a
 * CommunicationTrameListener at the end of finalizeInitialisation. The fields below are therefore
 * shared between callers of the service and the code that delivers trames.
 */
public class PupitreNetworkServiceImpl extends ServiceImpl implements PupitreNetworkService, CommunicationTrameListener {

    /**
     * Eager singleton: every caller works on the same latch, scan map and status timer.
     */
    public static final PupitreNetworkServiceImpl INSTANCE = new PupitreNetworkServiceImpl();


    //Permet de verrouiller une partie de code jusqu'à recevoir un retour du métier
    private volatile CountDownLatch latchWifiSet;

    //Vaut vrai si le hard nous a notifié une réussite de connexion
    //Utilisé lors d'un changement de SSID pour savoir si le ssid demandé est OK
    private boolean connectionSuccess = false;

    /**
     * Collects SSID-to-range pairs across the pages of one scan. trameReceived clears it on page
     * 1, merges each page with putAll and passes this same map to SsidListAvailableEvent when the
     * last page arrives.
     */
    private Map<String, Integer> ssidMapWithRange = new HashMap<>();

    //Timer pour la récupération périodique du status wifi
    private Timer timerForWifiStatus;
    /**
     * startGettingWifiStatus creates this together with timerForWifiStatus, and
     * stopGettingWifiStatus sets both back to null, so a null timer means polling is off.
     */
    private TimerTask wifiStatusTask;

    /**
     * An empty NetworkModel list means first start: defaults are stored and then pushed to the
     * hardware. Otherwise the stored configuration is the reference and the hardware is corrected
     * to match it. The trame listener is registered only after this sync has run.
     */
    void finalizeInitialisation() {
        //Si c'est la première fois qu'on démarre on va initialiser la config réseau au démarrage et on enverra cette config vers le hard
        if (getFactory().getListe(NetworkModel.class).isEmpty()) {
            // Must come before sendSavedNetworkConfigToHard, which reads the NetworkModel with id
            // 1 and expects it to be the record created here.
            setFirstNetworkConfigOnHard();
            sendSavedNetworkConfigToHard();
        } else {
            //Si ce n'est pas la première fois qu'on démarre l'appli alors on récupère la config réseau courante dans la BDD et on va vérifier que cette config corrspond bien avec celle qui est sur le hard
            checkDifferencesBetweenHardAndNetworkConfig();
        }
        CommunicationManager.INSTANCE.addTrameListener(this);
    }

    /**
     * Hostname, both ethernet interfaces and wifi are checked in turn, with the database as the
     * reference, and only what differs is pushed. When an ethernet or wifi query gets a reply
     * other than its expected acknowledgement, it returns null and that interface is skipped
     * entirely.
     */
    private void checkDifferencesBetweenHardAndNetworkConfig() {

        if (Log.network.ACTIVATE) Log.network.debug("On vérifie que les données réseaux sauvegardées sont bien à jour dans le hard...");
        NetworkConfigModel activeNetworkConfigModel = getActiveNetworkConfigModel();
        String hostnameHard = getHostnameFromHard();
        String hostnameInBdd = getHostName();
        // A null stored hostname pushes nothing. A stored hostname with a null hardware hostname
        // (query not acknowledged) counts as different and is sent. For example, a stored Court1
        // with no valid reply leads to setHostnameOnHard with Court1.
        if (hostnameInBdd != null && !hostnameInBdd.equals(hostnameHard)) {
            if (Log.network.ACTIVATE) Log.network.debug("Le hostname en BDD est différent de celui du pupitre. On met à jour le pupitre.");
            setHostnameOnHard(hostnameInBdd);
        } else {
            if (Log.network.ACTIVATE) Log.network.debug("Le hostname est deja à jour.");
        }

        // Only the interface mode is compared, so a hardware interface in the same mode with
        // another address or mask gets nothing sent. When the modes differ,
        // setNetworkEthernetConfigInActivePreset reconfigures the hardware, rewrites the preset
        // entry and fires an event.
        Trame0xAD mediaEthernetInfoFromHard = getNetworkConfigFromHard(EnumNetworkInterface.ETH0);
        if (mediaEthernetInfoFromHard != null) {
            NetworkEthernetInfoModel mediaEthernetInfoModel = activeNetworkConfigModel.getMediaEthernetInfoModel();
            if (mediaEthernetInfoModel.getInterfaceMode() != mediaEthernetInfoFromHard.getNetworkInterfaceMode()) {
                if (Log.network.ACTIVATE) Log.network.debug("L'ETH Media en BDD est différent de celui du pupitre. On met à jour le pupitre.");
                setNetworkEthernetConfigInActivePreset(EnumNetworkInterface.ETH0, mediaEthernetInfoModel.getInterfaceMode(), mediaEthernetInfoModel.getIpAddress(),mediaEthernetInfoModel.getMask());
            } else {
                if (Log.network.ACTIVATE) Log.network.debug("L'eth0 est deja à jour.");
            }
        }

        // Same check for ETH1, against the secondary ethernet entry of the active preset.
        Trame0xAD secondaryEthernetInfoFromHard = getNetworkConfigFromHard(EnumNetworkInterface.ETH1);
        if (secondaryEthernetInfoFromHard != null) {
            NetworkEthernetInfoModel secondaryEthernetInfoModel = activeNetworkConfigModel.getSecondaryEthernetInfoModel();
            if (secondaryEthernetInfoModel.getInterfaceMode() != secondaryEthernetInfoFromHard.getNetworkInterfaceMode()) {
                if (Log.network.ACTIVATE) Log.network.debug("L'ETH Secondaire en BDD est différent de celui du pupitre. On met à jour le pupitre.");
                setNetworkEthernetConfigInActivePreset(EnumNetworkInterface.ETH1, secondaryEthernetInfoModel.getInterfaceMode(), secondaryEthernetInfoModel.getIpAddress(),secondaryEthernetInfoModel.getMask());
            } else {
                if (Log.network.ACTIVATE) Log.network.debug("L'eth1 est deja à jour.");
            }
        }

        Trame0xB0 wifiInfoFromHard = getWIfiConfigFromHard();
        if (wifiInfoFromHard != null) {
            NetworkWifiInfoModel networkWifiInfoModel = activeNetworkConfigModel.getWifiInfoModel();

            boolean needToUpdateHard = false;
            // With matching modes, the SSID and password the hardware holds for that mode are read
            // and compared with Objects.equals, which treats two nulls as equal. An unacknowledged
            // query yields null and so counts as a difference whenever the stored value is set.
            if (networkWifiInfoModel.getWifiMode() == wifiInfoFromHard.getWifiMode()) {
                String ssidFromHard = getWifiSsidFromHard(networkWifiInfoModel.getWifiMode());
                String passwordFromHard = getWifiPasswordFromHard(networkWifiInfoModel.getWifiMode());
                if (!Objects.equals(ssidFromHard, networkWifiInfoModel.getSsid()) || !Objects.equals(passwordFromHard, networkWifiInfoModel.getPassword())) {
                    //Si le ssid ou le password en BDD et différent de celui du hard, on le considérera comme faux
                    needToUpdateHard = true;
                }
            } else {
                //Si le wifi mode en BDD est différent de celui du hard, on considérera les données du hard comme fausses
                needToUpdateHard = true;
            }

            if (needToUpdateHard) {
                if (Log.network.ACTIVATE) Log.network.debug("Les données Wifi en BDD sont différentes de celles du pupitre. On met à jour le pupitre.");
                // A stored mode with no case here, such as SCAN, sends nothing even when
                // needToUpdateHard is true.
                switch (networkWifiInfoModel.getWifiMode()) {
                    case ACCESS_POINT:
                        // The access point is always set with the fixed address and a /24 mask,
                        // not with the stored address and mask.
                        setWifiInAccessPointMode("192.168.100.1", 24, networkWifiInfoModel.getSsid(), networkWifiInfoModel.isSsidUseScorepadName(), networkWifiInfoModel.getPassword());
                        break;
                    case STATION:
                        // With firstConnection false, the call returns as soon as the hardware
                        // acknowledges station mode, without waiting for the connection result.
                        connectToWifi(networkWifiInfoModel.getSsid(), networkWifiInfoModel.getPassword(), false);
                        break;
                    case STANDBY:
                        setWifiInStandByMode();
                        break;
                    case NONE:
                        disableWifi();
                        break;
                }
            } else {
                if (Log.network.ACTIVATE) Log.network.debug("Le wifi est deja à jour.");
            }
        }

        if (Log.network.ACTIVATE) Log.network.debug("Fin du check de démarrage réseau.");

        // Fired unconditionally so listeners receive the network state after startup even when
        // nothing was pushed.
        fireCurrentPupitreNetworkEvent();

    }

    /**
     * Si on a aucune config réseau en BDD, c'est qu'on viens d'installer le logiciel sur un pupitre. On va donc créer une configuration réseau et mettre le preset "IT NETWORK WIRED" par defaut
     */
    private void setFirstNetworkConfigOnHard() {
        // Only builds and stores the record; no trame is sent here. The hardware is configured
        // afterwards by sendSavedNetworkConfigToHard.
        if (Log.network.ACTIVATE) Log.network.debug("Création de la config réseau par défaut...");

        NetworkModel networkModel = new NetworkModel();//model a enregistré dans la BDD

        //Recuperation au demarrage de la config Hostname si elle est presente dans le fichier de config
        if (Config.INSTANCE.getValueString("hostname") != null) {
            if (Log.network.ACTIVATE) Log.network.debug("Un hostname a été trouvé dans le fichier config.properties, on utilisera donc : " + Config.INSTANCE.getValueString("hostname"));
            networkModel.setHostnameUseScorepadName(false);
            // The hostname from config.properties is stored as given at this point. It is filtered
            // only when sendSavedNetworkConfigToHard passes it through setHostname. Without the
            // property the hostname stays unset, and setHostname later replaces it with the
            // filtered pupitre name.
            networkModel.setHostname(Config.INSTANCE.getValueString("hostname"));
        } else {
            networkModel.setHostnameUseScorepadName(true);
        }

        //Recuperation au demarrage de la config PRESET si elle est presente dans le fichier de config
        if (Config.INSTANCE.getValueString("network_preset") != null) {
            try {
                // valueOf needs the exact constant name, case included. A value written in lower
                // case, for example, throws IllegalArgumentException and falls back to
                // IT_NETWORK_WIRED below, as a missing property does.
                networkModel.setActivePreset(EnumNetworkPreset.valueOf(Config.INSTANCE.getValueString("network_preset")));
                if (Log.network.ACTIVATE)
                    Log.network.debug("Un preset réseau a été trouvé dans le fichier config.properties, on utilisera donc : " +Config.INSTANCE.getValueString("network_preset"));

            } catch (IllegalArgumentException i) {
                if (Log.network.ACTIVATE) Log.network.error("Aucun preset trouvé avec le nom " + Config.INSTANCE.getValueString("network_preset"));
                networkModel.setActivePreset(EnumNetworkPreset.IT_NETWORK_WIRED);
            }
        }else {
            networkModel.setActivePreset(EnumNetworkPreset.IT_NETWORK_WIRED);

        }

        //Construction de la hasmap des preset
        Map<EnumNetworkPreset, NetworkConfigModel> defaultPresetMap = new HashMap<>();

        //Creation du premset STANDALONE par defaut
        NetworkConfigModel standaloneNetworkConfig = new NetworkConfigModel();
        //Configuration de l'interface ethernet principale en DHCP SERVER par defaut.
        NetworkEthernetInfoModel mediaEthernetInfoModel = new NetworkEthernetInfoModel();
        // Each of the four presets gets its own new model objects, so a later edit to one preset's
        // entry never changes another. In this mode the media interface uses the same fixed
        // address and mask that setNetworkEthernetConfigInActivePreset forces for ETH0 as a DHCP
        // server.
        mediaEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_SERVER);
        mediaEthernetInfoModel.setIpAddress("192.168.0.1");
        mediaEthernetInfoModel.setMask(24);
        //Configuration de l'interface ethernet secondaire en DHCP CLIENT par defaut
        NetworkEthernetInfoModel secondaryEthernetInfoModel = new NetworkEthernetInfoModel();
        secondaryEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_CLIENT);
        //On mets l'interface Wifi en access point par defaut
        NetworkWifiInfoModel wifiInfoModel = new NetworkWifiInfoModel();
        wifiInfoModel.setWifiMode(EnumWifiMode.ACCESS_POINT);
        wifiInfoModel.setIpAddress("192.168.100.1");
        wifiInfoModel.setMask(24);
        wifiInfoModel.setSsidUseScorepadName(true);
        // The SSID is the pupitre name at creation time. Because the pupitre-name flag is set,
        // setWifiInAccessPointMode substitutes the current name each time it runs anyway.
        wifiInfoModel.setSsid(ServiceFacade.INSTANCE.getPupitreService().getName());
        // This default is eight characters long, the minimum that updateActiveNetworkConfig and
        // setWifiPasswordForAccessPoint accept.
        wifiInfoModel.setPassword("12345678");
        //On les ajoutes à la config standlone
        standaloneNetworkConfig.setMediaEthernetInfoModel(mediaEthernetInfoModel);
        standaloneNetworkConfig.setSecondaryEthernetInfoModel(secondaryEthernetInfoModel);
        standaloneNetworkConfig.setWifiInfoModel(wifiInfoModel);
        //On l'ajoute à la map des preset
        defaultPresetMap.put(EnumNetworkPreset.STANDALONE, standaloneNetworkConfig);


        //Creation du premset IT_NETWORK_WIFI par defaut
        NetworkConfigModel itNetworkWifiNetworkConfig = new NetworkConfigModel();
        //Configuration de l'interface ethernet principale en DHCP SERVER par defaut.
        mediaEthernetInfoModel = new NetworkEthernetInfoModel();
        mediaEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_SERVER);
        mediaEthernetInfoModel.setIpAddress("192.168.0.1");
        mediaEthernetInfoModel.setMask(24);
        //Configuration de l'interface ethernet secondaire en DHCP CLIENT par defaut
        secondaryEthernetInfoModel = new NetworkEthernetInfoModel();
        secondaryEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_CLIENT);
        //Configuration de l'itnerface wifi en StandBy
        wifiInfoModel = new NetworkWifiInfoModel();
        // In this preset the wifi starts in STANDBY with no SSID, address or password. The mask
        // keeps whatever NetworkWifiInfoModel initialises it to.
        wifiInfoModel.setWifiMode(EnumWifiMode.STANDBY);
        wifiInfoModel.setSsid(null);
        wifiInfoModel.setIpAddress(null);
        wifiInfoModel.setPassword(null);
        //On les ajoutes à la config IT NETWORK WIFI
        itNetworkWifiNetworkConfig.setMediaEthernetInfoModel(mediaEthernetInfoModel);
        itNetworkWifiNetworkConfig.setSecondaryEthernetInfoModel(secondaryEthernetInfoModel);
        itNetworkWifiNetworkConfig.setWifiInfoModel(wifiInfoModel);
        //On l'ajoute à la map des preset
        defaultPresetMap.put(EnumNetworkPreset.IT_NETWORK_WIFI, itNetworkWifiNetworkConfig);


        //Creation du premset IT_NETWORK_Wired par defaut
        NetworkConfigModel itNetworkWiredNetworkConfig = new NetworkConfigModel();
        //Configuration de l'interface ethernet principale en DHCP CLIENT par defaut.
        mediaEthernetInfoModel = new NetworkEthernetInfoModel();
        // The media interface is a DHCP client with no address or mask set.
        // setNetworkEthernetConfigInActivePreset passes whatever the model holds straight into the
        // hardware trame.
        mediaEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_CLIENT);
        //Configuration de l'interface ethernet secondaire en DHCP CLIENT par defaut
        secondaryEthernetInfoModel = new NetworkEthernetInfoModel();
        secondaryEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_CLIENT);
        //On mets l'interface Wifi en access point par defaut
        wifiInfoModel = new NetworkWifiInfoModel();
        wifiInfoModel.setWifiMode(EnumWifiMode.ACCESS_POINT);
        wifiInfoModel.setIpAddress("192.168.100.1");
        wifiInfoModel.setMask(24);
        wifiInfoModel.setSsidUseScorepadName(true);                         //Par defaut en IT_NETWORK_WIRED on utilise le nom du pupitre en ssid
        wifiInfoModel.setSsid(ServiceFacade.INSTANCE.getPupitreService().getName());
        wifiInfoModel.setPassword("12345678");
        //On les ajoutes à la config IT NETWORK WIRED
        itNetworkWiredNetworkConfig.setMediaEthernetInfoModel(mediaEthernetInfoModel);
        itNetworkWiredNetworkConfig.setSecondaryEthernetInfoModel(secondaryEthernetInfoModel);
        itNetworkWiredNetworkConfig.setWifiInfoModel(wifiInfoModel);
        //On l'ajoute à la map des preset
        defaultPresetMap.put(EnumNetworkPreset.IT_NETWORK_WIRED, itNetworkWiredNetworkConfig);


        //Creation du preset CUSTOM par defaut
        NetworkConfigModel customNetworkConfig = new NetworkConfigModel();
        //Configuration de l'interface ethernet principale en DHCP CLIENT par defaut.
        mediaEthernetInfoModel = new NetworkEthernetInfoModel();
        // CUSTOM starts with the same values as IT_NETWORK_WIRED. It behaves differently later in
        // updateActiveNetworkConfig, which clears the wifi SSID and password whenever the CUSTOM
        // wifi mode changes.
        mediaEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_CLIENT);
        //Configuration de l'interface ethernet secondaire en DHCP CLIENT par defaut
        secondaryEthernetInfoModel = new NetworkEthernetInfoModel();
        secondaryEthernetInfoModel.setInterfaceMode(EnumNetworkInterfaceMode.DHCP_CLIENT);
        //On mets l'interface Wifi en access point par defaut
        wifiInfoModel = new NetworkWifiInfoModel();
        wifiInfoModel.setWifiMode(EnumWifiMode.ACCESS_POINT);
        wifiInfoModel.setIpAddress("192.168.100.1");
        wifiInfoModel.setMask(24);
        wifiInfoModel.setSsidUseScorepadName(true);
        wifiInfoModel.setSsid(ServiceFacade.INSTANCE.getPupitreService().getName());
        wifiInfoModel.setPassword("12345678");
        //On les ajoutes à la config CUSTOM
        customNetworkConfig.setMediaEthernetInfoModel(mediaEthernetInfoModel);
        customNetworkConfig.setSecondaryEthernetInfoModel(secondaryEthernetInfoModel);
        customNetworkConfig.setWifiInfoModel(wifiInfoModel);
        //On l'ajoute à la map des preset
        defaultPresetMap.put(EnumNetworkPreset.CUSTOM, customNetworkConfig);


        //Sauvegarde de la map dans l'objet network model
        networkModel.setPresetMap(defaultPresetMap);

        //On enregistre l'object en BDD
        getFactory().create(networkModel);

    }

    /**
     * The hostname is applied before the preset. With the pupitre-name flag set, setHostname
     * ignores the stored hostname and uses the current pupitre name. Both results are discarded
     * here, so a refused trame is only logged by the called methods.
     */
    private void sendSavedNetworkConfigToHard() {
        //On récupère la config courange dans la base de données
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        //On met en place le nom dans le hard
        setHostname(networkModel.isHostnameUseScorepadName(), networkModel.getHostname());
        //On met en place le preset réseau dans le hard
        sendPresetNetworkConfigToHard(networkModel.getActivePreset());
    }

    /**
     * Selecting the already active preset returns true without touching the hardware. Otherwise
     * the new preset's stored wifi address and mask are cleared, and the database is saved with
     * the new active preset before the push. A false return therefore leaves the database on the
     * new preset while the hardware may be only partly updated.
     */
    @Override
    public boolean setPresetConfig(EnumNetworkPreset enumNetworkPreset) {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        if (networkModel.getActivePreset() == enumNetworkPreset) {
            return true;
        }
        networkModel.setActivePreset(enumNetworkPreset);
        networkModel.getPresetMap().get(enumNetworkPreset).getWifiInfoModel().setIpAddress(null);
        // -1 is the mask this class uses for "none". setWifiModeOnHard leaves a -1 mask out of the
        // trame, and the station, standby and disable setters store -1 after a mode change.
        networkModel.getPresetMap().get(enumNetworkPreset).getWifiInfoModel().setMask(-1);
        getFactory().update(networkModel);
        return sendPresetNetworkConfigToHard(enumNetworkPreset);
    }

    /**
     * Replaces the active preset entry with the given DTO and pushes it. An access-point request
     * is rejected (false, nothing stored) when the pupitre name is not used and the filtered SSID
     * is under two characters, or when the filtered password is under eight. For example, SSID
     * "!é" filters to empty and is rejected. A nine-character password with one accented letter
     * filters to eight and passes. A null SSID or password in this branch makes replaceAll throw
     * NullPointerException.
     */
    @Override
    public boolean updateActiveNetworkConfig(NetworkConfigDTO networkConfigDTO) {
        NetworkModel model = getFactory().get(NetworkModel.class, 1);
        if (Log.network.ACTIVATE) Log.network.debug("Mise à jour du preset réseau actif ...");
        //Si la configuration demandée contient un access point, on vérifie que le ssid et le password demandé sont correct
        if (networkConfigDTO.getWifiInfoDTO().getWifiMode() == EnumWifiMode.ACCESS_POINT) {
            if (Log.network.ACTIVATE) Log.network.debug("La configuration demandée contient un ACCESS POINT, on vérifie que le ssid et le mot de passe demandés sont correct ...");
            if ((!networkConfigDTO.getWifiInfoDTO().isSsidUseScorepadName() && filterStringForSsid(networkConfigDTO.getWifiInfoDTO().getSsid()).length() < 2) || filterStringForPassword(networkConfigDTO.getWifiInfoDTO().getPassword()).length() < 8) {
                if (Log.network.ACTIVATE) Log.network.error("Le mot de passe ou le ssid ne correspond pas aux exigences.");
                return false;
            }
            // Only the password is written back filtered; the SSID is filtered later, inside
            // setWifiInAccessPointMode.
            networkConfigDTO.getWifiInfoDTO().setPassword(filterStringForPassword(networkConfigDTO.getWifiInfoDTO().getPassword()));
        }
        //Si on passes du mode access point au mode Station, le ssid et le mot de passe de l'access point ne conviennent pas, donc on les mets à vide dans la config wifi
        else if (networkConfigDTO.getWifiInfoDTO().getWifiMode() == EnumWifiMode.STATION && model.getPresetMap().get(model.getActivePreset()).getWifiInfoModel().getWifiMode() == EnumWifiMode.ACCESS_POINT) {
            networkConfigDTO.getWifiInfoDTO().setSsid(null);
            networkConfigDTO.getWifiInfoDTO().setPassword(null);
        }

        //Si on est sur le preset CUSTOM et on change le mode du wifi, on annule le SSID et le mot de passe
        else if (model.getActivePreset() == EnumNetworkPreset.CUSTOM && networkConfigDTO.getWifiInfoDTO().getWifiMode()!=model.getPresetMap().get(model.getActivePreset()).getWifiInfoModel().getWifiMode()){
            networkConfigDTO.getWifiInfoDTO().setSsid(null);
            networkConfigDTO.getWifiInfoDTO().setPassword(null);
        }

        // The conversion does not carry lastWifiMode, so the new entry keeps a fresh
        // NetworkWifiInfoModel's value until the push below runs a mode setter. The access-point,
        // station and standby setters set lastWifiMode; disableWifi does not.
        NetworkConfigModel networkConfigDTOConvertedToModel = convertNetworkConfigDTOToModel(networkConfigDTO);
        model.getPresetMap().put(model.getActivePreset(), networkConfigDTOConvertedToModel);
        getFactory().update(model);
        // The record is saved first, so the setters, which reload record 1 and write their results
        // into the active preset, start from the new entry.
        return sendPresetNetworkConfigToHard(model.getActivePreset());
    }

    /**
     * Reads the preset from the database instead of taking a model, so it always pushes what was
     * last saved.
     */
    private boolean sendPresetNetworkConfigToHard(EnumNetworkPreset enumNetworkPreset) {
        if (Log.network.ACTIVATE) Log.network.debug("Mise à jour du réseau vers le preset : " + enumNetworkPreset);
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(enumNetworkPreset);
        return updateNetworkConfig(networkConfigModel);
    }

    /**
     * &= evaluates its right side every time, so all three parts are sent even after a failure.
     * For example, an ETH0 refusal still sends ETH1 and wifi, and the result is false. Every
     * setter stores into the active preset, which is the passed model for each caller in this
     * class. A wifi mode with no case, such as SCAN, leaves ret unchanged.
     */
    private boolean updateNetworkConfig(NetworkConfigModel networkConfigModel) {
        boolean ret = true;
        //On met à jour les deux interface ethernet
        ret &= setNetworkEthernetConfigInActivePreset(EnumNetworkInterface.ETH0, networkConfigModel.getMediaEthernetInfoModel().getInterfaceMode(), networkConfigModel.getMediaEthernetInfoModel().getIpAddress(), networkConfigModel.getMediaEthernetInfoModel().getMask());
        ret &= setNetworkEthernetConfigInActivePreset(EnumNetworkInterface.ETH1, networkConfigModel.getSecondaryEthernetInfoModel().getInterfaceMode(), networkConfigModel.getSecondaryEthernetInfoModel().getIpAddress(), networkConfigModel.getSecondaryEthernetInfoModel().getMask());

        //On met à jour la config wifi
        //Si il est en access point alors on envoie des données différentes que si il est en station ou en stand by
        switch (networkConfigModel.getWifiInfoModel().getWifiMode()) {
            case ACCESS_POINT:
                ret &= setWifiInAccessPointMode("192.168.100.1", 24, networkConfigModel.getWifiInfoModel().getSsid(), networkConfigModel.getWifiInfoModel().isSsidUseScorepadName(), networkConfigModel.getWifiInfoModel().getPassword());
                break;
            case STATION:
                ret &= connectToWifi(networkConfigModel.getWifiInfoModel().getSsid(), networkConfigModel.getWifiInfoModel().getPassword(), false);
                break;
            case STANDBY:
                ret &= setWifiInStandByMode();
                break;
            case NONE:
                ret &= disableWifi();
                break;
        }

        return ret;
    }

    /**
     * Builds a new map holding one freshly converted DTO per stored preset.
     */
    @Override
    public Map<EnumNetworkPreset, NetworkConfigDTO> getPresetMapConfig() {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        Map<EnumNetworkPreset, NetworkConfigDTO> presetNetworkConfigDTOMap = new HashMap<>();
        for (Map.Entry<EnumNetworkPreset, NetworkConfigModel> entry : networkModel.getPresetMap().entrySet()) {
            presetNetworkConfigDTOMap.put(entry.getKey(), convertNetworkConfigModelToDTO(entry.getValue()));
        }
        return presetNetworkConfigDTOMap;
    }

    @Override
    public NetworkConfigDTO getActiveNetworkConfig() {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        NetworkConfigModel activeNetworkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
        return convertNetworkConfigModelToDTO(activeNetworkConfigModel);
    }

    /**
     * Returns the active entry of a fresh read of record 1. Changes made to it are persisted only
     * by a getFactory().update on the owning NetworkModel, which this method does not return.
     */
    private NetworkConfigModel getActiveNetworkConfigModel() {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        return networkModel.getPresetMap().get(networkModel.getActivePreset());
    }

    @Override
    public EnumNetworkPreset getActivePreset() {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        return networkModel.getActivePreset();
    }

    @Override
    public String getHostName() {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        return networkModel.getHostname();
    }

    @Override
    public boolean isHostnameUseScorepadName() {
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        return networkModel.isHostnameUseScorepadName();
    }

    /**
     * The pupitre-name flag is saved whether or not the hardware accepts the name. The hostname
     * and the event follow only an acknowledged trame. For example, "Salle #2" filters to Salle2,
     * which is sent and, on ACK, stored. A null name with the flag cleared makes the filter throw
     * NullPointerException.
     */
    @Override
    public boolean setHostname(boolean useScorepadName, String newHostname) {
        if (useScorepadName)
            newHostname = ServiceFacade.INSTANCE.getPupitreService().getName();
        newHostname = filterStringForHostName(newHostname);

        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        networkModel.setHostnameUseScorepadName(useScorepadName);
        if (setHostnameOnHard(newHostname)) {
            networkModel.setHostname(newHostname);
            getFactory().update(networkModel);
            fireCurrentPupitreNetworkEvent();
            return true;
        }
        getFactory().update(networkModel);
        return false;

    }

    /**
     * Built from the stored hostname with the .local suffix. Under Java string concatenation, a
     * null hostname puts the text null into the URL.
     */
    @Override
    public String getWebServerUrl() {
        return "http://" + getHostName() + ".local";
    }

    /**
     * A password under eight characters after filtering returns false without any trame. Otherwise
     * the whole access-point setup is resent with the stored SSID, so a pupitre in STATION or
     * STANDBY ends up in ACCESS_POINT. The password is stored only if all three trames are
     * acknowledged.
     */
    @Override
    public boolean setWifiPasswordForAccessPoint(String newPassword) {
        if (Log.network.ACTIVATE) Log.network.debug("Demande de changement du mot de passe du point d'accès.");
        String filteredPassword = filterStringForPassword(newPassword);
        if (filteredPassword.length() >= 8) {
            if (Log.network.ACTIVATE) Log.network.debug("Le mot de passe est conforme aux règles, on met à jour...");
            NetworkWifiInfoModel wifiInfoModel = getActiveNetworkConfigModel().getWifiInfoModel();
            return setWifiInAccessPointMode("192.168.100.1", 24, wifiInfoModel.getSsid(), wifiInfoModel.isSsidUseScorepadName(), filteredPassword);
        }
        return false;
    }


    /**
     * Filtre et limite la longeur de la chaine de caractère en entrée afin d'utilisée la généré hostname
     */
    private String filterStringForHostName(String input) {
        // Keeps letters, digits, hyphens and dots, then cuts to 50 characters; for example, "Salle
        // #2" gives Salle2.
        String filtered = input.replaceAll("[^a-zA-Z0-9-.]", "");
        if (filtered.length() > 50) {
            return filtered.substring(0, 50);
        }
        return filtered;
    }

    /**
     * Filtre et limite la longeur de la chaine de caractère en entrée afin d'utilisée la généré ssid du wifi
     */
    private String filterStringForSsid(String input) {
        // Non-ASCII characters go first. Then slashes, double quotes, plus signs, closing brackets
        // and tabs are removed anywhere, but a leading !, # or ; is removed only at index 0, so
        // "!!Salle" gives "!Salle". The result is cut to 32 characters.
        String filtered = input.replaceAll("[^\\x00-\\x7F]", "")  // Supprimer les caractères non-ASCII
                .replaceAll("[/\"+\\]\t]|^[!#;]", "");
        if (filtered.length() > 32) {
            return filtered.substring(0, 32);
        }
        return filtered;
    }

    /**
     * Filtre et limite la longeur de la chaine de caractère en entrée afin d'utilisée la généré en mot de passe du wifi
     */
    private String filterStringForPassword(String input) {
        // Drops non-ASCII characters and cuts to 30. Callers check the eight-character minimum on
        // this result, so "motdepass€" (ten characters) becomes nine and still passes.
        String filtered = input.replaceAll("[^\\x00-\\x7F]", "");
        if (filtered.length() > 30) {
            return filtered.substring(0, 30);
        }
        return filtered;
    }

    /**
     * Only an E_PROTOC_HOSTNAME_GET_ACK reply is cast to Trame0xAA. Any other reply gives null,
     * which the startup check treats as a hostname different from the stored one.
     */
    private String getHostnameFromHard() {

        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(new Trame0xA9());
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_HOSTNAME_GET_ACK) {
            return ((Trame0xAA) trameResult).getHostname();
        }
        return null;
    }

    /**
     * Does nothing if polling already runs. The task fires immediately and then every 5000 ms on
     * the Timer's own thread. It only checks that the request is acknowledged; the status itself
     * reaches trameReceived as E_PROTOC_NETWORK_WIFI_GET_STATUS_ACK and becomes a WifiStatusEvent.
     */
    @Override
    public void startGettingWifiStatus() {
        if (timerForWifiStatus == null) {
            timerForWifiStatus = new Timer();
                wifiStatusTask = new TimerTask() {
                @Override
                public void run() {
                    if (!getWifiStatusFromHard()) Log.network.error("Le hard refuse de get lze status wifi");
                }
            };
            timerForWifiStatus.scheduleAtFixedRate(wifiStatusTask, 0, 5000L);
        }
    }

    /**
     * A cancelled java.util.Timer cannot schedule again, so the field is reset to null and the
     * next start creates a new Timer. TimerTask.cancel also stops further runs of the task itself.
     */
    @Override
    public void stopGettingWifiStatus() {
        if (timerForWifiStatus != null) {
            timerForWifiStatus.cancel();
            timerForWifiStatus = null;
        }
        if (wifiStatusTask != null) {
            wifiStatusTask.cancel();
            wifiStatusTask = null;
        }
    }

    /**
     * True on a plain ACK; the status data arrives separately through trameReceived.
     */
    private boolean getWifiStatusFromHard() {
        Trame0xBC trame0xBC = new Trame0xBC();
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xBC);
        return trameResult.getTrameType() == EnumTrame.ACK;
    }

    /**
     * Asks for the SSID the hardware holds for the given wifi mode. Only an
     * E_PROTOC_NETWORK_WIFI_GET_SSID_ACK reply is cast to Trame0xB3; anything else gives null.
     */
    private String getWifiSsidFromHard(EnumWifiMode enumWifiMode) {
        Trame0xB2 trame0xB2 = new Trame0xB2();
        trame0xB2.setWifiMode(enumWifiMode);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xB2);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_NETWORK_WIFI_GET_SSID_ACK) {
            return ((Trame0xB3) trameResult).getSsid();
        }
        return null;
    }

    /**
     * Same pattern for the password: sends Trame0xB5 and expects a Trame0xB6 under
     * E_PROTOC_NETWORK_WIFI_GET_PASSWORD_ACK, otherwise null.
     */
    private String getWifiPasswordFromHard(EnumWifiMode enumWifiMode) {
        Trame0xB5 trame0xB5 = new Trame0xB5();
        trame0xB5.setWifiMode(enumWifiMode);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xB5);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_NETWORK_WIFI_GET_PASSWORD_ACK) {
            return ((Trame0xB6) trameResult).getPassword();
        }
        return null;
    }

    /**
     * Returns the whole Trame0xAD reply so callers can read the mode, address and mask. Returns
     * null when the reply is not E_PROTOC_NETWORK_ETHERNET_GET_MODE_ACK.
     */
    private Trame0xAD getNetworkConfigFromHard(EnumNetworkInterface enumNetworkInterface) {
        Trame0xAC trame0xAC = new Trame0xAC();
        trame0xAC.setNetworkInterface(enumNetworkInterface);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xAC);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_NETWORK_ETHERNET_GET_MODE_ACK) {
            return (Trame0xAD) trameResult;
        }
        return null;
    }

    /**
     * Same for wifi: the Trame0xB0 reply carries the mode, address and mask, or null is returned
     * on any other reply.
     */
    private Trame0xB0 getWIfiConfigFromHard() {
        Trame0xAF trame0xAF = new Trame0xAF();
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xAF);
        if (trameResult.getTrameType() == EnumTrame.E_PROTOC_NETWORK_WIFI_GET_MODE_ACK) {
            return (Trame0xB0) trameResult;
        }
        return null;
    }

    /**
     * Runs 3 seconds after an ETH0 status event. The address and mask read back are stored only
     * when the hardware's mode matches the stored one, which lets a DHCP client record the address
     * it obtained. The event fires whenever the hardware answered, even without a change.
     */
    @Override
    public void updateIpConfigFromMediaInterface() {
        Trame0xAD networkEthernetInfoFromHard = getNetworkConfigFromHard(EnumNetworkInterface.ETH0);
        if (networkEthernetInfoFromHard != null) {
            NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
            NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
            NetworkEthernetInfoModel networkEthernetInfoModel = networkConfigModel.getMediaEthernetInfoModel();
            if (networkEthernetInfoModel.getInterfaceMode() == networkEthernetInfoFromHard.getNetworkInterfaceMode()) {
                networkEthernetInfoModel.setIpAddress(networkEthernetInfoFromHard.getIpAddress());
                networkEthernetInfoModel.setMask(networkEthernetInfoFromHard.getMask());
                getFactory().update(networkModel);
            }
            fireCurrentPupitreNetworkEvent();
        }
    }

    /**
     * Stores the address only when both the stored and hardware modes are STATION. This fills the
     * null address and -1 mask that connectToWifi leaves; an access point keeps its fixed values.
     */
    @Override
    public void updateIpConfigFromWifiInterface() {
        Trame0xB0 wifiInfoFromHard = getWIfiConfigFromHard();
        if (wifiInfoFromHard != null) {
            NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
            NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
            NetworkWifiInfoModel networkWifiInfoModel = networkConfigModel.getWifiInfoModel();

            if (networkWifiInfoModel.getWifiMode() == wifiInfoFromHard.getWifiMode() && networkWifiInfoModel.getWifiMode() == EnumWifiMode.STATION) {
                networkWifiInfoModel.setIpAddress(wifiInfoFromHard.getIpAddress());
                networkWifiInfoModel.setMask(wifiInfoFromHard.getMask());
                getFactory().update(networkModel);
            }
            fireCurrentPupitreNetworkEvent();
        }
    }

    /**
     * Mets à jour la configuration d'une interface ethernet dans le hard puis dans le preset actif
     */
    private boolean setNetworkEthernetConfigInActivePreset(EnumNetworkInterface networkInterface, EnumNetworkInterfaceMode networkInterfaceMode, String ip, int mask) {
        // On success, a new model replaces the ETH0 or ETH1 entry of the active preset, then the
        // record is saved and an event fired; on failure nothing is stored. Any other interface
        // matches no case, so the record is saved unchanged.
        if (Log.network.ACTIVATE)
            Log.network.debug("Mise à jour du port ethernet : " + networkInterface + " en " + networkInterfaceMode);

        //Si c'est le port principal en DHCP SERVER, on impose l'adresse et le masque par défaut
        if (networkInterface == EnumNetworkInterface.ETH0 && networkInterfaceMode == EnumNetworkInterfaceMode.DHCP_SERVER) {
            // For example, ETH0 requested as DHCP_SERVER with any address and mask is sent and
            // stored with the fixed address and /24 instead.
            ip = "192.168.0.1";
            mask = 24;
        }

        if (setNetworkEthernetConfigOnHard(networkInterface, networkInterfaceMode, ip, mask)) {
            NetworkEthernetInfoModel networkEthernetInfoModel = new NetworkEthernetInfoModel();
            networkEthernetInfoModel.setInterfaceMode(networkInterfaceMode);
            networkEthernetInfoModel.setIpAddress(ip);
            networkEthernetInfoModel.setMask(mask);
            //Mise à jour du preset actuel
            NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
            NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
            switch (networkInterface) {
                case ETH0:
                    networkConfigModel.setMediaEthernetInfoModel(networkEthernetInfoModel);
                    break;
                case ETH1:
                    networkConfigModel.setSecondaryEthernetInfoModel(networkEthernetInfoModel);
                    break;
            }
            getFactory().update(networkModel);
            fireCurrentPupitreNetworkEvent();
            return true;
        }
        return false;
    }

    /**
     * If Trame0xAB.setIpAddress rejects the address with IllegalArgumentException, no trame is
     * sent and false is returned. Only a plain ACK counts as success.
     */
    private boolean setNetworkEthernetConfigOnHard(EnumNetworkInterface networkInterface, EnumNetworkInterfaceMode networkInterfaceMode, String ip, int mask) {
        Trame0xAB trame0xAB = new Trame0xAB();
        trame0xAB.setNetworkInterface(networkInterface);
        trame0xAB.setNetworkInterfaceMode(networkInterfaceMode);
        try {
            trame0xAB.setIpAddress(ip);
        } catch (IllegalArgumentException e) {
            if (Log.service.ACTIVATE) Log.comHard.error("Impossible changer la config de " + networkInterface, e);
            return false;
        }
        trame0xAB.setMask(mask);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame0xAB);
        if (trameResult.getTrameType().equals(EnumTrame.ACK)) {
            return true;
        }

        if (Log.service.ACTIVATE) Log.comHard.error("Impossible changer la config de " + networkInterface);
        return false;
    }

    /**
     * Sends the name unchanged. setHostname filters it before calling, while the startup check
     * sends the stored hostname as it is.
     */
    private boolean setHostnameOnHard(String newHostname) {
        if (Log.network.ACTIVATE) Log.network.debug("Set hostname " + newHostname);
        Trame0xA8 trame = new Trame0xA8();
        trame.setHostname(newHostname);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame);

        if (trameResult.getTrameType() == EnumTrame.ACK) {
            return true;
        }
        if (Log.service.ACTIVATE) Log.comHard.error("Impossible de set un nouvel hostname");
        return false;
    }

    /**
     * Only starts or stops the scan. The results arrive later as paginated scan-result trames,
     * which trameReceived assembles into one SsidListAvailableEvent.
     */
    @Override
    public boolean enableScanWifi(boolean enable) {
        if (Log.network.ACTIVATE) {
            if (enable) Log.network.debug("Lancement d'un scan de wifi disponible");
            else Log.network.debug("Arrêt du scan de wifi disponible");
        }
        Trame0xBB trame = new Trame0xBB();
        trame.setEnable(enable);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        if (trameResult.getTrameType() != EnumTrame.ACK) {
            if (Log.service.ACTIVATE) Log.service.error("Impossible de passer en scan wifi");
            return false;
        }
        return true;
    }

    /**
     * SSID, password and mode are sent in that order for ACCESS_POINT, stopping at the first
     * refusal. The stored wifi values change only after all three are acknowledged. A failure
     * after the SSID or password step can leave the hardware with a new value while the database
     * keeps the old one. The pupitre-name flag is stored either way.
     */
    private boolean setWifiInAccessPointMode(String ip, int mask, String ssid, boolean ssidUseScorepadName, String password) {
        if (Log.network.ACTIVATE) Log.network.debug("Mise à jour du mode wifi en access point");

        if (ssidUseScorepadName) {
            ssid = ServiceFacade.INSTANCE.getPupitreService().getName();
        }

        // With the flag cleared, a null SSID makes the filter throw NullPointerException.
        ssid = filterStringForSsid(ssid);

        //S'il y'a des données incohérentes on met des données génériques
        if (ip == null || ip.isEmpty()) ip = "192.168.100.1";
        if (password == null || password.isEmpty()) password = "12345678";
        // Values out of range fall back to defaults: a mask of -1 or 33 becomes 24, while 8
        // through 32 are kept.
        if (mask < 8 || mask > 32) mask = 24;

        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());

        networkConfigModel.getWifiInfoModel().setSsidUseScorepadName(ssidUseScorepadName);
        if (setSsidWifiOnHard(EnumWifiMode.ACCESS_POINT, ssid)) {
            if (setPasswordWifiOnHard(EnumWifiMode.ACCESS_POINT, password)) {
                if (setWifiModeOnHard(EnumWifiMode.ACCESS_POINT, ip, mask)) {
                networkConfigModel.getWifiInfoModel().setWifiMode(EnumWifiMode.ACCESS_POINT);
                networkConfigModel.getWifiInfoModel().setLastWifiMode(EnumWifiMode.ACCESS_POINT);
                    networkConfigModel.getWifiInfoModel().setSsid(ssid);
                    networkConfigModel.getWifiInfoModel().setIpAddress(ip);
                    networkConfigModel.getWifiInfoModel().setMask(mask);
                    networkConfigModel.getWifiInfoModel().setPassword(password);
                    getFactory().update(networkModel);
                    fireCurrentPupitreNetworkEvent();
                    return true;
                }
            }
        }

        getFactory().update(networkModel);
        if (Log.service.ACTIVATE) Log.service.error("Impossible de passer en mode access point");
        return false;

    }

    /**
     * Waits for the real connection result. On refusal, NACK or the 25-second timeout, the wifi is
     * put back in STANDBY, and false is returned even if that fallback succeeds.
     */
    @Override
    public boolean connectToWifiFromClient(String ssid, String password) {
        boolean result = connectToWifi(ssid, password, true);
        if (!result) {
            if (!setWifiInStandByMode()) {
                Log.network.error("On a pas réussi à retourner en mode STANDBY suite à un échec de connexion à un wifi.");
            }
        }
        return result;
    }

    /**
     * A null or empty SSID goes straight to STANDBY and returns that result. Otherwise the SSID
     * and password are set for STATION, then the mode, and the stored model gets a null address
     * and -1 mask, filled later by updateIpConfigFromWifiInterface. With firstConnection set, the
     * call then blocks up to 25 seconds for trameReceived to count down the latch.
     */
    private boolean connectToWifi(String ssid, String password, boolean firstConnection) {

        //Si on a pas de ssid sauvegardé on reste en standby
        if (Objects.equals(ssid, "") || ssid == null) {
            if (Log.network.ACTIVATE) Log.network.debug("On a tenté de se mettre en mode station mais on a pas de SSID sauvagardé, donc pour le moment on passe en mode STANDBY.");
            return setWifiInStandByMode();

        } else {
            if (Log.network.ACTIVATE) Log.network.debug("Mise à jour du mode wifi en station");
            if (setSsidWifiOnHard(EnumWifiMode.STATION, ssid)) {
                if (setPasswordWifiOnHard(EnumWifiMode.STATION, password)) {
                    if (firstConnection) {
                        // Reset and created before the mode is sent, so a result left by an
                        // earlier attempt is not read as this one's, and an early event is kept.
                        connectionSuccess = false;
                        latchWifiSet = new CountDownLatch(1);
                    }
                    if (setWifiModeOnHard(EnumWifiMode.STATION, null, -1)) {
                        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
                        NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
                        networkConfigModel.getWifiInfoModel().setWifiMode(EnumWifiMode.STATION);
                        networkConfigModel.getWifiInfoModel().setLastWifiMode(EnumWifiMode.STATION);
                        networkConfigModel.getWifiInfoModel().setSsid(ssid);
                        networkConfigModel.getWifiInfoModel().setPassword(password);
                        networkConfigModel.getWifiInfoModel().setIpAddress(null);
                        networkConfigModel.getWifiInfoModel().setMask(-1);
                        getFactory().update(networkModel);
                        fireCurrentPupitreNetworkEvent();

                        //Si c'est une premier connexion, on va la valider grâce à un latch de péremption de 25 secondes
                        if (firstConnection) {

                            try {
                                // await returns true once trameReceived, on a set-mode ACK or
                                // NACK, has set connectionSuccess and counted down. False means 25
                                // seconds passed with neither reply. The latch stays in the field
                                // afterwards, so later set-mode replies still update
                                // connectionSuccess; countDown on a latch already at zero has no
                                // effect.
                                if (latchWifiSet.await(25L, TimeUnit.SECONDS)) {
                                    if (connectionSuccess) {
                                        if (Log.network.ACTIVATE) Log.network.debug("Connexion au wifi réussi");
                                    } else {
                                        if (Log.network.ACTIVATE) Log.network.error("Connexion au wifi impossible (vérifier le mot de passe).");
                                    }
                                    return connectionSuccess;
                                } else {
                                    if (Log.network.ACTIVATE)
                                        Log.network.error("Connexion au wifi impossible au bout 25 secondes... sans retour du métier, on abandonne");
                                    return false;
                                }

                            } catch (InterruptedException e) {
                                // An interrupt while waiting counts as a failed connection.
                                if (Log.network.ACTIVATE) Log.network.error("Erreur durant la connexion wifi", e);
                                return false;
                            }
                        }
                        else {
                            if (Log.network.ACTIVATE) Log.network.debug("On est passé en mode station. Mais on ne sait pas si la connexion réussira");
                            // The stored model already says STATION, so true here only means the
                            // hardware accepted the mode.
                            return true;
                        }
                    }
                }
            }
            if (Log.service.ACTIVATE) Log.service.error("Impossible de passer en mode station.");
            return false;
        }
    }

    /**
     * Stores STANDBY as both the current and the last mode and clears the SSID, address and mask.
     * The password becomes an empty string rather than null. Because lastWifiMode is now STANDBY,
     * a later enableWifi re-applies standby, not the earlier station.
     */
    private boolean setWifiInStandByMode() {
        if (Log.network.ACTIVATE) Log.network.debug("Passage en mode stand by");
        if (setWifiModeOnHard(EnumWifiMode.STANDBY, null, -1)) {
            NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
            NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
            networkConfigModel.getWifiInfoModel().setWifiMode(EnumWifiMode.STANDBY);
            networkConfigModel.getWifiInfoModel().setLastWifiMode(EnumWifiMode.STANDBY);
            networkConfigModel.getWifiInfoModel().setSsid(null);
            networkConfigModel.getWifiInfoModel().setPassword("");
            networkConfigModel.getWifiInfoModel().setIpAddress(null);
            networkConfigModel.getWifiInfoModel().setMask(-1);
            getFactory().update(networkModel);
            fireCurrentPupitreNetworkEvent();
            return true;
        }
        if (Log.network.ACTIVATE) Log.network.error("Impossible de passer en mode Standby");
        return false;
    }

    /**
     * Mirrors setWifiInStandByMode with SCAN as both the current and the last mode, clearing the
     * same fields.
     */
    private boolean setWifiInScanMode() {
        if (Log.network.ACTIVATE) Log.network.debug("Passage en mode scan");
        if (setWifiModeOnHard(EnumWifiMode.SCAN, null, -1)) {
            NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
            NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
            networkConfigModel.getWifiInfoModel().setWifiMode(EnumWifiMode.SCAN);
            networkConfigModel.getWifiInfoModel().setLastWifiMode(EnumWifiMode.SCAN);
            networkConfigModel.getWifiInfoModel().setSsid(null);
            networkConfigModel.getWifiInfoModel().setPassword("");
            networkConfigModel.getWifiInfoModel().setIpAddress(null);
            networkConfigModel.getWifiInfoModel().setMask(-1);
            getFactory().update(networkModel);
            fireCurrentPupitreNetworkEvent();
            return true;
        }
        if (Log.network.ACTIVATE) Log.network.error("Impossible de passer en mode SCAN");
        return false;
    }

    /**
     * Going to STANDBY also clears the saved station SSID and password.
     */
    @Override
    public boolean disconnectFromWifi() {
        return setWifiInStandByMode();
    }

    /**
     * The access point is rebuilt with the fixed address, /24 and the stored SSID and password; a
     * station reconnects without waiting for the result. The setters' results are discarded, so
     * this method reports no outcome.
     */
    @Override
    public void enableWifi() {
        if (Log.network.ACTIVATE) Log.network.debug("Activation du wifi...");
        //On récupère la dernière configuration utiliser sur le wifi et on la réapplique
        NetworkConfigModel activeNetworkModel = getActiveNetworkConfigModel();
        if (Log.network.ACTIVATE) Log.network.debug("Las dernière configuration utilisée était : " + activeNetworkModel.getWifiInfoModel().getLastWifiMode() + " " + activeNetworkModel.getWifiInfoModel().getSsid());
        // Only the four listed modes apply anything. SCAN, for instance, leaves the wifi as is.
        // With no last mode recorded, the wifi is brought back in STANDBY.
        EnumWifiMode lastWifiMode = activeNetworkModel.getWifiInfoModel().getLastWifiMode();
        if (lastWifiMode == null) lastWifiMode = EnumWifiMode.STANDBY;
        switch (lastWifiMode) {
            case ACCESS_POINT:
                setWifiInAccessPointMode("192.168.100.1", 24, activeNetworkModel.getWifiInfoModel().getSsid(), activeNetworkModel.getWifiInfoModel().isSsidUseScorepadName(), activeNetworkModel.getWifiInfoModel().getPassword());
                break;
            case STATION:
                connectToWifi(activeNetworkModel.getWifiInfoModel().getSsid(), activeNetworkModel.getWifiInfoModel().getPassword(), false);
                break;
            case STANDBY:
                setWifiInStandByMode();
                break;
            case NONE:
                disableWifi();
                break;
        }
    }

    /**
     * Only the mode, address and mask change; the SSID, password and lastWifiMode stay, which lets
     * enableWifi restore the earlier setup. For example, ACCESS_POINT followed by disableWifi
     * stores NONE with lastWifiMode ACCESS_POINT, and enableWifi sends the same access point
     * again.
     */
    @Override
    public boolean disableWifi() {
        if (Log.network.ACTIVATE) Log.network.debug("Désactivation du wifi");
        if (setWifiModeOnHard(EnumWifiMode.NONE, null, -1)) {
            NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
            NetworkConfigModel networkConfigModel = networkModel.getPresetMap().get(networkModel.getActivePreset());
            networkConfigModel.getWifiInfoModel().setWifiMode(EnumWifiMode.NONE);
            networkConfigModel.getWifiInfoModel().setIpAddress(null);
            networkConfigModel.getWifiInfoModel().setMask(-1);
            getFactory().update(networkModel);
            fireCurrentPupitreNetworkEvent();
            return true;
        }
        if (Log.network.ACTIVATE) Log.network.error("Erreur lors de la désactivation du wifi");
        return false;

    }

    /**
     * Puts ETH1 in STATIC with a fixed /24 address. switchInSecondaryMode uses an address in the
     * same subnet that differs only in the last octet.
     */
    @Override
    public boolean switchInMasterMode() {
        return setNetworkEthernetConfigInActivePreset(EnumNetworkInterface.ETH1, EnumNetworkInterfaceMode.STATIC, "10.10.10.1", 24);
    }

    @Override
    public boolean switchInSecondaryMode() {
        return setNetworkEthernetConfigInActivePreset(EnumNetworkInterface.ETH1, EnumNetworkInterfaceMode.STATIC, "10.10.10.2", 24);
    }

    /**
     * A null address or a -1 mask is left out of the trame, which is how the station, standby,
     * scan and disable calls send only a mode.
     */
    private boolean setWifiModeOnHard(EnumWifiMode wifiMode, String ip, int mask) {
        Trame0xAE trame = new Trame0xAE();
        trame.setWifiMode(wifiMode);
        if (ip != null) trame.setIpAddress(ip);
        if (mask != -1) trame.setMask(mask);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        return trameResult.getTrameType() == EnumTrame.ACK;
    }

    /**
     * True only on a plain ACK. The trame carries the wifi mode the SSID applies to, so station
     * and access-point SSIDs are set separately.
     */
    private boolean setSsidWifiOnHard(EnumWifiMode wifiMode, String ssid) {
        Trame0xB1 trame = new Trame0xB1();
        trame.setWifiMode(wifiMode);
        trame.setSsid(ssid);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        return trameResult.getTrameType() == EnumTrame.ACK;
    }

    /**
     * Same as setSsidWifiOnHard, for the password of the given mode.
     */
    private boolean setPasswordWifiOnHard(EnumWifiMode wifiMode, String password) {
        Trame0xB4 trame = new Trame0xB4();
        trame.setWifiMode(wifiMode);
        trame.setPassword(password);
        Trame trameResult = CommunicationManager.INSTANCE.sendTrame(trame);
        return trameResult.getTrameType() == EnumTrame.ACK;
    }

    /**
     * The work runs on a new thread, so the caller is not held up by hardware round trips. The
     * stored, already filtered hostname is compared with the raw new name, so a name the filter
     * alters, such as "Court 1", always counts as different. A null stored hostname makes equals
     * throw NullPointerException.
     */
    @Override
    public void pupitreNameChanged(String newPupitreName) {
        if (Log.network.ACTIVATE) Log.network.debug("Le pupitre à changé de nom : " + newPupitreName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);

                //Vérification du hostname
                if (networkModel.isHostnameUseScorepadName() && !networkModel.getHostname().equals(newPupitreName)) {
                    setHostname(true, newPupitreName);
                }

                //Vérification du SSId du wifi si le wifi est en mode Access Point et que le nom du SSId est le nom du pupitre
                NetworkWifiInfoModel currentNetworkWifiModel = networkModel.getPresetMap().get(networkModel.getActivePreset()).getWifiInfoModel();
                // Uses the record read before setHostname ran. Only an access point whose SSID
                // follows the pupitre name is updated. setWifiInAccessPointMode replaces the SSID
                // passed here with the current pupitre name anyway.
                if (currentNetworkWifiModel.getWifiMode() == EnumWifiMode.ACCESS_POINT && currentNetworkWifiModel.isSsidUseScorepadName() && !currentNetworkWifiModel.getSsid().equals(newPupitreName)) {
                    setWifiInAccessPointMode("192.168.100.1", 24, newPupitreName, currentNetworkWifiModel.isSsidUseScorepadName(), currentNetworkWifiModel.getPassword());
                }
            }
        }).start();
    }

    /**
     * Lève un évenement avec les infos réseaux du puptire
     */
    private void fireCurrentPupitreNetworkEvent() {
        //Génération d'un event contenant toutes les données réseaux
        NetworkModel networkModel = getFactory().get(NetworkModel.class, 1);
        // The record is read twice, here and inside getActiveNetworkConfig. The event carries the
        // hostname, the active preset and that preset's configuration as stored at the time of the
        // call.
        fireEvent(new PupitreNetworkEvent(networkModel.getHostname(), networkModel.getActivePreset(), getActiveNetworkConfig()));
    }

    /**
     * Lève un évènement contenant le status du wifi
     */
    private void fireWifiStatusEvent(WifiStatusDTO wifiStatusDTO) {
        // Called only from trameReceived, for wifi status replies.
        fireEvent(new WifiStatusEvent(wifiStatusDTO));
    }


    /**
     * Converti un Objet NetworkConfigModel en NetworkConfigDTO
     */
    private NetworkConfigDTO convertNetworkConfigModelToDTO(NetworkConfigModel networkConfigModel) {
        // Copies each field into new DTOs, lastWifiMode included. The reverse conversion below has
        // no lastWifiMode to copy back.
        NetworkEthernetInfoDTO mediaEthernetInfoDTO = new NetworkEthernetInfoDTO(networkConfigModel.getMediaEthernetInfoModel().getInterfaceMode(), networkConfigModel.getMediaEthernetInfoModel().getIpAddress(), networkConfigModel.getMediaEthernetInfoModel().getMask());
        NetworkEthernetInfoDTO secondaryEthernetInfoDTO = new NetworkEthernetInfoDTO(networkConfigModel.getSecondaryEthernetInfoModel().getInterfaceMode(), networkConfigModel.getSecondaryEthernetInfoModel().getIpAddress(), networkConfigModel.getSecondaryEthernetInfoModel().getMask());
        NetworkWifiInfoDTO wifiInfoDTO = new NetworkWifiInfoDTO(networkConfigModel.getWifiInfoModel().getWifiMode(), networkConfigModel.getWifiInfoModel().getIpAddress(), networkConfigModel.getWifiInfoModel().getMask(), networkConfigModel.getWifiInfoModel().getSsid(), networkConfigModel.getWifiInfoModel().isSsidUseScorepadName(), networkConfigModel.getWifiInfoModel().getPassword(), networkConfigModel.getWifiInfoModel().getLastWifiMode());
        return new NetworkConfigDTO(mediaEthernetInfoDTO, secondaryEthernetInfoDTO, wifiInfoDTO);
    }

    /**
     * Converti un Objet NetworkConfigDTO en NetworkConfigModel
     */
    private NetworkConfigModel convertNetworkConfigDTOToModel(NetworkConfigDTO networkConfigDTO) {
        // Builds new model objects from the DTO. lastWifiMode is never set, so it keeps the
        // NetworkWifiInfoModel default.
        NetworkEthernetInfoModel mediaEthernetInfoModel = new NetworkEthernetInfoModel();
        mediaEthernetInfoModel.setInterfaceMode(networkConfigDTO.getMediaEthernetInfoDTO().getInterfaceMode());
        mediaEthernetInfoModel.setIpAddress(networkConfigDTO.getMediaEthernetInfoDTO().getIpAddress());
        mediaEthernetInfoModel.setMask(networkConfigDTO.getMediaEthernetInfoDTO().getMask());
        NetworkEthernetInfoModel secondaryEthernetInfoModel = new NetworkEthernetInfoModel();
        secondaryEthernetInfoModel.setInterfaceMode(networkConfigDTO.getSecondaryEthernetInfoDTO().getInterfaceMode());
        secondaryEthernetInfoModel.setIpAddress(networkConfigDTO.getSecondaryEthernetInfoDTO().getIpAddress());
        secondaryEthernetInfoModel.setMask(networkConfigDTO.getSecondaryEthernetInfoDTO().getMask());
        NetworkWifiInfoModel wifiInfoModel = new NetworkWifiInfoModel();
        wifiInfoModel.setWifiMode(networkConfigDTO.getWifiInfoDTO().getWifiMode());
        wifiInfoModel.setIpAddress(networkConfigDTO.getWifiInfoDTO().getIpAddress());
        wifiInfoModel.setMask(networkConfigDTO.getWifiInfoDTO().getMask());
        wifiInfoModel.setSsid(networkConfigDTO.getWifiInfoDTO().getSsid());
        wifiInfoModel.setSsidUseScorepadName(networkConfigDTO.getWifiInfoDTO().isSsidUseScorepadName());
        wifiInfoModel.setPassword(networkConfigDTO.getWifiInfoDTO().getPassword());
        NetworkConfigModel model = new NetworkConfigModel();
        model.setMediaEthernetInfoModel(mediaEthernetInfoModel);
        model.setSecondaryEthernetInfoModel(secondaryEthernetInfoModel);
        model.setWifiInfoModel(wifiInfoModel);
        return model;
    }

    /**
     * Methode que doit implementer le listener afin de recevoir les trames recus
     */
    @Override
    public void trameReceived(Trame trame) {
        // Dispatches on the trame type; types without a case are ignored.
        switch (trame.getTrameType()) {

            //Event SSID
            case E_PROTOC_NETWORK_WIFI_SCAN_RESULTS_EVT:
                // Pages are merged in arrival order. For a scan sent as 3 pages, page 1 clears the
                // map, pages 1 to 3 are merged, and the event fires on page 3. Page 1 of 1 clears
                // and fires at once. An SSID on two pages keeps the range from the later page.
                Trame0xB8 trame0xB8 = (Trame0xB8) trame;
                //si numero de page est à 1 on vide la hashMap
                if (trame0xB8.getCurrentPageNb() == 1) {
                    ssidMapWithRange.clear();
                }
                ssidMapWithRange.putAll(((Trame0xB8) trame).getSsidMapWithRange());
                //Si numero de page est egal au nombre total de pages alors on envoie l'event avec la hashmap contenant tous les SSID
                if (trame0xB8.getCurrentPageNb() == trame0xB8.getTotalPageNb()) {
                    fireEvent(new SsidListAvailableEvent(ssidMapWithRange));
                }
                break;

            //Trames pour les tests de connexion wifi lors de l'envoie de la requete pour changer le SSID du wifi
            case E_PROTOC_NETWORK_WIFI_SET_MODE_ACK:
                // Ignored until connectToWifi has created the latch. The flag is set before
                // countDown so the waiting call reads this outcome when await returns.
                if (latchWifiSet != null) {
                    connectionSuccess = true;
                    latchWifiSet.countDown();
                }
                break;


            case E_PROTOC_NETWORK_WIFI_SET_MODE_NACK:
                if (latchWifiSet != null) {
                    connectionSuccess = false;
                    latchWifiSet.countDown();
                }
                break;


            case E_PROTOC_NETWORK_WIFI_GET_STATUS_ACK:
                Trame0xBD trame0xBD = (Trame0xBD) trame;
                // The SSID comes from the active preset in the database, not from the trame. The
                // state, frequency, RSSI range and link speed come from the trame.
                fireWifiStatusEvent(new WifiStatusDTO(this.getActiveNetworkConfig().getWifiInfoDTO().getSsid(), trame0xBD.getEnumWifiState(), trame0xBD.getWifiFrequency(), trame0xBD.getWifiRSSIRange(), trame0xBD.getLinkSpeed()));
                break;

            //Trame pour la gestion réseaux
            case E_PROTOC_NETWORK_STATUS_EVENEMENT:
                Trame0xB7 trameReceived = (Trame0xB7) trame;

                // ETH1 link changes are forwarded to SecondaryConnectService, except during the
                // first setup.
                if (trameReceived.getNetworkInterface() == EnumNetworkInterface.ETH1 && !ServiceFacade.INSTANCE.getPupitreService().isFirstSetup())
                    SecondaryConnectService.INSTANCE.interfaceSecondaryStateChange(trameReceived.isStatus());

                //si l'évènement concerne l'interface ethernet media
                if (trameReceived.getNetworkInterface() == EnumNetworkInterface.ETH0) {
                    //On relit la config IP de l'interface au bout de 3 secondes
                    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
                    // Each event gets its own one-thread scheduler. shutdown() right after
                    // schedule still lets the delayed task run, because a
                    // ScheduledThreadPoolExecutor keeps delayed tasks after shutdown by default,
                    // and its thread ends afterwards.
                    scheduler.schedule(this::updateIpConfigFromMediaInterface, 3, TimeUnit.SECONDS);
                    scheduler.shutdown();
                    //si l'interface est down, on ferme le client Boxpro s'il est connecté
                    if (!trameReceived.isStatus()) {
                        // On link loss, closeBoxproClient runs only when isBoxproConnected reports
                        // a connection.
                        if (ServiceFacade.INSTANCE.getSessionService().isBoxproConnected()) {
                            ConnectionOnServerManager.INSTANCE.closeBoxproClient();
                        }
                    }
                }

                //si l'évènement concerne l'interface WIFI
                if (trameReceived.getNetworkInterface() == EnumNetworkInterface.WIFI) {
                    //On relit la config IP de l'interface au bout de 3 secondes
                    ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
                    // Same delayed re-read for the wifi interface, through
                    // updateIpConfigFromWifiInterface.
                    scheduler.schedule(this::updateIpConfigFromWifiInterface, 3, TimeUnit.SECONDS);
                    scheduler.shutdown();
                }
                break;

        }

    }

}
