package com.jalmerix.sport.pupitrebt7000.share.enumeration;

/**
 * EnumTrame.java
 * Enumeration contenant les trames reçues par l'appareil
 * 
 */
public enum EnumTrame {
	
	/**
	 * Trame ACK
	 */
	ACK(0x00FD), 
	
	/**
	 * Trame NACK
	 */
	NACK(0x00FE), 
	
	/**
	 * Trame pour indiquer que la version du serveur est prête
	 */
	E_PROTOC_SERVER_READY_EVENEMENT(0x00E0), 
	
	/**
	 * Trame protocole permettant d'INITIALISER un chronomètre.
	 */
	INIT_CHRONO(0x0032), 
	/**
	 * Initialisation du chrono OK (ACK)
	 */
	INIT_CHRONO_ACK(0x0033), 
	/**
	 * Trame protocole permettant de désinitialiser un chronomètre, par exemple lors d'un réglage au niveau du Timer JS, ou bien
	 * quand un autre programme est lancé.
	 */
	DEINIT_CHRONO(0x0034), 
	/**
	 * Trame protocole pour réinitialiser le chronomètre
	 */
	REINIT_CHRONO(0x0035), 
	/**
	 * Trame protocole permettant d'agir sur un chronomètre (vitesse, action, etc...)
	 */
	SET_ACTION_CHRONO(0x0036), 
	/**
	 * Etablit l'action d'un signal
	 */
	SET_ACTION_SIGNAL(0x0037), 
	/**
	 * Trame protocole permettant de régler la valeur d'un chronomètre.
	 */
	SET_VALEUR_CHRONO(0x0038), 
	/**
	 * Trame protocole permettant d'obtenir l'état complet d'un chronomètre.
	 */
	GET_ETAT_CHRONO(0x003A),
	/**
	 * Trame d'acquittement de la trame GetEtatChrono
	 */
	GET_ETAT_CHRONO_ACK(0x003B),
	/**
	 * Ajout d'un évènement sur un chronomètre.
	 */
	ADD_EVENEMENT_CHRONO(0x003C), 
	/**
	 * Ajout de l'évènement au chrono OK (ACK)
	 */
	ADD_EVENEMENT_CHRONO_ACK(0x003D), 
	/**
	 * Suppression d'un évènement existant sur un chronomètre.
	 */
	DEL_EVENEMENT_CHRONO(0x003E), 
	/**
	 * Trame permettant de configurer un évènement d'un chronomètre créé au préalable.
	 */
	SET_EVENEMENT_CHRONO(0x003F), 
	/**
	 * Trame permettant de configurer les paramètres d'affichage liés à un chronomètre.
	 */
	SET_AFFICHAGE_CHRONO(0x0040), 
	/**
	 * Trame d'évènement transmis par l'appareil pour indiquer qu'une action (SetAction, réinitialisation, Evenement...)
	 * a été déclenchée. Cette trame permet de faire la récupération d'une potentielle erreur de transmission.
	 */
	NOTIF_EVENEMENT_CHRONO(0x0042), 
	/**
	 * Trame d'initialisation du panneau de sport.
	 */
	SET_INIT_MATCH(0x0044), 
	/**
	 * Initialise une séquence du panneau sport
	 */
	SET_INIT_PANNEAU_SPORT(0x0045), 
	/**
	 * Corrige le comportement de déroulement du match
	 */
	SET_COMPORTEMENT_MATCH(0x0046), 
	/**
	 * Change la phase du match
	 */
	SET_PHASE_MATCH(0x0056), 
	/**
	 * Modifie la donnée d'un match associée à une séquence
	 */
	SET_DATA_MATCH(0x0058), 
	/**
	 * Récupère la donnée d'un match associée à une séquence
	 */
	GET_DATA_MATCH(0x0059), 
	/**
	 * Réponse de la donnée d'un match associée à une séquence
	 */
	GET_DATA_MATCH_ACK(0x005A), 
	/**
	 * Définit le nom d'une équipe 
	 */
	SET_DATA_EQUIPE(0x0048), 
	/**
	 * Récupère le nom d'une équipe 
	 */
	GET_DATA_EQUIPE(0x004A), 
	/**
	 * Réponse du nom d'une équipe 
	 */
	GET_DATA_EQUIPE_ACK(0x004B), 
	/**
	 * Définit le nom du joueur et son numéro
	 */
	SET_DATA_JOUEUR(0x004C), 
	/**
	 * Récupère le nom du joueur et son numéro
	 */
	GET_DATA_JOUEUR(0x004E), 
	/**
	 * Réponse du nom du joueur et son numéro
	 */
	GET_DATA_JOUEUR_ACK(0x0050), 
	/**
	 * Modifie le score de pointage (point, jeu, set, score)
	 */
	SET_SCORE(0x0051), 
	/**
	 * Récupère le score de pointage (point, jeu, set, score)
	 */
	GET_SCORE(0x0052), 
	/**
	 * Réponse du score de pointage (point, jeu, set, score)
	 */
	GET_SCORE_ACK(0x0053), 
	/**
	 * Initialise une équipe
	 */
	SET_INIT_EQUIPE(0x0054), 
	/**
	 * Initialise un joueur
	 */
	SET_INIT_JOUEUR(0x005B), 
	/**
	 * Réinitialise un joueur
	 */
	SET_REINIT_JOUEUR(0x005C), 
	/**
	 * Désinitialise un joueur
	 */
	SET_DEINIT_JOUEUR(0x005D), 
	/**
	 * Trame du module impulsionnel, événement appui sur un bouton.
	 */
	APPUI_BOUTON(0x0060), 
	/**
	 * Trame du module impulsionnel, permettant de modéliser une entrée/sortie impulsionnelle.
	 * Quand plusieurs boutons sont affectés à la même action, la séquence "BUT" ou "FAUTE" apparaît
	 * dans le panneau d'affichage indiquant l'équipe d'où provient l'action.
	 */
	CONFIG_BOUTON(0x0061), 
	/**
	 * Trame du module impulsionnel, événement appui sur le bouton de possession, signifiant un changement de possession.
	 */
	APPUI_BOUTON_POSSESSION(0x0062), 
	/**
	 * Trame du module impulsionnel, permettant d'affecter les résultats dans la possession, tableau de scores
	 * et le panneau sport. Faire appel à la trame ConfigPossession dès qu'il y a un changement d'équipe pour la possession.
	 */
	CONFIG_POSSESSION(0x0063), 
	/**
	 * Trame du module impulsionnel, permettant d'avoir le contrôle d'actions des boutons d'un pupitre distant. 
	 * Pour désactiver la gestion d'un pupitre distant, renvoyer une trame avec les 6 champs à 0 (Sanstions,
	 * IdPupitreDistant...). On peut avoir jusqu'à 255 pupitres associés.
	 */
	PUPITRE_EXT(0x0064), 
	/**
	 * Envoyé en acquittement de la trame PupitreExt
	 */
	PUPITRE_EXT_ACK(0x0065), 
	/**
	 * L'application est connecté à un pupitre externe
	 */
	CONNECT_PUPITRE_EXT(0x0066), 
	/**
	 * Appui sur une commande d'un pupitre
	 */
	APPUI_BOUTON_PUPITRE_DEPORT_COMMANDE(0x0069), 
	/**
	 * Génère une ligne alpha (texte défilant dans le panneau d'affichage)
	 */
	INIT_LIGNE_ALPHA(0x0080), 
	/**
	 * Demande l'affichage de l'heure/date de l'appareil
	 * Si l'heure est en mode <b>numérique</b> (0), l'heure est affichée grâce aux panneaux d'affichage.
	 * Si l'heure est en mode <b>heure courante</b> (1), alors l'heure de l'appareil est affichée (heures, minutes, etc...)
	 * Si l'heure est en mode <b>diverse</b> (2), un compte est effectué par le chronomètre dont
	 * le handle est indiqué dans la variable HandleChrono.
	 * <ul>
	 * <li>Le <b>mode</b> est indiqué par la variable ModeHeure.</li>
	 * <li>Le <b>numéro</b> du chronomètre à afficher est indiqué par la variable HandleChrono.</li>
	 * <li>Le <b>format</b> d'affichage de la date est (YYMMDDhhmm), YY pour l'année, MM pour le mois, DD pour le jour, hh pour l'heure et mm pour les minutes en hexadécimal (BCD?).
	 * Le format hhmmss est utilisé en mode numérique. Les informations de date doivent être remplies avec 0 dans le cas du mode numérique.</li>
	 * </ul>
	 */
	SET_MODE_HEURE(0x0082), 
	/**
	 * Demande d'informations sur l'état de la batterie
	 */
	GET_NIVEAU_BATTERIE(0x0084), 
	/**
	 * Acquittement à la demande d'informations sur l'état de la batterie et branchement électrique des panneaux d'affichage
	 * <ul>
	 * <li>BatterieA correspond à la tension aux bornes de la première baterie</li>
	 * <li>BatterieB correspond à la tension aux bornes de la deuxième baterie</li>
	 * <li>BatterieC correspond à la tension aux bornes de la troisième baterie</li>
	 * <li>SecteurA à 1 si le secteur est présent sur la carte gérant la première batterie des panneaux d'affichage, 0 sinon</li>
	 * <li>SecteurB à 1 si le secteur est présent sur la carte gérant la deuxième batterie des panneaux d'affichage, 0 sinon</li>
	 * <li>SecteurC à 1 si le secteur est présent sur la carte gérant la troisième batterie des panneaux d'affichage, 0 sinon</li>
	 * </ul>
	 * La tension réelle de la batterie s'obtient en multipliant la tension reçue par la trame par 0,05. La présence secteur
	 * détermine si le câble de la batterie a été branché.
	 */
	GET_ETAT_ALIMENTATIONS_ACK(0x0085), 
	/**
	 * Demande de la date et l'heure
	 */
	GET_DATE_HEURE(0x0086), 
	/**
	 * Trame d'acquittement liée à la date et l'heure en format "HhNmMsS (string)"
	 * <ul>
	 * <li>Sous-Trame\Reponse\InfosDateHeure</li>
	 * <li>L'heure et la date actuelles en format "HhNmMsS", où H=heure (00 à 23), N = minutes (00 à 59), M=mois (00 à 12), S=seconde (00 à 59)</li>
	 * </ul>
	 */
	GET_DATE_HEURE_ACK(0x0087), 
	/**
	 * Modification de la date et l'heure
	 * <ul>
	 * <li>SousTrame\Reponse\InfosDateHeure</li>
	 * <li>L'heure et la date actuelles en format "HhNmMsS" avec les caractères suivants: H=heure(00 à 23), N = minutes(00 à 59), M=mois(00 à 12), S=seconde(00 à 59)</li>
	 * </ul>
	 */
	SET_DATE_HEURE(0x0088), 
	/**
	 * Mise à jour de la date et l'heure de l'horloge tick en changeant le service NTP
	 * <ul>
	 * <li>SousTrame\Reponse\InfosDateHeure</li>
	 * <li>L'heure et la date actuelles en format "HhNmMsS" avec les caractères suivants: H=heure(00 à 23), N = minutes(00 à 59), M=mois(00 à 12), S=seconde(00 à 59)</li>
	 * </ul>
	 */
	UPDATE_DATE_HEURE(0x0089), 
	/**
	 * Trame d'envoi d'état des connexions aux panneaux.
	 */
	GET_ETAT_COM_PANNEAU(0x008A), 
	/**
	 * Trame d'acquittement de la trame "GetEtatComPanneaux" du Module Impulsionnel
	 */
	GET_ETAT_COM_PANNEAU_ACK(0x008B), 
	/**
	 * Trame d'envoi de consigne de luminosité des panneaux d'affichage. 0 = panneau éteint, 15 = luminosité maximale. Les valeurs
	 * comprises entre 1 et 15-1 donnent un pourcentage en relation à la variable de consigne du panneau d'affichage.
	 */
	SET_LUMINOSITE_PANNEAU(0x008C), 
	/**
	 * Trame de requête de la luminosité des panneaux.
	 */
	GET_LUMINOSITE_PANNEAU(0x008E), 
	/**
	 * Acquittement à la demande d'informations sur l'état des panneaux d'affichage.
	 * Les 8 <b>ZONE</b> indiquent à 1 que la zone à l'indice de l'octet est défectueuse.
	 * Les variables <b>Défaut*, Zone*PC et Luminosité*</b> à 1 indiquent qu'un défaut est présent sur le panneau.
	 */
	GET_LUMINOSITE_PANNEAU_ACK(0x008F), 
	/**
	 * Envoi de la configuration du panneau. Les panneaux compatibles sont TWS, Rosasse, DMX et tout ensemble de panneaux radio.
	 * Si la connexion des panneaux est directement liée à l'appareil (touch screen), retourner la trame ACK ou NACK. En revanche,
	 * si la configuration des panneaux se déroulent sur une carte réseau (WiFi ou Ethernet), ne rien envoyer.
	 */
	SET_PARAM_COM_PANNEAU(0x0090), 
	/**
	 * Trame de demande d'informations sur la configuration des panneaux; remplir le tableau "Panneaux" avec les valeurs actuelles (protocoles, vitesse de connexion, port utilisé...)
	 */
	GET_PARAM_COM_PANNEAU(0x0091), 
	/**
	 * Acquittement à la demande d'informations sur la configuration des panneaux
	 */
	GET_PARAM_COM_PANNEAU_ACK(0x0092), 
	/**
	 * Trame de changement de configuration des panneaux
	 */
	SET_TYPE_PANNEAU(0x0093), 
	/**
	 * Trame de demande du type de panneau utilisé (Rosasse, TWS, DMX...)
	 */
	GET_TYPE_PANNEAU(0x0094), 
	/**
	 * Acquittement à la demande du type de panneau (Rosasse, TWS, DMX...)
	 */
	GET_TYPE_PANNEAU_ACK(0x0095), 
	/**
	 * Envoi des zones d'affichage vers les panneaux.
	 */
	SET_ZONE_AFFICHAGE_PANNEAU(0x0096), 
	/**
	 * Demande des zones d'affichage dans les panneaux.
	 */
	GET_ZONE_AFFICHAGE_PANNEAU(0x0097), 
	/**
	 * Acquittement à la demande des zones d'affichage dans les panneaux.
	 */
	GET_ZONE_AFFICHAGE_PANNEAU_ACK(0x0098), 
	/**
	 * Message demandant au panneau et au contrôleur de mettre en œuvre un mode de test.
	 */
	SET_TEST_PANNEAU(0x009A), 
	/**
	 * Acquittement de la trame SetParamComPanneau ou ControleurSport indiquant que la configuration des panneaux s'est correctement effectuée.
	 */
	SET_PARAM_COM_PANNEAU_ACK(0x009B), 
	/**
	 * Acquittement de la trame SetParamComPanneau ou ControleurSport indiquant que la configuration des panneaux ne s'est pas correctement effectuée.
	 */
	SET_PARAM_COM_PANNEAU_NACK(0x009C), 
	/**
	 * Demande de configuration de l'appareil.
	 */
	GET_CONFIG_PUPITRE(0x009D), 
	/**
	 * Acquittement de la demande de configuration de l'appareil.
	 */
	GET_CONFIG_PUPITRE_ACK(0x009E), 
	/**
	 * Detection de la presence secteur
	 */
	PRESENCE_SECTEUR(17),
	/**
	 * Réinitialisation des utilisateurs
	 */
	RESET_USER_DATA(18),
	/**
	 * Détection d'erreur de transfert
	 * En réponse de toutes les trames de commande, si la trame envoyée a été bien reçue et traitée (pas d'erreur protocolaire)
	 */
	RESET( 0x00FF),
	
