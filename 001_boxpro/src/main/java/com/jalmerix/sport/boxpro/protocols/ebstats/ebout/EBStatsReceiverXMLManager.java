/*
 * Keeps a TCP link to an XML stats hub and turns its replies into scorepad updates. Setting the
 * address starts a retry scheduler that calls connect after two seconds and then every five, until
 * the hub accepts the registration with DATA_CONNECTED_OK. That stops the retries and starts a
 * one-second poll that requests data, parses the XML and passes the converted teams and players to
 * the scorepad command. Each message sent is Base64 text ended by '#', and each reply is read up
 * to '#' and decoded. A failed write or a closed stream resets the shared socket, streams and flag
 * in closeCommunication, then restarts the connection attempts.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout;

import com.jalmerix.sport.boxpro.boxprocommunication.BoxProManager;
import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.EbStatsProtocolManager;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models.DsTV;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models.EBStatsData;
import com.jalmerix.sport.boxpro.protocols.ebstats.ebout.models.Stats;
import com.jalmerix.sport.boxpro.pupitrecommunication.session.SessionBoxPro;
import com.jalmerix.sport.pupitrebt7000.share.dto.PlayerDTO;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;
import com.jalmerix.sport.pupitrebt7000.share.game.PlayerGame;
import com.jalmerix.sport.pupitrebt7000.share.game.TeamGame;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * gere la reception des données d'un hub XML
 */
public class EBStatsReceiverXMLManager {
    /**
     * Milliseconds before the first connection attempt once the retry scheduler starts; the next
     * constant is the period between later attempts.
     */
    private static final long WAITING_BEFORE_FIRST_CONNECTION = 2_000;
    private static final long WAITING_BEFORE_NEW_CONNECTION = 5_000;
    /**
     * Used in milliseconds both as the connect timeout and as the read timeout set before every
     * receive, so a silent hub makes a receive fail after three seconds.
     */
    private static final int SOCKET_TIMEOUT = 3_000;
    private static final String CLIENT_ID = "JALMERIX_BOXPRO";

    // L'intervalle de polling en millisecondes
    private static final long POLLING_INTERVAL_TIME = 1_000;

    public static EBStatsReceiverXMLManager INSTANCE = new EBStatsReceiverXMLManager();

    private String hubServerIP;
    private int hubServerPort;
    /**
     * True only between a DATA_CONNECTED_OK reply and the next closeCommunication; sendMessage
     * refuses registered messages while it is false, and startConnectionProcess does nothing while
     * it is true.
     */
    private boolean connectToHubServer;
    /**
     * Replaced on each connect attempt and set to null by closeCommunication; receiveMessage reads
     * the socket and reader directly, so it relies on a prior connect.
     */
    private Socket socket;
    private BufferedReader in;
    private BufferedWriter out;
    private ScheduledExecutorService pollingScheduler; // Scheduler pour gérer le polling
    private ScheduledExecutorService connectionScheduler; // Scheduler pour gérer la connexion (polling jusqu'au lancer de la session)

    /**
     * Serialises starting the retry scheduler and closing the link; sendMessage and receiveMessage
     * do not take it themselves.
     */
    private final Object lock = new Object();

    /**
     * Stores the hub address and at once tries to start connection attempts; if the conditions in
     * startConnectionProcess are not met, nothing is scheduled and the address is only kept for a
     * later start.
     */
    public void setConnectionInformation(String hubServerIP, int hubServerPort) {
        this.hubServerIP = hubServerIP;
        this.hubServerPort = hubServerPort;
        this.startConnectionProcess();
    }

