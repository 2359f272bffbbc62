package com.jalmerix.sport.pupitrebt7000.server.communication.trame;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumTrame;

public class Trame0xFE extends Trame {
     /**************************************************************************************************
      *
      * URI Dans le protocole 232
      *
      **************************************************************************************************/

     private boolean emulated = false;

     /**************************************************************************************************
      *
      * Constructeur/Destructeur
      *
      **************************************************************************************************/

     /**
      * Commande FE de la com 232
      */
     public Trame0xFE() {
          super(EnumTrame.NACK);
     }

     /**
      * Commande FE de la com 232 a créer à partir de données
      */
     public Trame0xFE(byte[] rawData) {
          super(rawData);
     }

     /**
      * Commande FE de la com 232
      *
      * @param emulated True si le NACK est généré
      */
     public Trame0xFE(boolean emulated) {
          this();
          this.emulated = emulated;
     }

     @Override
     protected byte[] encodeDatas() {
          return null;
     }

     @Override
     protected void decodeDatas(byte[] rawData) {
          // Rien à faire car il n'y a rien d'autre à décoder mais la méthode est requise.
     }

     /**************************************************************************************************
      *
      * Les getters/setters
      *
      **************************************************************************************************/

     public boolean isEmulated() {
          return emulated;
     }

     public void setEmulated(boolean emulated) {
          this.emulated = emulated;
     }

     @Override
     public String toString() {
          final StringBuilder sb = new StringBuilder("Trame0xFE{");
          sb.append("emulated=").append(emulated);
          sb.append('}');
          return sb.toString();
     }

}