	/**
	 * Change le mode de fonctionnement de l'appareil
	 */
	SET_MODE_PUPITRE(0x009F),

	/**
	 * Lancement de l'animation
	 */
	LOAD_BOOT_ANIM(0x00C2),

	/**
	 * Lancement de l'animation
	 */
	LOAD_BOOT_ANIM_ACK(0x00C3),
	
	/**
	 * Lancement de l'animation
	 */
	LOAD_BOOT_ANIM_NACK(0x00C4),

	/**
	 * Demande d'allumage à la carte d'affichage
	 */
	SET_BACKLIGHT_LUMINOSITY(0x00C5),

	/**
	 * Demande de valeur du PWM lors de l'allumage ou de la mise en veille
	 */
	GET_BACKLIGHT_LUMINOSITY(0x00C6),

	/**
	 * Valeur du PWM gérant l'allumage /extinction de l'écran
	 */
	GET_BACKLIGHT_LUMINOSITY_ACK(0x00C7),

	/**
	 * Règle la vitesse du ventilateur
	 */
	E_PROTOC_SET_FAN_SPEED(0x0070),

	/**
	 * Action de mise à jour des données mesurées par la sonde de luminosité
	 */
	E_PROTOC_PM_SET_CONFIG_BKL(0x00D0),

	/**
	 * Informations liées à un changement de mode
	 */
	E_PROTOC_PM_STATUS_EVENEMENT(0x00D1),

