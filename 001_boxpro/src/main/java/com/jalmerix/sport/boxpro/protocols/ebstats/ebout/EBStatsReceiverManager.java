/*
 * Keeps a TCP client connection to an EBStats interface, reads its byte stream, cuts it into
 * frames and turns each frame into updates on EBStatsSerialScorepadCommand.
 * setConnectionInformation stores the address and starts a scheduler that retries the connection
 * every five seconds. The first attempt that succeeds stops that scheduler and starts a reader
 * thread. The reader keeps the bytes from a 0x02 start byte to a 0x03 end byte and hands each
 * finished frame to a one-thread pool as an EBStatsProcessFrameRunnable. getTypeOfFrame classifies
 * a frame from its second and third bytes, and processFrameByType decodes the values for that
 * type. When the stream ends, or a read fails while listening, closeCommunication tears everything
 * down and the retry scheduler is started again.
 */
package com.jalmerix.sport.boxpro.protocols.ebstats.ebout;

import com.jalmerix.sport.boxpro.boxprocommunication.protocolsmanager.EbStatsProtocolManager;
import com.jalmerix.sport.boxpro.protocols.ebstats.EBStatsUtils;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTypeTeam;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Its state is shared by three threads: the caller of the public methods, the retry scheduler
 * thread and the reader thread.
 */
public class EBStatsReceiverManager {

    /**
     * Single shared instance. The constructor is private, so every caller works on the same
     * socket, scheduler and reader state.
     */
    public static EBStatsReceiverManager INSTANCE = new EBStatsReceiverManager();
    /**
     * Delay in milliseconds before the first connection attempt after a scheduler is created.
     */
    private static final long WAITING_BEFORE_FIRST_CONNECTION = 2000;
    /**
     * Period in milliseconds between attempts while none has succeeded; with the 2000 ms first
     * delay, attempts run at about 2 s, 7 s, 12 s and so on.
     */
    private static final long WAITING_BEFORE_NEW_CONNECTION = 5000;
    /**
     * Connect timeout in milliseconds for one attempt; it is shorter than the 5000 ms period, so a
     * failing attempt ends before the next one is due.
     */
    private static final int SOCKET_TIMEOUT = 3000;
    /**
     * Thread running readerByte, kept so closeCommunication can interrupt it.
     */
    private Thread readerThread;
    private String ipAddr;
    private int port;
    /**
     * Stream of the current socket; closeCommunication sets it to null, which also ends the
     * reader's inner loop.
     */
    private InputStream inputStream;
    private Socket socket;
    /**
     * Set to true once a connection attempt succeeds; while it is true, startConnectionProcess
     * creates no scheduler.
     */
    private boolean connectToInterface = false;
    /**
     * Drives both reader loops and the guard in startListening; closeCommunication clears it
     * before closing the socket, so the read error this causes is not taken as a lost connection.
     */
    private boolean listening = false;
	private static final int TIMEOUT_DURING_CREATE_FRAME = 200;
	/**
	 * One worker thread, so frames are processed one after another, in the order the reader
	 * completes them.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(1);

    /**
     * Runs connectToEbStatsOut. Once shut down it is not reused; startConnectionProcess creates a
     * new one when it finds it shut down.
     */
    private ScheduledExecutorService connectionScheduler;
	/**
	 * Guards startConnectionProcess and closeCommunication against each other.
	 */
	private final Object lock = new Object();

    private EBStatsReceiverManager() {
    }

    /**
     * Stores the target, then replaces any retry scheduler with a new one that uses this address.
     * startConnectionProcess does nothing while connectToInterface is true, so with a live
     * connection this call only stops the scheduler.
     */
    public void setConnectionInformation(String ip, int port) {
        this.ipAddr = ip;
        this.port = port;
        // Shutting down first lets startConnectionProcess create a fresh scheduler, so the first
        // attempt on the new address comes after the 2000 ms initial delay.
        stopConnectionProcess();
        startConnectionProcess();
    }