    /**
     * Démarre le polling si celui-ci n'est pas déjà actif
     */
    public void startPolling() {
        // on check si le pollingScheduler n'est pas deja en route
        System.out.println("EBSTATS HUB SERVER : on démarre le polling.");
        // A shut-down executor cannot take new tasks, so a fresh one is created after stopPolling;
        // while one is running, repeated calls add no second poll loop.
        if (this.pollingScheduler == null || pollingScheduler.isShutdown()) {
            // On initialise le scheduler du polling
            this.pollingScheduler = Executors.newSingleThreadScheduledExecutor();
            // On démarre le pooling de requête au serveur à cette fréquence POLLING_INTERVAL_TIME
            this.pollingScheduler.scheduleAtFixedRate(() -> {
                // Every failure is caught here because with scheduleAtFixedRate an exception
                // escaping the task cancels all later runs, so one bad poll must not end polling.
                try {
                    // The request only goes out once registration is confirmed; before that
                    // sendMessage throws and this tick is logged and skipped.
                    this.sendMessage("<data>");
                    // on attend la réponse du polling avec un timeout de 3 secondes.
                    String dataXML = this.receiveMessage();
                    // The hub reports a failed request as a decoded reply starting with
                    // DATA_ERROR; it is turned into an exception so it is logged instead of
                    // parsed.
                    if (dataXML.startsWith("DATA_ERROR")) {
                        throw new Exception("EBSTATS HUB SERVER : Erreur lors de la récupération des données : " + dataXML);
                    }
                    // on extrait les données du xml
                    DsTV dsTV = EbStatsXmlParser.parseXml(dataXML);
                    this.onStatsReceived(dsTV);

                } catch (Exception e) {
                    // Logged only; the next tick still runs one second after the previous one
                    // started, on the fixed-rate schedule.
                    System.err.println("EBSTATS HUB SERVER : erreur durant le polling --> " + e);
                }
            }, 0, POLLING_INTERVAL_TIME, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Arrête le polling si celui-ci est actif
     */
    public void stopPolling() {
        // shutdown lets a tick already running finish but schedules no more; the executor object
        // is kept so startPolling can see it is shut down.
        if (this.pollingScheduler != null) {
            this.pollingScheduler.shutdown();
            System.out.println("EBSTATS HUB SERVER : on stop le polling.");
        }
    }

    public boolean isSocketConnected() {
        return connectToHubServer;
    }

    /**
     * On démarre les tentatives de connexion au serveur HUB
     */
    private void startConnectionProcess() {
        // The lock keeps two callers, such as a failed send and a closed stream, from both
        // creating a retry scheduler.
        synchronized (this.lock) {
            // Attempts start only when the scorepad is connected, the stats protocol is enabled
            // and set to use the hub server, no registration is active and no retry scheduler is
            // live; otherwise the call does nothing.
            if (BoxProManager.INSTANCE.isScorePadConnected() &&
                    EbStatsProtocolManager.getInstance().getConfig().isEnable() &&
                    EbStatsProtocolManager.getInstance().getConfig().isOutUseHubServer() &&
                    !this.connectToHubServer &&
                    (this.connectionScheduler == null || this.connectionScheduler.isShutdown())) {
                System.out.println("EBSTATS HUB SERVER : on va essayer de se connecter au HUB SERVER ! ");
                this.connectionScheduler = Executors.newSingleThreadScheduledExecutor();
                // Runs connect after two seconds, then every five; a failure is only logged so the
                // next tick retries, and a success shuts this scheduler down from inside its own
                // task.
                this.connectionScheduler.scheduleAtFixedRate(() -> {
                    try {
                        this.connect();
                    } catch (IOException e) {
                        System.err.println("EBSTATS HUB SERVER : Tentative de connexion échoué ! ");
                    }
                }, WAITING_BEFORE_FIRST_CONNECTION, WAITING_BEFORE_NEW_CONNECTION, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * tente de se connecter à un serveur HUB
     */
    private void connect() throws IOException {
        System.out.println("EBSTATS HUB SERVER : Connexion au hub --> " + this.hubServerIP + ":" + this.hubServerPort);
        // A fresh socket per attempt; it is stored before connecting so receiveMessage can set its
        // timeout, and it is closed on any failure below.
        Socket newSocket = new Socket();
        this.socket = newSocket;
        try {
            this.socket.connect(new InetSocketAddress(this.hubServerIP, this.hubServerPort), SOCKET_TIMEOUT);
            // Reader and writer use the platform default charset.
            this.in = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
            this.out = new BufferedWriter(new OutputStreamWriter(this.socket.getOutputStream()));
            System.out.println("EBSTATS HUB SERVER : Socket ouverte avec le serveur Hub.");
            // on vas se déclarer en tant que client
            String connectionRequest = "<connect> <id> JALMERIX_BOXPRO </id> <tipo> KSTATS_EXPORT </tipo> </connect>";
            // Sent with needToBeRegistered false, since registration is exactly what this message
            // asks for.
            this.sendMessage(connectionRequest, false);
            // on attend la validation
            String response = this.receiveMessage();
            // The reply prefix decides the outcome: DATA_CONNECTED_OK registers, while DATA_ERROR
            // and anything else become IOExceptions caught below, which close this socket and
            // leave the retry scheduler to try again.
            if (response.startsWith("DATA_CONNECTED_OK")) {
                System.out.println("EBSTATS HUB SERVER : Validation de la connexion : " + response);
                // The flag is set before startPolling so the first poll, which runs at once with
                // zero initial delay, passes the registration check in sendMessage.
                this.connectToHubServer = true;
                this.stopConnectionProcess();
                // on démarre le pooling
                this.startPolling();
            } else if (response.startsWith("DATA_ERROR")) {
                throw new IOException("EBSTATS HUB SERVER : Connexion refusée par le serveur Hub." + response);
            } else {
                throw new IOException("EBSTATS HUB SERVER : Réponse inattendue du serveur Hub." + response);
            }
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, such as the decoder rejecting a reply that is not
            // Base64, so this socket is closed before the error leaves the task.
            newSocket.close();
            throw e;
        }
    }

    /**
     * Envoie un message au serveur en y ajoutant le délimiteur '#'.
     * @param message Le message à envoyer.
     * @throws IOException En cas d'erreur d'écriture sur la socket.
     */
    private void sendMessage(String message) throws IOException {
        this.sendMessage(message, true);
    }

    /**
     * Methode privé qui demande l'autorisation avant d'envoyer un message pour savoir si le client
     * s'est connecter correctement auprès du hub server.
     */
    private void sendMessage(String message, boolean needToBeRegistered) throws IOException {
        // out is null before the first connect and after closeCommunication.
        if (this.out == null) {
            throw new IOException("Envoie impossible à la socket : out = null");
        }
        if (!(this.connectToHubServer) && needToBeRegistered) {
            throw new IOException("Connexion avec le Hub Serveur pas encore validé.");
        }
        try {
            // on converti le texte en string encodé en Base64
            String modifiedMessage = Base64.getEncoder().encodeToString(message.getBytes()) + '#';
            this.out.write(modifiedMessage);
            this.out.flush();
        } catch (IOException e) {
            System.err.println("Erreur lors de l'écriture sur la socket Hub Server" +
                    ", on redémarre la connexion.");
            // false avoids a disconnect exchange over the writer that just failed; the retry
            // scheduler is then started again before the original error is rethrown to the caller.
            this.closeCommunication(false);
            this.startConnectionProcess();
            throw e;
        }
    }

    /**
     * Lit un message entrant sur la socket, en s'arrêtant au premier délimiteur '#',
     * et avec une gestion du timeout de 3 secondes.
     * @return Le message reçu sous forme de chaîne.
     * @throws IOException En cas de timeout ou d'erreur de lecture.
     */
    private String receiveMessage() throws IOException {
        // Set before each read so a missing reply ends in SocketTimeoutException after three
        // seconds instead of blocking the polling or connection thread.
        this.socket.setSoTimeout(SOCKET_TIMEOUT);
        StringBuilder received = new StringBuilder();
        int ch;
        try {
            // Reads one char at a time up to, but not including, the '#' delimiter; chars after it
            // stay buffered in the reader for the next call.
            while ((ch = in.read()) != -1 && ch != '#') {
                received.append((char) ch);
            }
            // End of stream means the hub closed the link: the communication is reset and
            // reconnection started, and the chars read so far still go through the checks below.
            if (ch == -1) {
                System.err.println("EBSTATS HUB SERVER : le stream à été fermé, on close la socket et on redémarre la connexion ");
                this.closeCommunication(false);
                this.startConnectionProcess();
            }
        } catch (SocketTimeoutException e) {
            throw new IOException("EBSTATS HUB SERVER : Timeout ! Aucune réponse du serveur après 3 secondes.");
        }
        // An empty reply, including a stream closed before any char arrived, is an error rather
        // than an empty string.
        if (received.length() == 0) {
            throw new IOException("EBSTATS HUB SERVER : Réponse vide reçue du serveur.");
        }
        // On décode la réponse base 64
        return new String(Base64.getDecoder().decode(received.toString()));
    }

    /**
     * Ferme la socket, les flux et arrête le polling.
     */
    public void closeCommunication(boolean sendDisconnection) {
        // State is reset under the lock so startConnectionProcess cannot see a half-cleared
        // connection.
        synchronized (this.lock) {
            // The disconnect exchange has to run before the streams are closed; it only gets a
            // reply while still registered, otherwise sendMessage throws and sendDisconnectMessage
            // returns false.
            if (sendDisconnection) {
                this.sendDisconnectMessage();
            }
            // With the retry scheduler stopped, reconnecting needs a new call to
            // startConnectionProcess, which sendMessage and receiveMessage make after a failure.
            this.stopConnectionProcess();
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
                if (this.in != null) {
                    this.in.close();
                }
                if (this.out != null) {
                    this.out.close();
                }
                System.out.println("EBSTATS HUB SERVER : Connexion fermée.");
            } catch (IOException e) {
                System.out.println("EBSTATS HUB SERVER : erreur durrant la fermeture de la socket." + e);
            }
            // Réinitialiser les variables
            this.socket = null;
            this.in = null;
            this.out = null;
            // Clearing the flag lets startConnectionProcess schedule new attempts and makes later
            // registered sends fail fast.
            this.connectToHubServer = false;
            // On arrete le pooling
            this.stopPolling();
        }
    }

    /**
     * Returns whether the hub confirmed with DATA_DISCONNECTED_OK; any send or read failure gives
     * false.
     */
    private boolean sendDisconnectMessage() {
        try {
            String connectionRequest = "<disconnect> <id> JALMERIX_BOXPRO </id> </disconnect>";
            this.sendMessage(connectionRequest);
            String response = this.receiveMessage();
            return (response.startsWith("DATA_DISCONNECTED_OK"));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * shutdown stops further connect attempts; an attempt already running completes.
     */
    private void stopConnectionProcess() {
        if (this.connectionScheduler != null) {
            this.connectionScheduler.shutdown();
        }
    }

    /**
     * A null conversion, when the session or the reply lacks what is needed, leaves the scorepad
     * unchanged.
     */
    private void onStatsReceived(DsTV dsTV) {
        EBStatsData ebStatsData = EBStatsReceiverXMLManager.convertDsTVData(dsTV);
        if (ebStatsData != null) {
            EBStatsXMLScorepadCommand.INSTANCE.updateScorepadWithData(ebStatsData);
        }
    }

    private static EBStatsData convertDsTVData(DsTV dsTV) {
        // The reply must carry exactly two partials, home first and guest second, and the session
        // must hold both team definitions and both team games; otherwise null is returned.
        if (dsTV == null || dsTV.getPartials() == null || dsTV.getPartials().size() != 2
                || SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME) == null
                || SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST) == null
                || SessionBoxPro.getInstance().getTeamGameHome() == null
                || SessionBoxPro.getInstance().getTeamGameGuest() == null) {
            return null;
        }
        // identifier les nom court des équipes
        String teamHomeCode = dsTV.getPartials().get(0).getTeamCd();
        String teamGuestCode = dsTV.getPartials().get(1).getTeamCd();
        // on converti
        EBStatsData ebStatsData = new EBStatsData();
        ebStatsData.getTeamHome().setEnumSport(EnumSport.BASKETBALL);
        ebStatsData.getTeamGuest().setEnumSport(EnumSport.BASKETBALL);
        // Ids, the created flag and colours come from the session's teams, so the scorepad keeps
        // its own team identity and look while names and numbers come from the hub.
        ebStatsData.getTeamHome().setId(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getId());
        ebStatsData.getTeamGuest().setId(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getId());
        ebStatsData.getTeamHome().setCreated(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).isCreated());
        ebStatsData.getTeamGuest().setCreated(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).isCreated());
        // les couleurs de préférence !!!
        ebStatsData.getTeamHome().setDefaultTypeTeam(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getDefaultTypeTeam());
        ebStatsData.getTeamGuest().setDefaultTypeTeam(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getDefaultTypeTeam());
        ebStatsData.getTeamHome().setShirtColor(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getShirtColor());
        ebStatsData.getTeamGuest().setShirtColor(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getShirtColor());
        ebStatsData.getTeamHome().setTextColor(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getTextColor());
        ebStatsData.getTeamGuest().setTextColor(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getTextColor());
        ebStatsData.getTeamHome().setStrokeColor(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getStrokeColor());
        ebStatsData.getTeamGuest().setStrokeColor(SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getStrokeColor());
        // Both team games start with empty lists filled by the rows below; a side's score is set
        // only from a matching team row.
        ebStatsData.setTeamGameHome(new TeamGame(
                SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.HOME).getId(),
                new ArrayList<>(),
                new ArrayList<>()
        ));
        ebStatsData.setTeamGameGuest(new TeamGame(
                SessionBoxPro.getInstance().getTeamDTO(EnumTypeTeam.GUEST).getId(),
                new ArrayList<>(),
                new ArrayList<>()
        ));
        // Parcourir la liste des éléments `stats`
        if (dsTV.getStats() != null) {
            // Rows with a non-empty player code are players; rows without one are read as team
            // rows.
            for (Stats stats : dsTV.getStats()) {
                if (stats == null) {
                    continue;
                }
                // si l'id du joueur est present, alors ce n'est pas une equipe
                // on check si le champ plyrcd est present et on enleve le P
                if (stats.getPlyrcd() != null && !stats.getPlyrcd().isEmpty()) {
                    // Si le plydrsl existe ont creer et ajoute le joueur
                    if (stats.getPlydrsl() != null) {
                        // getPlayerDTO already sets the points; fouls come from cm and go to both
                        // the player and its game entry.
                        PlayerDTO playerDTO = EBStatsReceiverXMLManager.getPlayerDTO(stats);
                        playerDTO.setPoint(Integer.toString(stats.getPnts()));
                        playerDTO.setNbFault(stats.getCm());
                        PlayerGame playerGame = new PlayerGame(playerDTO.getId(), stats.getPlydrsl());
                        playerGame.setScore(Integer.toString(stats.getPnts()));
                        playerGame.setFaults(stats.getCm());
                        // A player whose team code matches neither partial is not added to either
                        // side.
                        if (Objects.equals(stats.getPlyeqp(), teamHomeCode)) {
                            ebStatsData.getTeamHome().getPlayer().add(playerDTO);
                            ebStatsData.getTeamGameHome().getPlayersGame().add(playerGame);
                        } else if (Objects.equals(stats.getPlyeqp(), teamGuestCode)) {
                            ebStatsData.getTeamGuest().getPlayer().add(playerDTO);
                            ebStatsData.getTeamGameGuest().getPlayersGame().add(playerGame);
                        }
                    } else {
                        // Je ne sais pas quoi faire si le numéro du joueur n'est pas renseigné :(
                        System.err.println("ATTENTION UN NUMERO DE JOUEUR A ETE LU COMME NULL !!!!");
                    }
                }
                // Sinon c'est une equipe
                else if (!stats.getPlyrnm().contains("TEAM")) {
                    // Rows with no player code and a name not containing TEAM supply the side's
                    // display name, a name prefixed with "Euroleague - ", the partial code as
                    // trigram and the team score.
                    if (Objects.equals(stats.getPlyeqp(), teamHomeCode)) {
                        ebStatsData.getTeamHome().setDisplayName(stats.getPlyrnm());
                        ebStatsData.getTeamHome().setName("Euroleague - " + stats.getPlyrnm());
                        ebStatsData.getTeamHome().setTrigramName(teamHomeCode);
                        ebStatsData.getTeamGameHome().setScore(Integer.toString(stats.getPnts()));
                    } else if (Objects.equals(stats.getPlyeqp(), teamGuestCode)) {
                        ebStatsData.getTeamGuest().setDisplayName(stats.getPlyrnm());
                        ebStatsData.getTeamGuest().setName("Euroleague - " + stats.getPlyrnm());
                        ebStatsData.getTeamGuest().setTrigramName(teamGuestCode);
                        ebStatsData.getTeamGameGuest().setScore(Integer.toString(stats.getPnts()));
                    }
                }
            }
        }
        // on récupère les fautes d'équipes
        if (dsTV.getFouls() != null) {
            // Team A fouls go to home and team B fouls to guest, following the partial order
            // assumed above.
            ebStatsData.getTeamGameHome().setFaults(dsTV.getFouls().getTeamAPeriod());
            ebStatsData.getTeamGameGuest().setFaults(dsTV.getFouls().getTeamBPeriod());
        }
        // on récupère l'état du match
        if (dsTV.getData() != null) {
            // on verifie si l'info remonte une période supplémentaire
            try {
                // Overtime is counted after four regular periods: "OT1" gives 4 + 1 = 5 and "OT2"
                // gives 6; a value with no number after OT fails to parse and leaves the period at
                // its default.
                if (dsTV.getData().getCurrentQtr().contains("OT")) {
                    ebStatsData.setCurrentPeriod(4 + Integer.parseInt(dsTV.getData().getCurrentQtr().replace("OT", "")));
                } else {
                    ebStatsData.setCurrentPeriod(Integer.parseInt(dsTV.getData().getCurrentQtr()));
                }
            } catch (NumberFormatException e) {
                // période non renseignée : on garde la valeur par défaut
            }
            try {
                // A minute that is not a number is replaced by 1 instead of being left at its
                // default.
                ebStatsData.setCurrentMinute(Integer.parseInt(dsTV.getData().getCurrentMint()));
            } catch (NumberFormatException e) {
                // safety
                ebStatsData.setCurrentMinute(1);
            }
        }
        return ebStatsData;
    }

    /**
     * Cuts the name at the first ", ", so "NAME, X" becomes "NAME". The id is the player code with
     * every P removed, so "P123" gives 123, and if that does not parse, the shirt number is used
     * instead.
     */
    private static PlayerDTO getPlayerDTO(Stats stats) {
        String playerName = stats.getPlyrnm();
        // si le nom du joueur contien une virgule on coupe la fin
        if (playerName.contains(", ")) {
            playerName = playerName.substring(0, playerName.indexOf(", "));
        }
        Integer id;
        try {
            id = Integer.parseInt(stats.getPlyrcd().replace("P", ""));
        } catch (NumberFormatException e) {
            // Fallback id from the shirt number; if that is not numeric either, the exception
            // leaves this method and the poll that called it is abandoned.
            id = Integer.parseInt(stats.getPlydrsl());
        }
        PlayerDTO playerDTO = new PlayerDTO(
                id,
                playerName,
                stats.getPlydrsl(),
                true
        );
        playerDTO.setPoint(Integer.toString(stats.getPnts()));
        return playerDTO;
    }
}