	/**
	 * Action de réveil ou d'extinction de l'écran (Daemon vers CPU)
	 */
	E_PROTOC_WAKE_UP_BOARD(0x00D2),

	/**
	 * Demande de la version du microcontrôleur
	 */
	DEMANDE_VERSION_M0(0x000B),

	/**
	 * Acuittement de la demande de la version du microcontrôleur
	 */
	DEMANDE_VERSION_M0_ACK(0x000C),

	/**
	 * Récupère la version du daemon
	 */
	GET_VERSION_DAEMON(0x00EE),
	
	/**
	 * Récupère la version du daemon
	 */
	GET_VERSION_DAEMON_ACK(0x00EF),

	/**
	 * Demande au daemon de basculer le port ADB en mode IP
	 */
	ADB_BY_IP(0x00C0),

	/**
	 * Définit le mode avec lequel l'écran déporté doit fonctionner
	 */
	HDMI_SET_MODE(0x00E3),

	/**
	 * Récupère le mode avec lequel l'écran déporté fonctionne
	 */
	HDMI_GET_MODE(0x00E4),

	/**
	 * Acquittement de la récupération du mode avec lequel l'écrn déporté fonctionne
	 */
	HDMI_GET_MODE_ACK(0x00E5),

	/**
	 * Keep alive du daemon (gestion déconnexion se basant sur heartbeat)
	 */
	DAEMON_ALIVE(0x00EC),
	