    private void startConnectionProcess() {
        synchronized (lock) {
            // Nothing is scheduled unless the EBStats protocol is enabled and the out side is not
            // set to go through the hub server.
            if (EbStatsProtocolManager.getInstance().getConfig().isEnable()) {
                if (!EbStatsProtocolManager.getInstance().getConfig().isOutUseHubServer()) {

                    if (!connectToInterface) {
                        // Prevents a second scheduler: an existing one that is not shut down keeps
                        // running on its own timing.
                        if (connectionScheduler == null || connectionScheduler.isShutdown()) {
                            System.out.println("EBSTATS OUT : Création de la communication avec la Moxa EBStats ! ");
                            connectionScheduler = Executors.newSingleThreadScheduledExecutor();
                            // The task reads ipAddr and port on each run, so every attempt uses
                            // the latest values stored.
                            connectionScheduler.scheduleAtFixedRate(() -> connectToEbStatsOut(), WAITING_BEFORE_FIRST_CONNECTION, WAITING_BEFORE_NEW_CONNECTION, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on the scheduler thread. On success it shuts the scheduler down from inside its own
     * task, which only cancels future runs, then takes the stream and starts the reader. On any
     * failure it only logs and clears the flag; the scheduler stays alive and tries again 5000 ms
     * later.
     */
    private void connectToEbStatsOut() {
        try {
            System.out.println("EBSTATS OUT: Connexion a l'interface --> " + ipAddr + ":" + port);
            socket = new Socket();
            socket.connect(new InetSocketAddress(ipAddr, port), SOCKET_TIMEOUT);
            // Leaves Nagle's algorithm on; this only affects data written to the socket, not
            // reading.
            socket.setTcpNoDelay(false);
            connectToInterface = true;
            System.out.println("EBSTATS OUT: Connexion a l'interface OK");
            // Called after the flag is set; shutdown lets this running task finish, so the stream
            // and reader below are still set up.
            stopConnectionProcess();
            inputStream = socket.getInputStream();
            startListening();
        } catch (Exception e) {
            System.err.println("EBSTATS OUT: Impossible de se connecter a l'interface");
            connectToInterface = false;
        }
    }

    /**
     * Uses shutdown, not shutdownNow, so an attempt already running completes and a connection can
     * still succeed after this call. The field keeps the shut-down executor, which is why
     * startConnectionProcess tests isShutdown.
     */
    public void stopConnectionProcess() {
        if (connectionScheduler != null) {
            System.out.println("EBSTATS OUT: On arrête d'essayer de se connecter à la moxa");
            connectionScheduler.shutdown();
        }
    }

    //Fermeture propre de la communication avec EBStats
	public boolean closeCommunication() {
		// The lock keeps startConnectionProcess on another thread from creating a scheduler
		// halfway through the teardown.
		synchronized (lock) {
			try {
				stopConnectionProcess();
				// listening is cleared before the socket is closed. The reader's blocked read then
				// fails, and the reader's catch sees listening false and does not reconnect.
				stopListening();
				if (readerThread != null) {
					// An interrupt does not unblock a read on a socket stream; closing the socket
					// below is what ends a blocked read.
					readerThread.interrupt();
				}
				if (inputStream != null) {
					inputStream.close();
				}
				// A null stream stops the reader's inner loop after its current read.
				inputStream = null;
				if (socket != null) {
					socket.close();
				}
				// Clearing the flag lets startConnectionProcess create a scheduler again.
				connectToInterface = false;
				return true;
			} catch (Exception e) {
				// If closing the stream throws, the socket close is skipped. The flag is still
				// cleared so reconnection stays possible, and false tells the caller the teardown
				// did not finish.
				System.out.println("Impossible / Difficile de fermer proprement la socket");
				e.printStackTrace();
				connectToInterface = false;
				return false;
			}
		}
	}

    /**
     * On init le thread qui s'occupe de lire les données et on le lance
     */
    public void startListening() {
        // The flag stops a second reader thread from starting while one is running. It is set
        // before start, so the new thread's loops see it as true.
        if(!listening){
            listening = true;
            readerThread = new Thread(readerByte, "Thread reader EBStats");
            readerThread.start();
        }
    }

    /* On arrête ici la lecture des données */
    public void stopListening() {
        System.out.println("EBSTATS OUT: on arrête d'écouter EBStats");
        // Only clears the flag; a reader blocked in read keeps waiting until a byte arrives or the
        // socket is closed.
        listening = false;
    }

    /**
     * @return {@code true} si la socket avec la moxa existe et est connecté.
     * Dans le cas contraire retourn {@code false}
     */
    public boolean isSocketConnected() {
        if (socket == null) {
            return false;
        }
        // isConnected stays true after close once the socket has connected, hence the isClosed
        // test. Neither call notices a peer that has gone away before a read returns -1 or fails.
        return socket.isConnected() && !socket.isClosed();
    }



    /**
     * Reader loop run on readerThread. It alone builds trame, the frame in progress, and after
     * handing a finished frame to pool it starts a new list.
     */
    private Runnable readerByte = new Runnable() {
	    @Override
	    public void run() {
	        try {
	            System.out.println("EBSTATS OUT : Ecoute des données sur la socket ...");

	            LinkedList<Byte> trame = new LinkedList<Byte>();
	            Byte byteRead = null;
	            int read = 0;

	            while (listening) {
	                while (inputStream != null && listening) {
	                    read = inputStream.read();
	                    // -1 means the peer closed the stream. closeCommunication clears listening
	                    // and nulls the stream, so both loops end after this pass, and the retry
	                    // scheduler is then started again.
	                    if (read == -1) {
	                        System.out.println("On a perdu la communication avec EBStat out, On redémarre les tentatives de connexion");
							closeCommunication();
	                        startConnectionProcess();
	                    }

	                    // The int is cast to a signed byte, so 0x80 to 0xFF become negative; the
	                    // comparisons below unbox byteRead and work on these signed values.
	                    byteRead = (byte) read;

	                    /*
	                     * Tant qu'aucune trame n'est commencée, on ignore tout byte autre que le début de trame (0x02).
	                     * Une trame est transmise dès le byte de fin de trame (0x03).
	                     */
	                    if ((byteRead != 0x02) && (trame.size() == 0)) {
	                        byteRead = null;
	                    } else if (trame.size() != 0) {
	                        if (byteRead != null) {
	                            trame.add(byteRead);
	                            // A 0x03 closes the frame only once the frame holds at least four
	                            // bytes, start and end included. For 02 05 23 03 the end byte
	                            // arrives at size 4 and the frame is dispatched. In 02 03 the
	                            // early 0x03 is kept as data. A 0x02 inside a frame is also kept
	                            // as data and does not restart the frame.
	                            if (byteRead == 0x03 && (trame.size()) >= 4) {
									// The runnable gets this very list. Replacing trame on the
									// next line, instead of clearing it, leaves that list to the
									// pool thread.
									pool.execute(new EBStatsProcessFrameRunnable(trame));
									trame = new LinkedList<Byte>();
	                            }
	                            byteRead = null;
	                        } else {
	                            trame.clear();
	                        }
	                    } else {
	                        // Reached only when the list is empty and the byte is 0x02, so index 0
	                        // of every frame is the start byte and index 1 is the first byte after
	                        // it.
	                        trame.add(byteRead);
	                    }
	                }
	            }
	            System.out.println("EBSTATS OUT : On arrête d'écouter les données sur la socket");
	        } catch (Exception e) {
	            System.err.println("EBStats OUT : reader ERROR : " + e.getMessage());
	            // A read that fails because closeCommunication closed the socket arrives with
	            // listening already false, so only other errors lead to a reconnect.
	            if (listening) {
				closeCommunication();
	            startConnectionProcess();
	            }

	        }
	    }
	};


    /**
     * Classifies a frame by its byte at index 1, in some cases together with index 2 and the size.
     * Tests run in order and the first match wins, so codes that overlap depend on this order. For
     * example, 0x33 in a frame longer than four bytes is a guest name, and SCORE_RESET only for a
     * four-byte frame with 0x55 at index 2. Returns null when nothing matches. Frames cut by the
     * reader hold at least four bytes, so indexes 1 and 2 exist.
     */
    public EnumTypeEBStatsFrame getTypeOfFrame(LinkedList<Byte> frame) {
	    if(frame.get(1) == (byte)0xe1 && frame.get(2) == 0x0d){
			return EnumTypeEBStatsFrame.SCOREBOARD_POWER_ON_START_DATA_RECEPTION;
        }
		else if(frame.get(1)>=0x20 && frame.get(1)<=0x2f && frame.size()>4){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYERS_NAME;
		}
		else if(frame.get(1)>=0x30 && frame.get(1)<=0x3f && frame.size()>4){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYERS_NAME;
		}
		else if(frame.get(1)==0x6a && frame.size()>4){
			return EnumTypeEBStatsFrame.HOME_TEAM_NAME;
		}
		else if(frame.get(1)==0x6b && frame.size()>4){
			return EnumTypeEBStatsFrame.GUEST_TEAM_NAME;
		}
		else if(frame.get(1)>=0x00 && frame.get(1)<=0x0f && frame.size()==4 ){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER;
		}
		else if(frame.get(1)>=0x10 && frame.get(1)<=0x1f && frame.size()==4 ){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER;
		}
        else if ( frame.get(1) == 0x33 && frame.get(2) == 0x55){
            return EnumTypeEBStatsFrame.SCORE_RESET;
        }
		else if(frame.get(1)==(byte)0xA4 && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.HOME_TEAM_SCORE_ONE_DIGIT;
		}
		else if(frame.get(1)==(byte)0xA5 && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.HOME_TEAM_SCORE_TENS_DIGIT;
		}
		else if(frame.get(1)==(byte)0xA6 && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.HOME_TEAM_SCORE_HUNDREDS_DIGIT;
		}
		else if(frame.get(1)==(byte)0xA7 && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.GUEST_TEAM_SCORE_ONE_DIGIT;
		}
		else if(frame.get(1)==(byte)0xA8 && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.GUEST_TEAM_SCORE_TENS_DIGIT;
		}
		else if(frame.get(1)==(byte)0xA9 && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.GUEST_TEAM_SCORE_HUNDREDS_DIGIT;
		}
        else if (frame.get(1) == (byte) 0xAA) {
            return EnumTypeEBStatsFrame.PERIOD_NUMBER;
        }
		else if(frame.get(1)==(byte)0xAB && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.HOME_TEAM_FOULS;
		}
		else if(frame.get(1)==(byte)0xAC && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.GUEST_TEAM_FOULS;
		}
		else if(frame.get(1)>=(byte)0x80 && frame.get(1)<=(byte)0x8f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_INDIVIDUAL_POINTS;
		}
		else if(frame.get(1)>=(byte)0x90 && frame.get(1)<=(byte)0x9f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_INDIVIDUAL_POINTS;
		}
		else if(frame.get(1)>=(byte)0xC1 && frame.get(1)<=(byte)0xCf && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_N_FOULS;
		}
		else if(frame.get(1)>=(byte)0xD1 && frame.get(1)<=(byte)0xDf && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_N_FOULS;
		}
		else if(frame.get(1)>=0x40 && frame.get(1)<=0x4f && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_NTH_FOUL_BLINKING_TEMPORARY_INDICATOR;
		}
		else if(frame.get(1)>=0x50 && frame.get(1)<=0x5f && frame.get(2)>=0x50 && frame.get(2)<=0x5F){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_NTH_FOUL_BLINKING_TEMPORARY_INDICATOR;
		}
        else if (frame.get(1) == (byte) 0xC0 && frame.get(2) >= 0x50 && frame.get(2) <= 0x5F) {
            return EnumTypeEBStatsFrame.HOME_TEAM_N_TIMEOUTS_TAKEN;
        }
        else if (frame.get(1) == (byte) 0xD0 && frame.get(2) >= 0x50 && frame.get(2) <= 0x5F) {
            return EnumTypeEBStatsFrame.GUEST_TEAM_N_TIMEOUTS_TAKEN;
        }
        else if (frame.get(1) == (byte) 0xE0 && frame.get(2) == 0x51) {
            return EnumTypeEBStatsFrame.HOME_TEAM_ALTERNATING_POSSESSION_ARROW_ACTIVATED;
        }
        else if (frame.get(1) == (byte) 0xE0 && frame.get(2) == 0x52) {
            return EnumTypeEBStatsFrame.GUEST_TEAM_ALTERNATING_POSSESSION_ARROW_ACTIVATED;
        }
        else if (frame.get(1) == (byte) 0xE0 && frame.get(2) == 0x53) {
            return EnumTypeEBStatsFrame.ALTERNATING_POSSESSION_ARROWS_TURNED_OFF;
        }
		else if(frame.get(1)==0x7a && frame.get(2)>=0x10 && frame.get(2)<=0x1f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_FIELD_GOAL_ATTEMPTS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=0x10 && frame.get(2)<=0x1f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_FIELD_GOAL_ATTEMPTS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=0x20 && frame.get(2)<=0x2f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_FIELD_GOALS_MADE;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=0x20 && frame.get(2)<=0x2f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_FIELD_GOALS_MADE;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=0x30 && frame.get(2)<=0x3f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_FREE_THROW_ATTEMPTS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=0x30 && frame.get(2)<=0x3f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_FREE_THROW_ATTEMPTS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=0x40 && frame.get(2)<=0x4f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_FREE_THROWS_MADE;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=0x40 && frame.get(2)<=0x4f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_FREE_THROWS_MADE;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=0x50 && frame.get(2)<=0x5f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_OFFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=0x50 && frame.get(2)<=0x5f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_OFFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=0x60 && frame.get(2)<=0x6f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_DEFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=0x60 && frame.get(2)<=0x6f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_DEFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)==0x70){
			return EnumTypeEBStatsFrame.HOME_TEAM_YZ_OFFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)==0x70){
			return EnumTypeEBStatsFrame.GUEST_TEAM_YZ_OFFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)==(byte)0x80){
			return EnumTypeEBStatsFrame.HOME_TEAM_YZ_DEFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)==(byte)0x80){
			return EnumTypeEBStatsFrame.GUEST_TEAM_YZ_DEFENSIVE_REBOUNDS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=(byte)0x90 && frame.get(2)<=(byte)0x9f){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_TURNOVERS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=(byte)0x90 && frame.get(2)<=(byte)0x9f){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_TURNOVERS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)==(byte)0xa0){
			return EnumTypeEBStatsFrame.HOME_TEAM_YZ_TURNOVERS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)==(byte)0xa0){
			return EnumTypeEBStatsFrame.GUEST_TEAM_YZ_TURNOVERS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=(byte)0xb0 && frame.get(2)<=(byte)0xbf){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_ASSISTS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=(byte)0xb0 && frame.get(2)<=(byte)0xbf){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_ASSISTS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=(byte)0xc0 && frame.get(2)<=(byte)0xcf){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_STEALS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=(byte)0xc0 && frame.get(2)<=(byte)0xcf){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_STEALS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=(byte)0xd0 && frame.get(2)<=(byte)0xdf){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_BLOCKED_SHOTS;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=(byte)0xd0 && frame.get(2)<=(byte)0xdf){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_BLOCKED_SHOTS;
		}
		else if(frame.get(1)==0x7a && frame.get(2)>=(byte)0xe0 && frame.get(2)<=(byte)0xef){
			return EnumTypeEBStatsFrame.HOME_TEAM_PLAYER_X_YZ_FOUL_DRAWN;
		}
		else if(frame.get(1)==0x7b && frame.get(2)>=(byte)0xe0 && frame.get(2)<=(byte)0xef){
			return EnumTypeEBStatsFrame.GUEST_TEAM_PLAYER_X_YZ_FOUL_DRAWN;
		}
	    // An unmatched frame gives null, which processFrameByType ignores.
	    return null;
    }

    /**
     * Decodes the frame for the given type and sends the value to
     * EBStatsSerialScorepadCommand.INSTANCE. Types with no case fall to default and change
     * nothing; these include SCORE_RESET, the two arrow activations and every 0x7a/0x7b statistic.
     */
    public void processFrameByType(EnumTypeEBStatsFrame type, LinkedList<Byte> frame) {
	    if(type==null){
	    	return ;
		}
	    switch (type){
            case SCOREBOARD_POWER_ON_START_DATA_RECEPTION:
                EBStatsSerialScorepadCommand.INSTANCE.dataReception();
                break;
            case HOME_TEAM_PLAYERS_NAME:
                // subList(2, 18) needs at least 18 bytes; at exactly 18, the last of the 16 name
                // bytes is the 0x03 end byte.
                if (frame.size() < 18) {
                    break;
                }
                String nomJoueur = EBStatsUtils.getStringFromeASCIByteArray(frame.subList(2,18));
                // Slot index from the code byte: 0x25 gives 5.
                int idJoueur = frame.get(1) - 0x20;
                EBStatsSerialScorepadCommand.INSTANCE.addPlayerNameHome(idJoueur, nomJoueur);
                break;
            case GUEST_TEAM_PLAYERS_NAME:
                if (frame.size() < 18) {
                    break;
                }
                nomJoueur = EBStatsUtils.getStringFromeASCIByteArray(frame.subList(2, 18));
                idJoueur = frame.get(1) - 0x30;
                EBStatsSerialScorepadCommand.INSTANCE.addPlayerNameGuest(idJoueur, nomJoueur);
                break;
            case HOME_TEAM_NAME:
                if (frame.size() < 18) {
                    break;
                }
                String nomEquipe = EBStatsUtils.getStringFromeASCIByteArray(frame.subList(2, 18));
                EBStatsSerialScorepadCommand.INSTANCE.getTeamHome().setDisplayName(nomEquipe);
                break;
            case GUEST_TEAM_NAME:
                if (frame.size() < 18) {
                    break;
                }
                nomEquipe = EBStatsUtils.getStringFromeASCIByteArray(frame.subList(2, 18));
                EBStatsSerialScorepadCommand.INSTANCE.getTeamGuest().setDisplayName(nomEquipe);
                break;
            case HOME_TEAM_PLAYER:
                idJoueur = frame.get(1) - 0x00;
                // The shirt number comes as two decimal digits in one byte: 0x23 gives 2*10+3 =
                // 23. The Byte is sign-extended to int, and the & 0xF after >>> 4 keeps only the
                // high nibble, so 0x95 still gives 9 and then 95.
                int numeroJoueurDizaine = (frame.get(2) >>> 4) & 0xF; // Dizaine : 4 bits de fort poids
                int numeroJoueurUnite = (frame.get(2)) & 0xF; // Unité : octet complet moins dizaine × 16 → récupère les 4bits de poids faible
                EBStatsSerialScorepadCommand.INSTANCE.addPlayerShirtNumberHome(idJoueur, numeroJoueurDizaine * 10 + numeroJoueurUnite);
                break;
            case GUEST_TEAM_PLAYER:
                idJoueur = frame.get(1) - 0x10;
                numeroJoueurDizaine = (frame.get(2) >>> 4) & 0xF; // Dizaine : 4 bits de fort poids
                numeroJoueurUnite = (frame.get(2)) & 0xF; // Unité : octet complet moins dizaine × 16 → récupère les 4bits de poids faible
                EBStatsSerialScorepadCommand.INSTANCE.addPlayerShirtNumberGuest(idJoueur, numeroJoueurDizaine * 10 + numeroJoueurUnite);
                break;
            case HOME_TEAM_SCORE_ONE_DIGIT:
                // The digit is in the low nibble: 0x57 gives 7; the classifier only accepts 0x50
                // to 0x5F here.
                int scoreUnite = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setScoreHomeUnite(Integer.toString(scoreUnite));
                break;
            case HOME_TEAM_SCORE_TENS_DIGIT:
                int scoreDizaine = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setScoreHomeDizaine(Integer.toString(scoreDizaine));
                break;
            case HOME_TEAM_SCORE_HUNDREDS_DIGIT:
                int scoreCentaine = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setScoreHomeCentaine(Integer.toString(scoreCentaine));
                break;
            case GUEST_TEAM_SCORE_ONE_DIGIT:
                scoreUnite = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setScoreGuestUnite(Integer.toString(scoreUnite));
                break;
            case GUEST_TEAM_SCORE_TENS_DIGIT:
                scoreDizaine = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setScoreGuestDizaine(Integer.toString(scoreDizaine));
                break;
            case GUEST_TEAM_SCORE_HUNDREDS_DIGIT:
                scoreCentaine = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setScoreGuestCentaine(Integer.toString(scoreCentaine));
                break;
            case PERIOD_NUMBER:
                int nbPeriod;
                // The classifier does not check index 2 for this type, so any byte other than 0x4f
                // is offset from 0x30 without a range check.
                if (frame.get(2) == (byte) 0x4f) {
                    nbPeriod = 5;
                } else {
                    // 0x30 → 0, 0x31 → 1, 0x32 → 2, 0x33 → 3, 0x34 → 4
                    nbPeriod = frame.get(2) - 0x30;
                }
                EBStatsSerialScorepadCommand.INSTANCE.setPeriodNumber(nbPeriod);
                break;
            case HOME_TEAM_FOULS:
                int nbFouls = frame.get(2) & 0xf;
                // The count is the low nibble: 0x54 gives 4 team fouls.
                EBStatsSerialScorepadCommand.INSTANCE.setTeamFouls(EnumTypeTeam.HOME, nbFouls);
                break;
            case GUEST_TEAM_FOULS:
                nbFouls = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setTeamFouls(EnumTypeTeam.GUEST, nbFouls);
                break;
            case HOME_TEAM_PLAYER_X_YZ_INDIVIDUAL_POINTS:
                // Both operands are signed bytes, so the offset still comes out right: (byte)0x83
                // is -125 and (byte)0x80 is -128, giving player 3.
                idJoueur = frame.get(1) - (byte) 0x80;
                int pointsDizaine = (frame.get(2) >>> 4) & 0xF; // Dizaine : 4 bits de fort poids
                int pointsUnite = (frame.get(2)) & 0xF; // Unité : octet complet moins dizaine × 16 → récupère les 4bits de poids faible
                EBStatsSerialScorepadCommand.INSTANCE.setPointsForPlayer(EnumTypeTeam.HOME, idJoueur, pointsDizaine * 10 + pointsUnite);
                break;
            case GUEST_TEAM_PLAYER_X_YZ_INDIVIDUAL_POINTS:
                idJoueur = frame.get(1) - (byte) 0x90;
                pointsDizaine = (frame.get(2) >>> 4) & 0xF; // Dizaine : 4 bits de fort poids
                pointsUnite = (frame.get(2)) & 0xF; // Unité : octet complet moins dizaine × 16 → récupère les 4bits de poids faible
                EBStatsSerialScorepadCommand.INSTANCE.setPointsForPlayer(EnumTypeTeam.GUEST, idJoueur, pointsDizaine * 10 + pointsUnite);
                break;
            case HOME_TEAM_PLAYER_X_N_FOULS:
                // (byte)0xC3 = -61 minus (byte)0xC0 = -64 gives 3; the classifier excludes 0xC0,
                // so indexes here run from 1 to 15.
                idJoueur = frame.get(1) - (byte) 0xC0;
                nbFouls = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setFoulsForPlayer(EnumTypeTeam.HOME, idJoueur, nbFouls);
                break;
            case GUEST_TEAM_PLAYER_X_N_FOULS:
                idJoueur = frame.get(1) - (byte) 0xD0;
                nbFouls = frame.get(2) & 0xf;
                EBStatsSerialScorepadCommand.INSTANCE.setFoulsForPlayer(EnumTypeTeam.GUEST, idJoueur, nbFouls);
                break;
            case HOME_TEAM_PLAYER_X_NTH_FOUL_BLINKING_TEMPORARY_INDICATOR:
                // Player index from 0x40: 0x47 gives player 7.
                idJoueur = frame.get(1) - 0x40;
                nbFouls = frame.get(2) - 0x50;
                EBStatsSerialScorepadCommand.INSTANCE.addFoulsForPlayer(EnumTypeTeam.HOME, idJoueur);
                break;
            case GUEST_TEAM_PLAYER_X_NTH_FOUL_BLINKING_TEMPORARY_INDICATOR:
                idJoueur = frame.get(1) - 0x50;
                nbFouls = frame.get(2) - 0x50;
                EBStatsSerialScorepadCommand.INSTANCE.addFoulsForPlayer(EnumTypeTeam.GUEST, idJoueur);
                break;
            case HOME_TEAM_N_TIMEOUTS_TAKEN:
                // Count taken from 0x50: 0x52 gives 2 timeouts.
                int nbTimeOut = frame.get(2) - 0x50;
                EBStatsSerialScorepadCommand.INSTANCE.setTimeOutForTeam(EnumTypeTeam.HOME, nbTimeOut);
                break;
            case GUEST_TEAM_N_TIMEOUTS_TAKEN:
                nbTimeOut = frame.get(2) - 0x50;
                EBStatsSerialScorepadCommand.INSTANCE.setTimeOutForTeam(EnumTypeTeam.GUEST, nbTimeOut);
                break;
            case ALTERNATING_POSSESSION_ARROWS_TURNED_OFF:
                EBStatsSerialScorepadCommand.INSTANCE.possessionOff();
                break;
            default:
                break;
        }
    }

}
