/*
 * Holds the BoxPro configuration (addresses, TV protocol outputs and EbStats settings) as one
 * FullConfigDTO, read from a JSON file at startup and written back after each change. Each save
 * method swaps in the new part and writes the whole object through saveConfig. On success it
 * pushes the settings to the matching protocol manager; on failure it restores the previous
 * in-memory part. Socket tests record reachability in the live config, and getListOfAdressUsed
 * backs the checks that keep endpoints from colliding.
 */
package com.jalmerix.sport.boxpro.boxprocommunication;

import com.jalmerix.sport.boxpro.EventInBoxproManager;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.BoxproConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.EbstatsConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.FullConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.dtos.TvProtocolConfigDTO;
import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.EbStatsProtocolManager;
import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.ProtocolTvManager;
import com.jalmerix.sport.boxpro.protocols.protocoltv.ProtocolJalmerixSocketServiceImpl;
import com.jalmerix.sport.boxpro.pupitrecommunication.connection.ConnectionBoxProSocketManager;
import com.jalmerix.sport.boxpro.pupitrecommunication.connection.ConnectionTask;
import com.jalmerix.sport.boxpro.webapi.BoxproApplication;
import com.jalmerix.sport.boxpro.webapi.ScriptManager;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumBoxProState;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.main.BoxproEvent;
import com.google.gson.Gson;