	/**
	 * Acquittement du Keep alive du daemon (gestion déconnexion se basant sur heartbeat)
	 */
	DAEMON_ALIVE_ACK(0x00ED),
	
	/**
	 * Contrôle de l'état du port USB
	 */
	PROTOC_USB_STATUS_EVENEMENT(0x00B9),
	
	/**
	 * Indication d'état de la connexion
	 */
	E_PROTOC_NETWORK_STATUS_EVENEMENT(0x00B7),
	
	/**
	 * Régle l'option d'attribution de l'adresse IP
	 */
	E_PROTOC_NETWORK_ETHERNET_SET_MODE(0x00AB),
	
	/**
	 * Lance la procédure de mise à jour logiciel
	 */
	E_PROTOC_START_UPDATE(0x00C8),
	
	/**
	 * Informations liées à la procédure de flashage de l'écran déporté
	 */
	E_PROTOC_UPDATE_STATUS(0x00C9),
	
	/**
	 * Demande du résultat de la dernière mise à jour
	 */
	E_PROTOC_UPDATE_GET_RESULT(0x00CA),
	
	/**
	 * Acquittement de la demande du résultat de la dernière mise à jour
	 */
	E_PROTOC_UPDATE_GET_RESULT_ACK(0x00CB),
	
	/**
	 * Met à jour le nom d'équipement de l'écran déporté
	 */
	E_PROTOC_HOSTNAME_SET(0x00A8),
	
