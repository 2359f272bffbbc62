package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xEE extends Trame {
     /**************************************************************************************************
      *
      * Constructeur/Destructeur
      *
      **************************************************************************************************/

     /**
      * Commande EE de la com 232
      */
     public Trame0xEE() {
          super(EnumTrame.GET_VERSION_DAEMON);
     }

     @Override
     protected byte[] encodeDatas() {
          return null;
     }

     @Override
     protected void decodeDatas(byte[] rawData) {
          // Rien à faire car il n'y a rien d'autre à décoder mais la méthode est requise.
     }

     @Override
     public String toString() {
          final StringBuilder sb = new StringBuilder("Trame0xEE{");
          sb.append('}');
          return sb.toString();
     }

}