import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class BoxProManager {

    /**
     * Created eagerly when the class loads, so the config file is read, and created if missing, at
     * that moment.
     */
    public static final BoxProManager INSTANCE = new BoxProManager();
    /**
     * This instance field is initialised before the constructor body runs, so readConfig in the
     * constructor already sees it.
     */
    public final String CONFIG_FILE_PATH = BoxproApplication.BOXPRO_APPLICATION_PATH + "configurationBoxpro.json";

    private FullConfigDTO fullConfigDTO;
    private boolean haveBeenUpdated;
    private boolean isScorePadConnected = false;

    /**
     * Read by saveBoxProConfig so that a scorepad IP change does not start a second ConnectionTask
     * while one is already trying.
     */
    private boolean isTryingToConnectToScorepad = false;

    private BoxProManager() {
        this.fullConfigDTO = readConfig();

        EbStatsProtocolManager.getInstance().setConfig(this.fullConfigDTO.getEbstatsConfigDTO());
        ProtocolTvManager.getInstance().setConfig(this.fullConfigDTO.getTvProtocolsConfigDTO());

        // A stored version that differs from the expected string raises the updated flag and
        // resaves the file with that string. The flag is therefore raised only on the first start
        // after the change: the next start reads the new string and leaves it false.
        if(!this.fullConfigDTO.getVersion().equals("4.1A07")) {
            this.setIfBoxproHasBeenUpdated(true);

            FullConfigDTO newConfig = this.getFullConfigDTO();
            newConfig.setVersion("4.1A07");
            this.saveFullConfig(newConfig);
        }
    }


    public void setIfBoxproHasBeenUpdated(boolean updated) {
        this.haveBeenUpdated = updated;
    }

    public boolean hasBeenUpdated() {
        return this.haveBeenUpdated;
    }

    public boolean saveTvProtocolConfig(TvProtocolConfigDTO tvProtocolConfigDTO){
        System.out.println("Mise à jour des protocoles TV");
        // Shallow copy of the list, used to restore it if the write fails; entries replaced below
        // stay referenced by this copy.
        List<TvProtocolConfigDTO> copieConfig = new ArrayList<>(this.fullConfigDTO.getTvProtocolsConfigDTO());

        boolean configAlreadyExist = false;
        // Every entry whose id matches is replaced; if none matches, the DTO is appended. Example:
        // ids [1, 3] with incoming id 3 replace the second entry, while id 4 gives [1, 3, 4].
        for(int i = 0; i < this.fullConfigDTO.getTvProtocolsConfigDTO().size(); i++){
            if(tvProtocolConfigDTO.getId() == this.fullConfigDTO.getTvProtocolsConfigDTO().get(i).getId()){
                this.fullConfigDTO.getTvProtocolsConfigDTO().set(i, tvProtocolConfigDTO);
                configAlreadyExist = true;
            }
        }
        if(configAlreadyExist == false)
            this.fullConfigDTO.getTvProtocolsConfigDTO().add(tvProtocolConfigDTO);

        if(this.saveConfig(this.fullConfigDTO)){
            ProtocolTvManager.getInstance().setConfig(this.fullConfigDTO.getTvProtocolsConfigDTO());
            return true;
        } else{
            this.fullConfigDTO.setTvProtocolsConfigDTO(copieConfig);
            return false;
        }
    }

    public boolean saveBoxProConfig(BoxproConfigDTO newBoxproConfigDTO){
        // The previous settings serve both as the rollback value and to detect a scorepad IP
        // change after the write.
        BoxproConfigDTO copieConfig = this.fullConfigDTO.getBoxproConfigDTO();
        this.fullConfigDTO.setBoxproConfigDTO(newBoxproConfigDTO);
        if(this.saveConfig(this.fullConfigDTO)){
            // A new scorepad address closes the current connection and starts a ConnectionTask,
            // unless an attempt is already running.
            if(!copieConfig.getScorepadIpAddress().equals(this.fullConfigDTO.getBoxproConfigDTO().getScorepadIpAddress())) {
                ConnectionBoxProSocketManager.INSTANCE.closeConnection();

                if (!this.isTryingToConnectToScorepad()) {
                    ConnectionTask connectionTask = new ConnectionTask();
                    connectionTask.execute();
                }
            }
            return true;
        } else{
            this.fullConfigDTO.setBoxproConfigDTO(copieConfig);
            return false;
        }
    }

    public boolean saveEbStatsConfig(EbstatsConfigDTO ebstatsConfigDTO){
        // EbStatsProtocolManager receives the new settings only after the write succeeds.
        EbstatsConfigDTO copieConfig = this.fullConfigDTO.getEbstatsConfigDTO();

        this.fullConfigDTO.setEbstatsConfigDTO(ebstatsConfigDTO);
        if(this.saveConfig(this.fullConfigDTO)){
            EbStatsProtocolManager.getInstance().setConfig(ebstatsConfigDTO);
            return true;
        } else{
            this.fullConfigDTO.setEbstatsConfigDTO(copieConfig);
            return false;
        }
    }

    /**
     * Permet de sauvegarder une nouvelle config complete. La nouvelle config a donc été faite par l'utilisateur depuis l'IHM du boxpro.
     * @param fullConfigDTO new boxpro configuration
     * @return true if config is successfully saved false otherwise
     */
    public boolean saveFullConfig(FullConfigDTO fullConfigDTO){
        // On failure the previous object is put back, so callers keep seeing the previous
        // settings.
        FullConfigDTO copieConfig = this.fullConfigDTO;
        this.fullConfigDTO = fullConfigDTO;
        if(this.saveConfig(this.fullConfigDTO))
            return true;
        else{
            this.fullConfigDTO = copieConfig;
            return false;
        }

    }

    /**
     * Returns the saved defaults, or null when the write failed, leaving the current config in
     * place.
     */
    public FullConfigDTO resetConfig(){
        FullConfigDTO defaultConfig = getDefaultConfig();
        if(this.saveFullConfig(defaultConfig))
            return defaultConfig;
        else
            return null;
    }


    /**
     * Overwrites the file with the Gson JSON of the argument and, only on success, makes the
     * argument the current config. On IOException it prints the trace and returns false without
     * touching the in-memory config.
     */
    public boolean saveConfig(FullConfigDTO caocDTO) {
        boolean res = false;
        try (FileWriter file = new FileWriter(CONFIG_FILE_PATH)) {
            Gson gson = new Gson();
            file.write(gson.toJson(caocDTO));
            file.flush();
            file.close();
            this.fullConfigDTO = caocDTO;
            res = true;
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println("La sauvegarde a échoué.");;
            res = false;
        }

        return res;
    }

    /**
     * Builds a fresh default each call: the expected version string, a single disabled TV protocol
     * with id 1 (the id deleteTvProtocolConfig refuses to remove), disabled EbStats, and every
     * state flag set to false.
     */
    private FullConfigDTO getDefaultConfig() {
        /* Get the BoxPro IP and port and Scorepad IP and port config */
        /* Configuration par défaut de boxproDTO */
        BoxproConfigDTO defaultBoxproConfig = new BoxproConfigDTO();
        defaultBoxproConfig.setBoxProIpAddress("192.168.0.200");
        defaultBoxproConfig.setBoxProMask("255.255.0.0");
        defaultBoxproConfig.setScorepadIpAddress("192.168.0.100");
        defaultBoxproConfig.setScorepadState(false);

        /* Get the Tv protocol state */
        /* Configuration par défaut de tvProtocolsConfigDTO */
        List<TvProtocolConfigDTO> defaultTvProtocolsConfig = new ArrayList<>();
        TvProtocolConfigDTO newtvProtocolConfigDTO = new TvProtocolConfigDTO();
        newtvProtocolConfigDTO.setId(1);
        newtvProtocolConfigDTO.setName("Default");
        newtvProtocolConfigDTO.setEnable(false);
        newtvProtocolConfigDTO.setIpAddress("192.168.0.102");
        newtvProtocolConfigDTO.setPort(4001);
        newtvProtocolConfigDTO.setState(false);
        defaultTvProtocolsConfig.add(newtvProtocolConfigDTO);

        /* Get the EbStatsProtocol state */
        /* Configuration par défaut de EbStatsConfigDTO */
        EbstatsConfigDTO defaultEbStatsConfig = new EbstatsConfigDTO();
        defaultEbStatsConfig.setEnable(false);
        defaultEbStatsConfig.setInIpAddress("192.168.0.110");
        defaultEbStatsConfig.setInPort(5000);
        defaultEbStatsConfig.setInState(false);
        defaultEbStatsConfig.setOutIpAddress("192.168.0.111");
        defaultEbStatsConfig.setOutPort(5000);
        defaultEbStatsConfig.setOutState(false);
        defaultEbStatsConfig.setOutUseHubServer(true);

        /* On initialise la config complete par défaut */
        FullConfigDTO defaultFullConfig = new FullConfigDTO();
        defaultFullConfig.setVersion("4.1A07");
        defaultFullConfig.setBoxproConfigDTO(defaultBoxproConfig);
        defaultFullConfig.setTvProtocolsConfigDTO(defaultTvProtocolsConfig);
        defaultFullConfig.setEbstatsConfigDTO(defaultEbStatsConfig);

        return defaultFullConfig;
    }




    /**
     * Change the boxproDTO IP Address
     */
    public boolean applyBoxProConfig() {
        // Uses the in-memory IP and mask, so new values must be saved before they can be applied.
        return ScriptManager.INSTANCE.runChangeBoxProIpScript(this.fullConfigDTO.getBoxproConfigDTO().getBoxProIpAddress(),
                this.fullConfigDTO.getBoxproConfigDTO().getBoxProMask());
    }


    /**
     * Probes the sockets and stores the results in the live config, which is returned but not
     * written to the file. The scorepad is always probed; EbStats only when enabled, and each TV
     * protocol only when enabled, so disabled entries keep their old state.
     */
    public FullConfigDTO testAllSocket(){
        this.getFullConfigDTO().getBoxproConfigDTO().setScorepadState(this.testSocketScorepad(this.getFullConfigDTO().getBoxproConfigDTO()));

        if(this.getFullConfigDTO().getEbstatsConfigDTO().isEnable()){
            this.getFullConfigDTO().getEbstatsConfigDTO().setInState(this.testSocketEbstatsIn(this.getFullConfigDTO().getEbstatsConfigDTO()));
            this.getFullConfigDTO().getEbstatsConfigDTO().setOutState(this.testSocketEbstatsOut(this.getFullConfigDTO().getEbstatsConfigDTO()));
        }

        for(TvProtocolConfigDTO tvProtocolConfigDTO : this.getFullConfigDTO().getTvProtocolsConfigDTO()){
            if(tvProtocolConfigDTO.isEnable()){
                tvProtocolConfigDTO.setState(this.testSocketProtocolTv(tvProtocolConfigDTO));
            }
        }

        return this.getFullConfigDTO();
    }


    /**
     * An already connected socket for the same id, IP and port in ProtocolTvManager proves the
     * endpoint without a new probe.
     */
    public boolean testSocketProtocolTv(TvProtocolConfigDTO newTvProtocolConfigDTO){
        //la socket est déjà ouverte. C'est donc que le IP et le port fonctionne.
        for(TvProtocolConfigDTO tvProtocolConfigDTO : ProtocolTvManager.getInstance().getConfig()){
            if(tvProtocolConfigDTO.getId() == newTvProtocolConfigDTO.getId() && tvProtocolConfigDTO.getIpAddress().equals(newTvProtocolConfigDTO.getIpAddress()) && tvProtocolConfigDTO.getPort() == newTvProtocolConfigDTO.getPort() && ProtocolJalmerixSocketServiceImpl.INSTANCE.isSocketConnectedForConfig(tvProtocolConfigDTO.getId())){
                return true;
            }
        }
        return this.testSocket(newTvProtocolConfigDTO.getIpAddress(), newTvProtocolConfigDTO.getPort());
    }

    public boolean testSocketEbstatsIn(EbstatsConfigDTO ebstatsConfigDTO){
        //la socket est déjà ouverte. C'est donc que le IP et le port fonctionne.
        if(EbStatsProtocolManager.getInstance().isEbStatsInConnected() && ebstatsConfigDTO.getInIpAddress().equals(EbStatsProtocolManager.getInstance().getConfig().getInIpAddress()) && ebstatsConfigDTO.getInPort()==EbStatsProtocolManager.getInstance().getConfig().getInPort())
            return true;
        return this.testSocket(ebstatsConfigDTO.getInIpAddress(), ebstatsConfigDTO.getInPort());
    }

    public boolean testSocketEbstatsOut(EbstatsConfigDTO ebstatsConfigDTO){
        //la socket est déjà ouverte. C'est donc que le IP et le port fonctionne.
        if(EbStatsProtocolManager.getInstance().isEbStatsOutConnected() && ebstatsConfigDTO.getOutIpAddress().equals(EbStatsProtocolManager.getInstance().getConfig().getOutIpAddress()) && ebstatsConfigDTO.getOutPort()==EbStatsProtocolManager.getInstance().getConfig().getOutPort())
            return true;
        return this.testSocket(ebstatsConfigDTO.getOutIpAddress(), ebstatsConfigDTO.getOutPort());
    }

    /**
     * Counts as reachable when flagged connected at the same address; otherwise it is probed on
     * the fixed port given here.
     */
    public boolean testSocketScorepad(BoxproConfigDTO boxproConfigDTO){
        //la socket est déjà ouverte. C'est donc que le IP et le port fonctionne.
        if(this.isScorePadConnected && this.getFullConfigDTO().getBoxproConfigDTO().getScorepadIpAddress().equals(boxproConfigDTO.getScorepadIpAddress()))
            return true;
        return this.testSocket(boxproConfigDTO.getScorepadIpAddress(), 54322);
    }

    /**
     * test the connection to the socket entered
     * @return true if it works
     */
    private boolean testSocket(String ipAddress, int port) {
        // Makes a throw-away connection with a 1000 ms timeout; a refusal, a timeout or any other
        // IOException yields false.
        boolean res;
        Socket socketTest = new Socket();
        try {
            socketTest.connect(new InetSocketAddress(ipAddress, port), 1000);
            res = socketTest.isConnected();
            socketTest.close();
        } catch (IOException ex) {
            res = false;
        }
        return res;
    }

    /**
     * A missing file is first created with the defaults, followed by a two-second wait. On a read
     * or parse error the defaults are rewritten and parsed again. If nothing is parsed, the
     * defaults are built in memory without another write. Parsed JSON is turned back into text and
     * mapped onto FullConfigDTO by Gson, and the result is also stored in the field.
     */
    public FullConfigDTO readConfig() {
        JSONObject js;
        Object ob = null;

        Path path = Paths.get(CONFIG_FILE_PATH);
        //si le fichier n'existe pas, on le crée
        if(!Files.exists(path)){
            try {
                System.out.println("Le fichier de configuration n'existe pas. Création...");
                this.saveConfig(this.getDefaultConfig());
                TimeUnit.SECONDS.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        try (FileReader file = new FileReader(CONFIG_FILE_PATH)) {
            JSONParser parser = new JSONParser();
            ob = parser.parse(file);
            file.close();
        }catch(IOException | ParseException e){
            System.err.println("ERREUR lors de la lecture du fichier de config. On remet la configuration par défaut.");
            //si il y a une erreur dans le fichier de config, on cherche à en refaire un
            this.saveConfig(this.getDefaultConfig());

            try (FileReader file = new FileReader(CONFIG_FILE_PATH)) {
                JSONParser parser = new JSONParser();
                ob = parser.parse(file);
            } catch(IOException | ParseException ioException){
                ioException.printStackTrace();
            }
        }

        if(ob == null){
            fullConfigDTO = this.getDefaultConfig();
            return fullConfigDTO;
        }

        // The top-level JSON value must be an object for this cast to succeed.
        js = (JSONObject) ob;
        Gson gson = new Gson();
        fullConfigDTO = gson.fromJson(js.toJSONString(), FullConfigDTO.class);

        return fullConfigDTO;
    }

    public BoxproConfigDTO getBoxproConfigDTO() {
        return fullConfigDTO.getBoxproConfigDTO();
    }

    public FullConfigDTO getFullConfigDTO() {
        return this.fullConfigDTO;
    }

    public boolean isScorePadConnected() {
        return isScorePadConnected;
    }

    /**
     * Fires a CONNECTED or DISCONNECTED BoxproEvent on every call, even when the flag does not
     * change.
     */
    public void setScorePadConnected(boolean scorePadConnected) {
        isScorePadConnected = scorePadConnected;

        if(scorePadConnected==true)
            EventInBoxproManager.INSTANCE.fireEvent(new BoxproEvent(EnumBoxProState.CONNECTED, null));
        else
            EventInBoxproManager.INSTANCE.fireEvent(new BoxproEvent(EnumBoxProState.DISCONNECTED, null));

    }

    /**
     * Removes the first entry with a matching id and saves. The save result is ignored, so true
     * only means the entry was removed from memory. An unknown id returns false without writing.
     */
    public boolean deleteTvProtocolConfig(int idConfigToDel){
        if(idConfigToDel==1)
            return false;

        Iterator<TvProtocolConfigDTO> it = this.fullConfigDTO.getTvProtocolsConfigDTO().iterator();
        while(it.hasNext()){
            TvProtocolConfigDTO curentConfig = it.next();
            if(curentConfig.getId()==idConfigToDel){
                it.remove();
                this.saveConfig(this.fullConfigDTO);
                return true;
            }
        }
        return false;
    }



    public boolean isTryingToConnectToScorepad() {
        return isTryingToConnectToScorepad;
    }

    public void setTryingToConnectToScorepad(boolean tryingToConnectToScorepad) {
        isTryingToConnectToScorepad = tryingToConnectToScorepad;
    }

    /**
     * Maps each IP in use to its taken ports, skipping the given TV protocol id and optionally the
     * EbStats or BoxPro entries, so a config is not checked against itself. Disabled entries are
     * left out. Port 0 reserves a whole address and is added for the BoxPro and scorepad IPs. The
     * fixed entry with port 4001 is always added.
     */
    public Map<String,ArrayList<Integer>> getListOfAdressUsed(int excludeProtolId, boolean excludeEBstatConfig, boolean excludeBoxproConfig){
        Map<String,ArrayList<Integer>> adressUsed = new HashMap<>();
        for(TvProtocolConfigDTO tvConfig : this.getFullConfigDTO().getTvProtocolsConfigDTO()) {
            if (tvConfig.isEnable() && tvConfig.getId() != excludeProtolId) {
                adressUsed.computeIfAbsent(tvConfig.getIpAddress(), k -> new ArrayList<>());
                adressUsed.get(tvConfig.getIpAddress()).add(tvConfig.getPort());
            }
        }
        EbstatsConfigDTO configEbStats = this.getFullConfigDTO().getEbstatsConfigDTO();
        if(configEbStats.isEnable() && excludeEBstatConfig==false) {
            adressUsed.computeIfAbsent(configEbStats.getInIpAddress(), k -> new ArrayList<>());
            adressUsed.get(configEbStats.getInIpAddress()).add(configEbStats.getInPort());
            adressUsed.computeIfAbsent(configEbStats.getOutIpAddress(), k -> new ArrayList<>());
            adressUsed.get(configEbStats.getOutIpAddress()).add(configEbStats.getOutPort());
        }

        if(excludeBoxproConfig==false) {
            adressUsed.computeIfAbsent(this.getBoxproConfigDTO().getBoxProIpAddress(), k -> new ArrayList<>());
            adressUsed.get(this.getBoxproConfigDTO().getBoxProIpAddress()).add(0);

            adressUsed.computeIfAbsent(this.getBoxproConfigDTO().getScorepadIpAddress(), k -> new ArrayList<>());
            adressUsed.get(this.getBoxproConfigDTO().getScorepadIpAddress()).add(0);
        }

        //le bouton est codé en dur pour l'instant car on ne peut pas change son IP. IP par défaut est 192.168.0.101
        adressUsed.computeIfAbsent("192.168.0.101", k -> new ArrayList<>());
        adressUsed.get("192.168.0.101").add(4001);
        return adressUsed;
    }

    /**
     * Refused when the IP already holds this port or a 0. Example: with the scorepad at address A,
     * a protocol at A is refused on any port.
     */
    public boolean canAddTvProtocol(TvProtocolConfigDTO tvProtocolConfigDTO){
        ArrayList<Integer> portsUsed = this.getListOfAdressUsed(tvProtocolConfigDTO.getId(), false, false).get(tvProtocolConfigDTO.getIpAddress());
        if(portsUsed!=null){
            if(portsUsed.contains(tvProtocolConfigDTO.getPort()) || portsUsed.contains(0))
                return false;
        }
        return true;
    }

    /**
     * Input and output must differ, and each is checked against all other entries, with the
     * current EbStats config excluded.
     */
    public boolean canAddEbStatsConfig(EbstatsConfigDTO ebstatsConfigDTO){
        if(ebstatsConfigDTO.getInIpAddress().equals(ebstatsConfigDTO.getOutIpAddress()) && ebstatsConfigDTO.getInPort()==ebstatsConfigDTO.getOutPort())
            return false;

        ArrayList<Integer> portsUsed = this.getListOfAdressUsed(-1, true, false).get(ebstatsConfigDTO.getInIpAddress());
        if(portsUsed!=null) {
            if (portsUsed.contains(ebstatsConfigDTO.getInPort()) || portsUsed.contains(0))
                return false;
        }

        portsUsed = this.getListOfAdressUsed(-1, true, false).get(ebstatsConfigDTO.getOutIpAddress());
        if(portsUsed!=null) {
            if (portsUsed.contains(ebstatsConfigDTO.getOutPort()) || portsUsed.contains(0))
                return false;
        }
        return true;
    }

    /**
     * Stricter than the other checks: neither the scorepad nor the BoxPro IP may appear in the map
     * at all, whatever the port. Example: an enabled TV protocol at the proposed scorepad IP makes
     * this return false.
     */
    public boolean canChangeBoxproConfig(BoxproConfigDTO boxproConfigDTO){
        if(boxproConfigDTO.getScorepadIpAddress().equals(boxproConfigDTO.getBoxProIpAddress()))
            return false;

        ArrayList<Integer> portsUsed = this.getListOfAdressUsed(-1, false, true).get(boxproConfigDTO.getScorepadIpAddress());
        if(portsUsed!=null)
            return false;
        portsUsed = this.getListOfAdressUsed(-1, false, true).get(boxproConfigDTO.getBoxProIpAddress());
        if(portsUsed!=null)
            return false;

        return true;
    }

}
