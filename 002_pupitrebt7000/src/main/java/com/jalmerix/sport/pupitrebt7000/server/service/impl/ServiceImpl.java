package com.jalmerix.sport.pupitrebt7000.server.service.impl;

import com.jalmerix.sport.pupitrebt7000.server.communication.trame.Trame;
import com.jalmerix.sport.pupitrebt7000.server.connection.ConnectionOnServerManager;
import com.jalmerix.sport.pupitrebt7000.server.persistance.FactoryModel;
import com.jalmerix.sport.pupitrebt7000.server.persistance.impl.FactoryModelImpl;
import com.jalmerix.sport.pupitrebt7000.server.service.ServiceFacade;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventService;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventServiceListener;
import com.jalmerix.sport.pupitrebt7000.server.service.eventservice.EventServiceManager;
import com.jalmerix.sport.pupitrebt7000.share.event.Event;
import com.jalmerix.sport.pupitrebt7000.share.event.impl.ParamEvent;
import com.jalmerix.sport.pupitrebt7000.share.log.Log;

import java.io.Serializable;

/**
 * This class corresponds to the implementation of a common service.
 * Defines basic operations that can only be accessed by the server.
 */
public abstract class ServiceImpl implements EventServiceListener {

    /**
     * The model factory for database access
     */
    private static final FactoryModel factory = new FactoryModelImpl();

    /**
     * Whether periodic actions are currently authorized, updated from the received EventService
     */
    protected boolean periodicActionsAuthorized = true;
    protected Trame trameResult = null;

    /**
     * Every subclass instance registers itself as an event service listener here, before the
     * subclass's own field initialisers and constructor body run.
     */
    protected ServiceImpl() {
        EventServiceManager.INSTANCE.addEventServiceListener(this);
    }

    /**
     * The factory is static, so all services share one database access object.
     */
    public FactoryModel getFactory() {
        return factory;
    }

    /**
     * Allows to send an {@code Event} to all clients.
     *
     * @param event the {@code Event} to be sent
     */
    protected void fireEvent(Event event) {
        if (Log.service.ACTIVATE) {
            Log.service.debug("EVENT " + event);
        }
        ConnectionOnServerManager.INSTANCE.sendEvent(event);
    }

    /**
     * The parameter name is looked up from the global session service and sent with the value.
     */
    void fireParamEvent(int idParam, Serializable value) {
        fireEvent(new ParamEvent(idParam, ServiceFacade.INSTANCE.getSessionGlobalService().getParamName(idParam), value));
    }

    /**
     * Allows sending an EventService to all instances of {@code ServiceImpl}.
     *
     * @param eventService the {@code EventService} to be sent
     */
    public void fireEventService(EventService eventService) {
        if (Log.service.ACTIVATE) {
            Log.service.debug("EVENTSERVICE " + eventService);
        }
        // The sending service is passed along with the event.
        EventServiceManager.INSTANCE.sendEventService(this, eventService);
    }

    @Override
    public void eventServiceReceived(EventService eventService) {
        // Subclasses that override this without calling super leave periodicActionsAuthorized at
        // its last value.
        periodicActionsAuthorized = eventService.isPeriodicActionsAuthorized();
    }

}