	/**
	 * Demande de récupération du nom de l'équipement de l'écran déporté
	 */
	E_PROTOC_HOSTNAME_GET(0x00A9),
	
	/**
	 * Acquittement de la requête de récupération son nom
	 */
	E_PROTOC_HOSTNAME_GET_ACK(0x00AA),
	
	/**
	 * Nom de l'équipement mis à jour
	 */
	E_PROTOC_HOSTNAME_SET_ACK(0x00F2),
	
	/**
	 * Mise à jour du nom de l'équipement refusée
	 */
	E_PROTOC_HOSTNAME_SET_NACK(0x00F3),
	
	/**
	 * Résultats de la recherche Wi-Fi
	 */
	E_PROTOC_NETWORK_WIFI_SCAN_RESULTS_EVT(0x00B8),
	
	/**
	 * Demande de changer le mode d'utilisation avec lequel le Wi-Fi doit fonctionner
	 */
	E_PROTOC_NETWORK_WIFI_SET_MODE(0x00AE),
	
	/**
	 * Demande de récupérer le mode d'utilisation du Wi-Fi
	 */
	E_PROTOC_NETWORK_WIFI_GET_MODE(0x00AF),
	
	/**
	 * Acquittement de la récupération du mode du Wi-Fi
	 */
	E_PROTOC_NETWORK_WIFI_GET_MODE_ACK(0x00B0),
	
	/**
	 * Demande de récupérer le mode d'utilisation de l'Ethernet
	 */
	E_PROTOC_NETWORK_ETHERNET_GET_MODE(0x00AC),
	
