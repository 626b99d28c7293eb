package com.jalririx.phx.framework.common;

import com.jalririx.phx.framework.common.event.Event;
import com.jalririx.phx.framework.common.event.EventListener;
import com.jalririx.phx.framework.common.event.EventServiceFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Records the events delivered to it, for tests that wait for an event.
 */
public class EventRecorder implements EventListener {

	/**
	 * Guarded by this. Every read and write is inside a synchronized method.
	 */
	private List events = new ArrayList();

	public static EventRecorder on(String queueName) {
		EventRecorder recorder = new EventRecorder();
		EventServiceFactory.getEventService().addEventListener(queueName, recorder);
		return recorder;
	}

	public synchronized void handleEvent(Event e) {
		events.add(e);
		// Wakes any thread waiting in await or awaitMatching.
		notifyAll();
	}

	/**
	 * Waits up to timeoutMs until count events have come and returns those that came.
	 */
	public synchronized List await(int count, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (events.size() < count && System.currentTimeMillis() < end)
			wait(Math.max(1, end - System.currentTimeMillis()));
		// A copy, so later events do not change the caller's list. It can hold more than count.
		return new ArrayList(events);
	}

	/**
	 * Waits up to timeoutMs for an event that matches; null when none came.
	 */
	public synchronized Event awaitMatching(Predicate matches, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			// Events recorded earlier are matched first, so a timeout of 0 still finds them.
			for (int i = 0; i < events.size(); i++) {
				if (matches.test(events.get(i)))
					return (Event) events.get(i);
			}
			if (System.currentTimeMillis() >= end)
				return null;
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
	}

	/**
	 * Matches events of the given class whose toString contains text.
	 */
	public static Predicate showing(final Class type, final String text) {
		// Matching relies on the event's toString, so a change to that text changes what matches.
		return e -> type.isInstance(e) && e.toString().contains(text);
	}
}
