package com.jalmerix.sport.pupitrebt7000.server.communication.board;

import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.utils.NetworkScorepadUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Gestions de la communication lié aux afficheurs alpha.
 */
class BoardCommunicationInterfaceManagerImp {

	/** Nombres de tentative de connexion avec l'interface Ethernet - RS232 seconde. */ 
	private static final int MAX_ATTEMPT_TO_INTERFACE = 3;
	/** Temp entre 2 tentative de création de connexion avec l'interface.*/
	private static final long WAITING_BEFORE_NEW_CONNECTION = 3000;
	/** Temp du timeout de la socket. */
	private static final int SOCKET_TIMEOUT = 3000;
	/** Temp du timeout de la socket pour le ping. */
	private static final int PING_TIMEOUT = 500;
	/** Temp du timeout du reader pour une trame de 18 bytes ou moins. */
	private static final int READER_TIME_OUT_SMALL_TRAME = 1000;
	/** Temp du timeout du reader pour une trame de plus de 18 bytes. */
	private static final int READER_TIME_OUT_BIG_TRAME = 5000;
	/**  Temp d'attente entre chaque cartes pendant l'init. */
	private static final int DELAY_BETWEEN_CARD_DURING_INIT = 2500;
	/**  Temp d'attente entre chaque cartes.*/
	private static final int DELAY_BETWEEN_CARD = 1000;
	/**  Temp d'attente entre la trame de présence et la trame d'ordre. */
	private static final int DELAY_BETWEEN_FRAME = 800;
	/** Nombre de tentative de trame de presence max pour une carte. */
	private static final int ATTEMPT_MAX_TRAME_OF_PRESENCE = 3;
	
	/** Utiliser pour lock les envois de trames vers l'interface. */
	private final Object lock = new Object();
	/** Utiliser pour lock l'attente de l'arrive d'une réponse de la carte Alphanumérique. */
	private final Object lockReader = new Object();

	/** Adresse IP de l'interface. */
	private String ipAdressInterface = null;
	/** Port de l'interface. */
	private Integer portInterface = null;

	private boolean connectToInterface = false;

	/** Socket pour l'interface. */
	private Socket socket = null;
	/** Thread qui lira les réponses de la part des cartes. */
	private Thread reader;
	/** InputStream et OutputStream lié a la nouvelle communication Ethernet. */
	private InputStream inputStream;
	private OutputStream outputStream;

	/** Il est vrai que le flux d'information notifie l'arrivé d'une trame venant de la carte. */
	private boolean trameRecived = false;
	

	/** Attribue que l'on recevra le premier byte de la réponse d'une carte. (Valeur reçu pour prévenir fin d'une trame.) */
	private byte responsExpected;

	/** Savoir si l'on et déjà essayer ce connecter au préalable. */
	private boolean alreadyTryToConect = false;

	
	/**
	 * Lance la recherche de connexion à la carte d'interface 
	 * @param ipAdressInterface
	 * @param portInterface
	 */
	public void setInterfaceInfo(final String ipAdressInterface, final Integer portInterface) {
		// Setting this first makes a retry thread that has not yet run skip its own connection()
		// call.
		this.alreadyTryToConect = true;
		this.ipAdressInterface = ipAdressInterface;
		this.portInterface = portInterface;
		this.connection();
	}