	/**
	 * Acquittement de la récupération du mode d'utilisation de l'Ethernet
	 */
	E_PROTOC_NETWORK_ETHERNET_GET_MODE_ACK(0x00AD),
	
	/**
	 * Demande de récupération des informations Wi-Fi
	 */
	E_PROTOC_NETWORK_WIFI_GET_STATUS(0x00BC),
	
	/**
	 * Acquittement de la récupération des informations Wi-Fi
	 */
	E_PROTOC_NETWORK_WIFI_GET_STATUS_ACK(0x00BD),
	
	/**
	 * Demande d'écriture du SSID
	 */
	E_PROTOC_NETWORK_WIFI_SET_SSID(0x00b1),
	
	/**
	 * Demande de lecture du SSID
	 */
	E_PROTOC_NETWORK_WIFI_GET_SSID(0x00b2),
	
	/**
	 * Acquittement de la récupération du SSID
	 */
	E_PROTOC_NETWORK_WIFI_GET_SSID_ACK(0x00b3),
	
	/**
	 * Demande de lecture du mot de passe
	 */
	E_PROTOC_NETWORK_WIFI_GET_PASSWORD(0x00b5),
	
	/**
	 * Acquittement de la récupération du mot de passe
	 */
	E_PROTOC_NETWORK_WIFI_GET_PASSWORD_ACK(0x00b6),
	
	/**
	 * Demande d'écriture du mot de passe
	 */
	E_PROTOC_NETWORK_WIFI_SET_PASSWORD(0x00b4),
	
	/**
	 * Changement de configuration validée
	 */
	E_PROTOC_NETWORK_WIFI_SET_MODE_ACK(0x00BA),
	
	/**
	 * Changement de configuration refusée
	 */
	E_PROTOC_NETWORK_WIFI_SET_MODE_NACK(0x00BE),
	
	/**
	 * Demande de recherche Wi-Fi
	 */
	E_PROTOC_NETWORK_WIFI_SCAN(0x00BB),
	
	/**
	 * Demande du numéro de série de l'écran déporté
	 */
	E_PROTOC_GET_SERIAL_NUMBER(0x00E6),
	
	/**
	 * Acquittement à la demande du numéro de série de l'écran déporté
	 */
	E_PROTOC_GET_SERIAL_NUMBER_ACK(0x00E7),
	
	/**
	 * Définit le numéro de série de l'écran déporté
	 */
	E_PROTOC_SET_SERIAL_NUMBER(0x00E8),
	
	/**
	 * Définit le volume de l'appareil
	 */
	E_PROTOC_AUDIO_SET_VOLUME(0x00A0),
	
	/**
	 * Demande de récupération du volume de l'appareil
	 */
	E_PROTOC_AUDIO_GET_VOLUME(0x00A1),
	
	/**
	 * Acquittement de la demande de récupération du volume de l'appareil
	 */
	E_PROTOC_AUDIO_GET_VOLUME_ACK(0x00A2),
	
	/**
	 * Régle le mode du mute audio de l'appareil
	 */
	E_PROTOC_AUDIO_SET_MUTE(0x00A3),
	
	/**
	 * Demande de l'état du mute audio du device
	 */
	E_PROTOC_AUDIO_GET_MUTE(0x00A4),
	
	/**
	 * Acquittement de la demande de l'état du mute audio du device
	 */
	E_PROTOC_AUDIO_GET_MUTE_ACK(0x00A5),
	
	/**
	 * Lance la lecture d'un fichier audio
	 */
	E_PROTOC_AUDIO_PLAYER_PLAY(0x00A6),
	
	/**
	 * Arrète la lecture d'un fichier audio
	 */
	E_PROTOC_AUDIO_PLAYER_STOP(0x00A7),
	
	/**
	 * Passe en mode configuration
	 */
	E_PROTOC_PANNEAU_CONFIG_ENTER(0x1000),
	
	/**
	 * Quitte le mode configuration
	 */
	E_PROTOC_PANNEAU_CONFIG_EXIT(0x1001),
	
	/**
	 * Démarre le recensement des panneaux
	 */
	E_PROTOC_PANNEAU_CONFIG_RECENSEMENT_START(0x1014),
	
	/**
	 * Stoppe le recensement des panneaux
	 */
	E_PROTOC_PANNEAU_CONFIG_RECENSEMENT_STOP(0x1015),
	
	/**
	 * Demande à un modem de passer en mode localisation
	 */
	E_PROTOC_PANNEAU_CONFIG_LOCALISATION(0x1017),
	
