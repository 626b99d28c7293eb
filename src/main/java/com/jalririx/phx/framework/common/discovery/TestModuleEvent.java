package com.jalririx.phx.framework.common.discovery;

import com.jalririx.phx.framework.common.connect.ConnectionTargetNode;
import com.jalririx.phx.framework.common.event.Event;

//
// This class captures the event updates for a Test Module
//

public class TestModuleEvent extends Event {

    /**
     * For test module events. Event type for a card being inserted.
     */
    public static final String ADD_CARD_INSERTED = "Add Event in the Case the Card is Inserted ";

    /**
     * For test module events. Event type for a card being powered up.
     */
    public static final String ADD_CARD_POWERED_UP = "Add Event in Case the Card is Powered Up";

    /**
     * For test module events. Event type for an update when a card is powered up.
     */
    public static final String UPDATE_CARD_POWERED_UP = " Update Event in the Case the Card is Powered Up ";

    /**
     * For test module events. Event type for an update when a card is powered down.
     */
    public static final String UPDATE_CARD_POWERED_DOWN = "Update Event when the Card is Powered Down";

    /**
     * For test module events. Event type for a card being removed.
     */
    public static final String DELETE_CARD_REMOVED = "Delete Event when card is removed";

    /**
     * This stays null when the event is built from a ConnectionTargetNode only.
     */
    protected TestModuleNode tmNode = null;
    private String status = null;
    private ConnectionTargetNode target = null;

    /**
     * Creates a new TestModuleEvent instance.
     * 
     * @param source The TestModuleNode that was either inserted, removed or updated
     * @param type The type of event.
     */
    public TestModuleEvent(TestModuleNode source, String type) {
        // The event source is the test module, and this is what TestModuleEventListener casts
        // back.
        super(source);
        tmNode = source;
        // eventType is inherited from Event. The ADD_/UPDATE_/DELETE_ constants above are
        // descriptive phrases, not Event's ADD_EVENT, REMOVE_EVENT and UPDATE_EVENT that
        // TestModuleEventListener matches.
        eventType = type;
    }

    /**
     * Creates a new TestModuleEvent instance for a test module and one of its connection targets.
     * 
     * @param tm The TestModuleNode the originator of this event.
     * @param target The connection target associated with the event.
     * @param type The type of event.
     * @param status The status of the event.
     */
    public TestModuleEvent(TestModuleNode tm, ConnectionTargetNode target, String type, String status) {
        super(tm);
        tmNode = tm;
        this.target = target;
        eventType = type;
        this.status = status;
    }

    /**
     * Creates a new TestModuleEvent instance for a connection target only; no TestModuleNode is set.
     * 
     * @param target The ConnectionTargetNode the originator of this event.
     * @param type The type of event.
     */

    public TestModuleEvent(ConnectionTargetNode target, String type) {
        // Here the source is a ConnectionTargetNode, so a listener's cast of the source to
        // TestModuleNode can fail.
        super(target);
        this.target = target;
        eventType = type;
    }

    public void setTestModuleNode(TestModuleNode node) {
        tmNode = node;
    }

    public TestModuleNode getTestModuleNode() {
        return tmNode;
    }

    public void setStatus(String status) {
        this.status = status;
    }
    
    public String getStatus() {
        return status;
    }

    /**
     * @return The ConnectionTargetNode associated with the event. If null is returned, use the TestModuleNode returned
     *         from getTestModuleNode() for information about the card.
     */

    public ConnectionTargetNode getTarget() {
        return target;
    }

    public String toString() {
        // Each part that is null prints as "null" rather than throwing.
        return super.toString() + "\ntest module = " + (tmNode == null ? null : tmNode.getFqn()) + "\ntarget = "
                + (target == null ? null : target.getFqn()) + "\ntarget state = "
                + (target == null ? null : target.getTargetState()) + "\nevent detail = "
                + (target == null ? null : target.getEventDetail());
    }

}