	/**
	 * Stops as soon as the interface is connected. Otherwise it makes up to 3 attempts, 3000 ms
	 * apart, each with a 3000 ms connect timeout, so it can block for about 15 s.
	 */
	private void connection() {
		if (Log.comBoard.ACTIVATE) {
			Log.comBoard.info("Création de la communication avec l'interface ! ");
		}

		int attemptToInterface = 1;
		while (!this.connectToInterface && attemptToInterface <= MAX_ATTEMPT_TO_INTERFACE) {
			if (attemptToInterface != 1) {
				try {
					Thread.sleep(WAITING_BEFORE_NEW_CONNECTION);
				} catch (Exception e) {
					if (Log.comBoard.ACTIVATE) {
						Log.comBoard.error("Impossible de réaliser l'attente ", e);
					}

					this.connectToInterface = false;
				}
			}

			// Each attempt first closes the previous socket and streams, so only one reader thread
			// is left reading the live stream.
			if (this.closeCommunication()) {
				if (Log.comBoard.ACTIVATE) {
					Log.comBoard.info("ALPHA : Fermetture propre de la communication avec les alpha");
				}
			}

			try {
				// Connection a interface.
				if (Log.comBoard.ACTIVATE) {
					Log.comBoard.info("Connexion a l'interface (tentative n°:" + attemptToInterface + ")..."
							+ this.ipAdressInterface + ":" + this.portInterface);
				}

				this.socket = new Socket();
				this.socket.connect(new InetSocketAddress(ipAdressInterface, this.portInterface), SOCKET_TIMEOUT);
				// false leaves Nagle's algorithm on for the live connection, unlike the probe in
				// connectionTest.
				this.socket.setTcpNoDelay(false);

				this.connectToInterface = true;

				// Ouverture des flux.
				this.inputStream = this.socket.getInputStream();
				// The streams must be set before the reader starts, because its loop ends when
				// inputStream is null.
				this.outputStream = this.socket.getOutputStream();

				if (attemptToInterface == 1) {
					if (Log.comBoard.ACTIVATE) {
						Log.comBoard.info("Connexion a l'interface OK");
					}
				} else {
					if (Log.comBoard.ACTIVATE) {
						Log.comBoard.info("Récupération de la connexion a l'interface OK");
					}
				}
				// Démarre le thread de lecture des réponses.
				this.reader = new Thread(this.readerRunnable, "Thread reader interface");
				this.reader.start();
			} catch (Exception e) {
				if (Log.comBoard.ACTIVATE) {
					Log.comBoard.error(
							"Impossible de se connecter a l'interface [tentative " + attemptToInterface + "]");
					this.connectToInterface = false;
				}
			}

			if (!this.connectToInterface) {
				attemptToInterface++;
			}
		}
	}

	/**
	 * Ferme la communication avec l'inteface Ethernet - RS232.
	 * @return Succès de la fermeture.
	 */
	private boolean closeCommunication() {
		try {
			// Si l’objet reader ne sais pas mis en attente d'une réponse.
			if (reader != null) {
				// Interrupting does not end a read that is already blocked. Closing the streams
				// below is what makes that read throw.
				reader.interrupt();
				
			}

			/* On ferme proprement les flux. */
			if (inputStream != null) {
				inputStream.close();
			}

			if (outputStream != null) {
				outputStream.close();
			}

			// Null streams turn write() into a no-op and end the reader loop until the next
			// connection.
			inputStream = null;
			outputStream = null;

			if (socket != null) {
				socket.close();
			}

			connectToInterface = false;

			return true;
		} catch (Exception e) {
			if (Log.comBoard.ACTIVATE) {
				Log.comBoard.warn("Impossible / Difficile de fermer proprement la socket", e);
			}
			connectToInterface = false;
		}

		return false;
	}

	/**
	 * Envoie d'une trame de commande sur la ligne RS232, la fonction ira chercher si une carte répond à sont adresse.
	 * @return Si la carte a répondu à la trame de commande. 
	 */
	public boolean sendCommandTrame(byte[] trame) {
		return sendCommandTrame(trame, false);
	}