	/**
	 * Demande à un modem de passer en mode setup
	 */
	E_PROTOC_PANNEAU_CONFIG_SET_DEFAULT(0x100A),
	
	/**
	 * Demande à un modem de redemarrer
	 */
	E_PROTOC_PANNEAU_CONFIG_RESET(0x1018),
	
	/**
	 * Demande de lecture de la version du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_VERSION(0x1002),
	
	/**
	 * Acquittement de la demande de lecture de la version du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_VERSION_ACK(0x1003),
	
	/**
	 * Demande de lecture de la version du zigbee du modem
	 */
	E_PROTOC_PANNEAU_CONFIG_MODEM_VERSION(0x1004),
	
	/**
	 * Acquittement de la demande de lecture de la version du zigbee du modem
	 */
	E_PROTOC_PANNEAU_CONFIG_MODEM_VERSION_ACK(0x1005),
	
	/**
	 * Demande de mise à jour du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE(0x1006),
	
	/**
	 * Annulation d'une demande de mise à jour du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STOP(0x1007),
	
	/**
	 * Demande d'écriture de la configuration de la carte dans la variable du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_SET_BOARD(0x100B),
	
	/**
	 * Demande de lecture de la configuration de la carte dans la variable du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_GET_BOARD(0x100C),
	
	/**
	 * Acquittement de la demande de lecture de la configuration de la carte dans la variable du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_GET_BOARD_ACK(0x100D),
	
	/**
	 * Demande d'écriture de la configuration du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_SET_PARAM(0x100E),
	
	/**
	 * Demande de lecture de la configuration du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_GET_PARAM(0x100F),
	
	/**
	 * Acquittement de la demande de lecture de la configuration du module zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_GET_PARAM_ACK(0x1010),
	
	/**
	 * Mise à jour du nom, hostname, etc.
	 */
	E_PROTOC_PANNEAU_CONFIG_SET_MODEM_CONFIG(0x1011),
	
	/**
	 * Demande de récupération du nom, hostname, etc.
	 */
	E_PROTOC_PANNEAU_CONFIG_GET_MODEM_CONFIG(0x1012),
	
	/**
	 * Acquittement de la récupération du nom, hostname, etc. depuis le modem
	 */
	E_PROTOC_PANNEAU_CONFIG_GET_MODEM_CONFIG_ACK(0x1013),
	
	/**
	 * Envoi d'une commande ou un texte à un panneau
	 */
	E_PROTOC_PANNEAU_TEST_START(0x1100),
	
	/**
	 * Envoi d'une commande ou un texte à un panneau
	 */
	E_PROTOC_PANNEAU_TEST_CHANGE_MODE(0x1101),
	
	/**
	 * Envoi d'une commande ou un texte à un panneau
	 */
	E_PROTOC_PANNEAU_TEST_LINE_FLUSH(0x1102),
	
	/**
	 * Envoi d'une commande ou un texte à un panneau
	 */
	E_PROTOC_PANNEAU_TEST_LINE_CLEAN(0x1103),
	
	/**
	 * Envoi d'une commande ou un texte à un panneau
	 */
	E_PROTOC_PANNEAU_TEST_SET_OPTIONS(0x1104),
	
	/**
	 * Changement du mode de fonctionnement du CEM
	 */
	E_PROTOC_CEM_MODE(0x2000),
	
	/**
	 * Erreur survenue sur la connexion
	 */
	E_PROTOC_CEM_CONNECTION_ERROR_EVENT(0x2001),
	
	/**
	 * Demande d'export des logs
	 */
	E_PROTOC_EXPORT_LOG(0x2100),
	
	/**
	 * Acquittement de l'export des logs, avec le chemin du fichier exporté
	 */
	E_PROTOC_EXPORT_LOG_ACK(0x2101),
	
	/**
	 * Export des logs refusé
	 */
	E_PROTOC_EXPORT_LOG_NACK(0x2102),
	
	/**
	 * Active ou désactive les logs
	 */
	E_PROTOC_SET_LOG_ENABLE(0x2103),
	
	/**
	 * Acquittement de l'activation des logs
	 */
	E_PROTOC_SET_LOG_ENABLE_ACK(0x2104),
	
	/**
	 * Activation des logs refusée
	 */
	E_PROTOC_SET_LOG_ENABLE_NACK(0x2105),
	
