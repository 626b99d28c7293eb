package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventListener;

/**
 * Dispatches ADD, DELETE and UPDATE events to the matching handler methods.
 */
public abstract class TestModuleEventListener implements EventListener {

    /**
     * Keeps the last source that was a TestModuleNode, so a non-matching event leaves the previous
     * module in place.
     */
    protected TestModuleNode tmNode = null;

    public void handleEvent(Event event) {

        // The event source is not always a TestModuleNode; in that case tmNode is left unchanged.
        try {
            tmNode = (TestModuleNode)event.getSource();

        } catch (ClassCastException ce) {
        }

        // Only the ADD, DELETE and UPDATE types are dispatched, and any other type is ignored. A null event type throws a NullPointerException.
        if (event.getEventType().equals(Event.ADD_EVENT)) {
            handleCreateTestModule();

        } else if (event.getEventType().equals(Event.REMOVE_EVENT)) {
            handleDeleteTestModule();

        } else if (event.getEventType().equals(Event.UPDATE_EVENT)) {
            handleUpdateTestModule();
        }
    }

    public abstract void handleCreateTestModule();

    public abstract void handleDeleteTestModule();

    public abstract void handleUpdateTestModule();
}