	/**
	 * Envoie d'une trame de commande sur la ligne RS232, la fonction ira chercher si une carte répond à sont adresse.
	 * @param isInitTrame Si c’est une trame envoyé pendant l'init ou non.
	 * @return Si la carte a répondu à la trame de commande. 
	 */
	public boolean sendCommandTrame(byte[] trame, boolean isInitTrame) {
		if (trame == null) {
			return false;
		}

		synchronized (this.lock) {
			boolean ret = false;

			// The reader compares every incoming byte with this value, so it must be set before
			// any frame is written. An empty array throws here; only null is rejected above.
			this.responsExpected = trame[0];

			// Si pas connecter ne plus rien faire.
			if (!this.connectToInterface) {
				return false;
			}

			// Up to 3 presence frames are sent, each followed by a wait of up to 1000 ms. A notify
			// from the reader ends a wait early.
			int nbRetry = 0;

			try {
				// The pause before each card is 2500 ms during init and 1000 ms otherwise.
				if (isInitTrame) {
					Thread.sleep(DELAY_BETWEEN_CARD_DURING_INIT);
				} else {
					Thread.sleep(DELAY_BETWEEN_CARD);
				}

				this.trameRecived = false;

				// Boucle tant qu'on a pas recu de resultat ou tentative 3 atteint.
				while (!this.trameRecived && nbRetry < ATTEMPT_MAX_TRAME_OF_PRESENCE) {
					// The presence frame is the address byte twice; for example, address 5 gives
					// {5, 5}.
					this.write(new byte[] { trame[0], trame[0] });

					synchronized (this.lockReader) {
						this.lockReader.wait(READER_TIME_OUT_SMALL_TRAME);

						nbRetry++;
					}

				}

				// Si on a recu la trame de présence.
				if (this.trameRecived) {
					// The flag is cleared before the command frame, so the next check only counts
					// a new reply.
					this.trameRecived = false;

					Thread.sleep(DELAY_BETWEEN_FRAME);

					// Envoie de la trame de commande.
					this.write(trame);

					// Command frames longer than 18 bytes get a 5000 ms wait; frames of 18 bytes
					// or fewer get 1000 ms.
					synchronized (this.lockReader) {
						// On attend une grosse trame, on met le timeout plus grand.
						if (trame.length > 18) {
							this.lockReader.wait(READER_TIME_OUT_BIG_TRAME);
						} else {
							this.lockReader.wait(READER_TIME_OUT_SMALL_TRAME);
						}

					}
					
					if (this.trameRecived) {
						// La carte d'alpha a répondu.
						this.trameRecived = false;
						ret = true;
					} else {
						if (Log.comBoard.ACTIVATE) {
							Log.comBoard.error("Carte " + trame[0]
									+ " présente mais elle n'a pas répondu a la trame de commande !");
						}
						ret = false;
					}
				}
				// La carte d'alpha n'a pas répondu.
				else {
					// If there is no presence reply, the interface is pinged with a 500 ms
					// timeout. The connection is closed only when the ping fails.
					boolean interfaceIsPing = InetAddress.getByName(this.ipAdressInterface).isReachable(PING_TIMEOUT);

					if (!interfaceIsPing) {
						this.closeCommunication();
						this.connectToInterface = false;
					}

					if (Log.comBoard.ACTIVATE) {
						Log.comBoard.error("Absence de réponse de la carte " + trame[0]);
					}
					ret = false;
				}
			} catch (IOException | InterruptedException e) {
				e.printStackTrace();
				if (e instanceof IOException) {
					this.connectToInterface = false;
				}
			}

			// Clearing the flag lets the retry thread actually reconnect. The reconnection runs on
			// its own thread, so this call does not block for the attempts.
			if (!this.connectToInterface) {
				this.alreadyTryToConect = false;
				this.retryConnectionToInterface();
			}

			return ret;
		}

	}

	private void retryConnectionToInterface() {
		new Thread("Communication-retryConnectionInterface") {
			public void run() {
				synchronized (lock) {
					if (!alreadyTryToConect) {
						connection();
					}
				}
			};
		}.start();
	}
	
