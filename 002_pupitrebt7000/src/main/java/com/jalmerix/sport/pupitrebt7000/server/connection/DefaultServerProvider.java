/*
 * Runs client commands by reflection. A DataClientSend names a service class, a method name and
 * its arguments. The implementation comes from a per-instance cache or from the ServiceFacade
 * getter named "get" plus the class's simple name. The method is then chosen by name and argument
 * count, and invoked. The result, or an error with its flag set, goes back in a DataServerSend
 * that carries the command id.
 */
package com.jalmerix.sport.pupitrebt7000.server.connection;

import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.impl.ServiceImpl;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataClientSend;
import com.jalmerix.sport.pupitrebt7000.share.exchange.DataServerSend;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;
import com.jalmerix.sport.pupitrebt7000.share.service.BoardService;
import com.jalmerix.sport.pupitrebt7000.share.service.GlobalService;
import com.jalmerix.sport.pupitrebt7000.share.service.SportService;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DefaultServerProvider implements ServerProvider {

    /**
     * Filled lazily with one entry per requested class; sport entries are replaced with the
     * current sport service on each lookup.
     */
    private Map<Class, ServiceImpl> cacheService = new HashMap<Class, ServiceImpl>();

    @Override
    public DataServerSend executeClientCommand(DataClientSend command) {
        int idCommand = command.getId();
        DataServerSend respons;
        try {
            ServiceImpl serv = getServiceImpl(command.getService());
            Method method = null;
            if (command.getArguments() != null) {
                // Matching uses only the name and the argument count, not the parameter types;
                // when several overloads match, the last one in the getMethods array is used.
                for (Method vMethod : serv.getClass().getMethods()) {
                    if (vMethod.getName().equals(command.getMethod())) {
                        if (vMethod.getParameterTypes().length == command.getArguments().length) {
                            method = vMethod;
                        }
                    }
                }
            } else {
                // With null arguments only a public no-argument method matches; if there is none,
                // getMethod throws and the command returns an error.
                method = serv.getClass().getMethod(command.getMethod());
            }
            if (method == null) {
                if (Log.server.ACTIVATE) {
                    Log.server.debug("Impossible de trouver la méthode " + command.getMethod()
                            + " sur le service " + command.getService());
                }
                respons = new DataServerSend(idCommand, true, "Impossible de trouver la méthode "
                        + command.getMethod() + " sur le service " + command.getService());
            } else {
                // invoke wraps any exception thrown by the service method in
                // InvocationTargetException, which the catch below turns into an error response.
                respons = new DataServerSend(idCommand, false, method.invoke(serv, command.getArguments()));
            }
        } catch (Exception except) {
            if (Log.server.ACTIVATE) {
                Log.server.error("Erreur lors de l'exécution du service", except);
            }
            // The command id is kept so the client can match this error, sent with a null payload,
            // to its request.
            respons = new DataServerSend(idCommand, true, null);
        }
        return respons;
    }

    /**
     * Retourne l'implémentation du service demandé par un client distant,
     * depuis le cache ou via le getter correspondant de ServiceFacade.
     */
    private ServiceImpl getServiceImpl(Class clazz) {
        ServiceImpl ret = null;

        ret = getServiceFromCache(clazz);
        if (ret == null) {
            Method method;
            try {
                // For example, GlobalService resolves to getGlobalService; a missing getter or a
                // failed cast becomes a RuntimeException.
                method = ServiceFacade.INSTANCE.getClass().getMethod("get" + clazz.getSimpleName());
                ret = (ServiceImpl) method.invoke(ServiceFacade.INSTANCE);
                cacheService.put(clazz, ret);
            } catch (Exception e) {
                throw new RuntimeException("Impossible de créer une instance de " + clazz, e);
            }
        }
        return ret;
    }

    private ServiceImpl getServiceFromCache(Class clazz) {
        // the sport service is refreshed with the current one when the SportService interface or the sport package is asked
        if (clazz.getName().equals(SportService.class.getName()) || clazz.getName().equals(SportService.class.getName().substring(0, SportService.class.getName().lastIndexOf(".") + 1).concat("sport"))) {
            cacheService.put(clazz, (ServiceImpl) ServiceFacade.INSTANCE.getGlobalService().getCurrentSportService());
        }
        return cacheService.get(clazz);
    }

    public boolean isSportServiceOrGlobalService(Class clazz) {
        ServiceImpl ret = getServiceImpl(clazz);
        // True when the resolved implementation is a SportService, a GlobalService or a
        // BoardService; an unknown class throws instead of returning false.
        return ((ret != null && ((ret instanceof SportService
                || ret instanceof GlobalService)) || (ret instanceof BoardService)));
    }
}