	/**
	 * Définit la résolution et le taux de rafraîchissement de la sortie HDMI
	 */
	E_PROTOC_HDMI_SET_RESOLUTION(0x3000),
	
	/**
	 * Acquittement du changement de résolution HDMI
	 */
	E_PROTOC_HDMI_SET_RESOLUTION_ACK(0x3001),
	
	/**
	 * Changement de résolution HDMI refusé
	 */
	E_PROTOC_HDMI_SET_RESOLUTION_NACK(0x3002),
	
	/**
	 * Demande de la résolution courante de la sortie HDMI
	 */
	E_PROTOC_HDMI_GET_RESOLUTION(0x3003),
	
	/**
	 * Acquittement de la demande de résolution HDMI
	 */
	E_PROTOC_HDMI_GET_RESOLUTION_ACK(0x3004),
	
	/**
	 * Demande des taux de rafraîchissement possibles pour une résolution HDMI
	 */
	E_PROTOC_HDMI_GET_REFRESH_RATE_LIST(0x3005),
	
	/**
	 * Acquittement de la demande des taux de rafraîchissement HDMI
	 */
	E_PROTOC_HDMI_GET_REFRESH_RATE_LIST_ACK(0x3006),
	
	/**
	 * Demande des taux de rafraîchissement HDMI refusée
	 */
	E_PROTOC_HDMI_GET_REFRESH_RATE_LIST_NACK(0x3007),
	
	/**
	 * Chargement du firmware dans la carte zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_STATUS_EVENT(0x1008),
	
	/**
	 * Chargement du firmware dans la carte zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_RESULT_EVENT(0x1009),
	
	/**
	 * Passage en mode configuration
	 */
	E_PROTOC_PANNEAU_CONFIG_ENTER_DONE_EVENT(0x1019),
	
	/**
	 * Passage au mode après la configuration
	 */
	E_PROTOC_PANNEAU_CONFIG_EXIT_DONE_EVENT(0x1020),
	
	/**
	 * Fréquence de transfert de l'update zigbee
	 */
	E_PROTOC_PANNEAU_CONFIG_UPDATE_FIRMWARE_SPEED_EVENT(0x1021),
	
	/**
	 * Carte trouvée pendant le recensement
	 */
	E_PROTOC_PANNEAU_CONFIG_BOARD_EVENT(0x1016);
	
	/**
	 * Command code carried by the frame, set only by the constructor. Codes run from 0x000B up to
	 * 0x3007, so they must stay int: a byte cast would fold the 0x1000 and 0x2000 blocks onto low
	 * codes, e.g. (byte) 0x1001 is 0x01. PRESENCE_SECTEUR and RESET_USER_DATA are written in
	 * decimal; 17 is 0x11 and 18 is 0x12, and neither clashes with another constant.
	 */
	private int protocole;
	
	
	/**
	 * Retourne l'enum correspondant à l'id passé en paramètre
	 * @param protocole protocole in hexa
	 * @return l'enum correspondant à l'id passé en paramètre (type decimal)
	 */
	public static EnumTrame findById(final int protocole) {
		// Linear scan over a fresh copy of values() in declaration order, so cost grows with the
		// number of constants. The first constant whose code matches is returned. Codes are
		// currently all distinct, so order does not matter; if a code were ever reused, the
		// constant declared earlier would win and the later one could never be found by code.
		for (final EnumTrame e : EnumTrame.values()) {
			// The comparison uses the full int. A code read from a signed byte must be widened
			// without sign extension: 0xFD read as a byte is -3 and would not match ACK, while (b
			// & 0xFF) gives 253, which does.
			if (e.getProtocole() == protocole) { return e; }
		}
		// An unknown code yields null, not an exception, so callers must check the result before
		// using it. A switch on a null enum throws NullPointerException.
		return null;
	}

	
	/**
	 * Enum constructors are implicitly private, so each constant's code is fixed once, when the
	 * class is initialised.
	 */
	EnumTrame(final int protocole) {
		this.protocole = protocole;
	}
	
	/**
	 * @return  protocole in hexa
	 */
	public int getProtocole() {
		// Despite the javadoc, the int has no base: 0x0032 and 50 are the same value. Hex
		// formatting is up to the caller.
		return this.protocole;
	}
	
	/**
	 * Returns the same field as getProtocole, so the two are interchangeable and must stay in step
	 * if either changes.
	 */
	public int getProtocoleInt() {
		return this.protocole;
	}
	
}