	/**
	 * Envoie d'une trame de présence des cartes sans attendre de réponse.
	 * @param trame Trame à envoyé.
	 */
	public void sendPresenceTrame(final byte[] trame) {
		// Shares the lock with sendCommandTrame so presence and command frames never interleave.
		// connection() runs with the lock held, so other senders can wait up to about 15 s.
		synchronized (this.lock) {
			try {
				if (!this.connectToInterface) {
					if (Log.comBoard.ACTIVATE) {
						Log.comBoard.error("Non connecté a l'interface !! Trame de présence ignorée !");
					}
				}

				this.connection();

				if (this.connectToInterface) {
					this.write(trame);
				} else {
					if (!this.closeCommunication()) {
						if (Log.comBoard.ACTIVATE) {
							Log.comBoard.info("Fermeture propre impossible de la communication avec les alpha");
						}
					}
				}
			} catch (IOException e) {
				this.connectToInterface = false;
				if (Log.comBoard.ACTIVATE) {
					Log.comBoard.error("Non connecté a l'interface !! Trame de présence ignorée !");
				}
			}
		}
	}

	/**
	 * Envoie d'une trame au alpha si on à les flux d'ouvert.
	 * @param bytes Trame a envoyé.
	 * @throws IOException 
	 */
	private void write(byte[] bytes) throws IOException {
		// When the streams are closed the bytes are silently dropped and no exception is thrown.
		if (this.outputStream != null) {
			this.outputStream.write(bytes);
			this.outputStream.flush();
		}
	}

	/**
	 * Retourne l'état de la communication avec l'interface Ethernet / RS232.
	 * @return État de la communication avec interface.
	 */
	public boolean getInterfaceIsConnect() {
		return this.connectToInterface;
	}
	
	public boolean getAleredyTryToConnect() {
		return this.alreadyTryToConect;
	}
	
	/** Runnable permettant de suivre des réponses envoyées par les cartes. */
	private Runnable readerRunnable = new Runnable() {
		public void run() {
			try {
				while (inputStream != null) {
					int read = inputStream.read();
					if (read == -1) {
						connectToInterface = false;
						break;
					}
					byte value = (byte) read;
					
					// Any byte equal to the current address byte counts as a reply; all other
					// bytes are ignored.
					if (value == responsExpected) {
						// On a reçu la valeur de commande.
						trameRecived = true;

						// The flag is set before notify, so a sender whose wait timed out still
						// sees the reply.
						synchronized (lockReader) {
							lockReader.notify();
						}
					}
				}
			} catch (IOException e) {
				if (Log.comBoard.ACTIVATE) { 
					Log.comBoard.error("CommunicationBoardManager reader ERROR", e);
				}
				e.printStackTrace();
			}
		}
	};

	/**
	 * Permet de se connecter une première fois à la carte d'interface et a voir si celle ci répond bien.
	 * @param ip Adresse IP de l'interface.
	 * @param port Port de l'interface.
	 * @return Si la connexion avec l'interface a pu être établie.
	 */
	private boolean connectionTest(final String ip, final String port) {
		Socket socketTest = null;
		int nbTentative = 0;
		boolean connected = false;

		// Makes up to 3 attempts. An invalid IP or port uses up an attempt without trying to
		// connect.
		while (!connected && nbTentative < MAX_ATTEMPT_TO_INTERFACE) {
			nbTentative++;

			if (NetworkScorepadUtils.isIpAddressValid(ip) && NetworkScorepadUtils.isPort(port)) {
				try {
					socketTest = new Socket();
					socketTest.connect(new InetSocketAddress(ip, Integer.parseInt(port)), SOCKET_TIMEOUT);
					socketTest.setTcpNoDelay(true);
					connected = true;
					// Arrêtement boucle.
					nbTentative = 0;
				} catch (Exception e) {
					connected = false;
				}
			}
		}
		
		// The socket is only a probe and is always closed, whether or not it connected.
		if (null != socketTest) {
			try {
				socketTest.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return connected;
	}
	
	/**
	 * Closes the socket and streams without starting a new connection.
	 */
	public void resetConnection() {
		this.closeCommunication();
	}
}
