/*
 * Routes each incoming Message to the Handler registered under its full message name, falling back
 * to the default handler. It first logs the message, then returns whatever the chosen handler
 * returns as the reply. The map is a Hashtable, so registering and looking up are synchronized on
 * it.
 */
package com.jalririx.phx.framework.common.util.rpc;

import com.jalririx.phx.framework.common.logging.PhxLogFactory;
import com.jalririx.phx.framework.common.logging.PhxLogger;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * 
 * Class for dispatching messages to callback handlers.
 */
public class Dispatcher {
	private static PhxLogger log = PhxLogFactory.getLogger(Dispatcher.class.getName());
	private Hashtable	nameHandlerMap = new Hashtable();
	private Handler defaultHandler;
	
	public Dispatcher(Handler defaultHandler) {
		setDefaultHandler(defaultHandler);
	}
	
	public void setDefaultHandler(Handler defaultHandler) {
		this.defaultHandler = defaultHandler;
	}
	
	public Handler getDefaultHandler() {
		return defaultHandler;
	}
	
	public void registerHandler(String fullMessageName, Handler handler) {
		// A second registration under the same name replaces the earlier handler.
		nameHandlerMap.put(fullMessageName, handler);
	}
	
	public Handler unregisterHandler(String fullMessageName) {
		return (Handler) nameHandlerMap.remove(fullMessageName);
	}
	
	public Enumeration getRegisteredMessageList() {
		return nameHandlerMap.keys();
	}
	
	public Handler getHandler(String fullMessageName) {
		return (Handler) nameHandlerMap.get(fullMessageName);
	}
	
	public Message handleMessage(Message message) {
		
		Handler handler = null;
		
		try {
			StringBuffer buf = new StringBuffer();
			buf.append("\n RPC::Received IL notification");
			buf.append("\n    Message name = ");
			buf.append(message.getMessageName());
			buf.append("\n    Thread = ");
			buf.append(Thread.currentThread());
			buf.append("\n    peerId = ");
			// If reading peerId throws a MessageException, the catch below skips the whole log
			// entry, but dispatching still goes ahead.
			buf.append(message.getMemberInt32(false, "peerId"));
			buf.append("\n    message = ");
			buf.append(message.toString());
			log.info(buf.toString());
		}
		catch (MessageException e) { }
		
		
		try {
			// A name lookup that throws TypeMismatchException leaves handler null, so such
			// messages go to the default handler.
			handler = (Handler) nameHandlerMap.get(message.getMessageName());
		} catch (TypeMismatchException e) {
		}
		if(handler == null)
			handler = defaultHandler;
		// The handler's result is the reply; a null result means no reply, as DumpHandler shows.
		return handler.handle(message);
	}
}
