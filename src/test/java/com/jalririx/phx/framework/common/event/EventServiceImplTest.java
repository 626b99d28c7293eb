/*
 * Exercises the event service from EventServiceFactory through three ways of registering a
 * listener: by queue alone, by queue and event types, and by queue and id. It also covers deleting
 * a listener and dropping events nobody hears. Delivery is asynchronous, so each test waits on an
 * EventRecorder with a timeout. Where a test must show that nothing more arrived, it sleeps first
 * and then recounts without waiting.
 */
package com.jalririx.phx.framework.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalririx.phx.framework.common.EventRecorder;

import java.util.List;

import org.junit.Test;

public class EventServiceImplTest {

	/**
	 * Each test fires on its own queue name, so listeners left registered by one test do not
	 * receive another test's events.
	 */
	private IEventService es = EventServiceFactory.getEventService();

	@Test
	public void listenersByQueueTypeAndIdGetExactlyTheirEvents() throws Exception {
		EventRecorder all = new EventRecorder();
		EventRecorder removeOrUpdate = new EventRecorder();
		EventRecorder byId = new EventRecorder();
		EventRecorder otherQueue = EventRecorder.on("OTHER_QUEUE");
		es.addEventListener("Q", all);
		es.addEventListener("Q", new String[] { Event.REMOVE_EVENT, Event.UPDATE_EVENT }, removeOrUpdate);
		es.addEventListener(1000L, "Q", byId);

		Event add = new Event("a", 1000L, null, Event.ADD_EVENT);
		// This event carries no id, so only the queue-wide and type-filtered listeners should get
		// it, not the listener registered for id 1000.
		Event update = new Event("u", null, Event.UPDATE_EVENT);
		Event other = new Event("o", 7L, null, Event.REMOVE_EVENT);
		es.fireEvent("Q", add);
		es.fireEvent("Q", update);
		es.fireEvent("Q", other);

		assertEquals(3, all.await(3, 5000).size());
		List typed = removeOrUpdate.await(2, 5000);
		assertEquals(2, typed.size());
		assertTrue(typed.contains(update) && typed.contains(other));
		List ided = byId.await(1, 5000);
		// Sleeping past the first delivery and then recounting with a zero wait shows that the id
		// listener got only the event carrying its id.
		Thread.sleep(200);
		assertEquals(1, byId.await(1, 0).size());
		assertSame(add, ided.get(0));
		assertEquals(0, otherQueue.await(0, 0).size());
		// Only the three listeners added to Q are counted; the recorder on OTHER_QUEUE is not
		// among them.
		assertEquals(3, es.getEventListeners("Q").length);
	}

	@Test
	public void deletedListenerGetsNoMoreEvents() throws Exception {
		EventRecorder kept = EventRecorder.on("D");
		EventRecorder dropped = EventRecorder.on("D");
		assertTrue(es.deleteEventListener("D", dropped));
		assertFalse(es.deleteEventListener("D", dropped));
		es.fireEvent("D", new Event("x", null, Event.ADD_EVENT));
		assertEquals(1, kept.await(1, 5000).size());
		assertEquals(0, dropped.await(0, 200).size());
	}

	@Test
	public void aListenerRegisteredTwiceGetsAnEventOnceAndOneDeleteRemovesItsIds() throws Exception {
		EventRecorder kept = EventRecorder.on("T");
		EventRecorder twice = new EventRecorder();
		// The same recorder is registered under ids 1 and 2, yet an event with id 1 must reach it
		// once, not twice.
		es.addEventListener(1L, "T", twice);
		es.addEventListener(2L, "T", twice);
		es.fireEvent("T", new Event("one", 1L, null, Event.ADD_EVENT));
		assertEquals(1, kept.await(1, 5000).size());
		Thread.sleep(200);
		assertEquals(1, twice.await(1, 0).size());

		assertTrue(es.deleteEventListener("T", twice));
		es.addEventListener(3L, "T", twice);
		// This event carries id 1, which the single delete must have removed along with id 2. The
		// recorder's total staying at one shows the event did not reach the remaining id 3
		// registration.
		es.fireEvent("T", new Event("two", 1L, null, Event.ADD_EVENT));
		assertEquals(2, kept.await(2, 5000).size());
		Thread.sleep(200);
		assertEquals(1, twice.await(1, 0).size());
	}

	@Test
	public void eventsWithoutASubscriberAreDropped() throws Exception {
		// This event is fired before anyone listens on NOBODY, and the later listener must not
		// receive it, so nothing is kept for future subscribers.
		es.fireEvent("NOBODY", new Event("x"));
		EventRecorder late = EventRecorder.on("NOBODY");
		assertEquals(0, late.await(1, 300).size());
	}
}
