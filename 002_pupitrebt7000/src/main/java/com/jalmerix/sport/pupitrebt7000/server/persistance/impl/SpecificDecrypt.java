package com.jalmerix.sport.pupitrebt7000.server.persistance.impl;

import com.jalmerix.sport.pupitrebt7000.server.model.sport.ConfigModel;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class SpecificDecrypt {

    /**
     * @param config config dont on veut récupéré les parmètre long
     * @return retourne la config dont les valeurs des param longs sont converties en Long
     */
    public ConfigModel getParamLongConfig(final ConfigModel config) {

        final Iterator<Entry<Integer, Object>> entry = config.getValues().entrySet().iterator();
        Entry<Integer, Object> entryCurrent = null;
        try {
            while (entry.hasNext()) {
                entryCurrent = entry.next();
                if (config.getTypeSport().getId() != EnumSport.PUPITRE.getId()) {//Si ce sont des param longs du sport, on convertit leur valeur en Long
                    // For sport configs, the sport's own service decides which keys hold long
                    // values. Pupitre configs are handled in the else branch.
                    if (ServiceFacade.INSTANCE.getSessionGlobalService().getSportServiceByEnumSport(config.getTypeSport()).isParamLongConfig(entryCurrent.getKey())) {
                        // Casting through Number accepts any numeric type, e.g. Integer 90 becomes
                        // 90L and Double 1.7 becomes 1L. A value that is not a Number throws
                        // ClassCastException, which the catch below handles.
                        final Long countDown = ((Number) entryCurrent.getValue()).longValue();
                        config.getValues().remove(entryCurrent);
                        config.getValues().put(entryCurrent.getKey(), countDown);
                    }
                } else {//dans le cadre du pupitre, c'est le service pupitre qui indique les param longs
                    if (ServiceFacade.INSTANCE.getPupitreService().isParamLongConfig(entryCurrent.getKey())) {
                        final Long valueLong = ((Number) entryCurrent.getValue()).longValue();
                        config.getValues().remove(entryCurrent);
                        config.getValues().put(entryCurrent.getKey(), valueLong);
                    }
                }
            }
        } catch (final Exception e) {
            // The first failure ends the loop, so entries after it stay unconverted. Nothing is
            // rethrown, and the same config instance is still returned. entryCurrent is null only
            // if the failure came before any entry was read.
            if (entryCurrent != null) {
                if (Log.server.ACTIVATE) {
                    Log.server.error("Erreur lors de la lecture du param " + entryCurrent.getKey() + "[" + ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(entryCurrent.getKey()) + "]"//
                            + "\nValeur : " + entryCurrent.getValue() //
                            + "\n" + "\n" + config, e);
                }
            } else if (Log.server.ACTIVATE) {
                Log.server.error("Erreur lors de la lecture du param inconu", e);
            }
        }
        return config;
    }
}
