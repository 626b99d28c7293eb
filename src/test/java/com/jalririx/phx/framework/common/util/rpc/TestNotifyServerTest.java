/*
 * Tests the util/rpc layer end to end. A TestNotifyServer on a free loopback port answers
 * setNotifyPeriod and then pushes counters messages, which a client Dispatcher collects. The same
 * server faults unknown requests and serves a second client once the first has gone. Further tests
 * cover retrying a refused connect and sequence numbers that wrap at 23 bits. Others check that
 * binary and Tcl encodings decode back to equal messages and that encoding a file value leaves no
 * files open.
 */
package com.jalririx.phx.framework.common.util.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TestNotifyServerTest {

	/**
	 * Binding port 0 lets the system pick an unused port; the socket is closed so the server under
	 * test can bind the same number.
	 */
	public static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		return port;
	}

	@Test
	public void answersSetNotifyPeriodThenSendsCountersAndFaultsUnknownRequests() throws Exception {
		final int port = freePort();
		Thread server = new Thread() {
			public void run() {
				try {
					// The server runs on its own daemon thread while the test carries on; a
					// PortInUseException simply ends that thread.
					new TestNotifyServer("source", port);
				} catch (PortInUseException e) {
				}
			}
		};
		server.setDaemon(true);
		server.start();

		final List counters = new ArrayList();
		// NullHandler takes any request no registered name matches. Counters messages arrive on
		// another thread, so they are recorded under the list's lock.
		Dispatcher dispatcher = new Dispatcher(new NullHandler());
		dispatcher.registerHandler("counters", new Handler() {
			public Message handle(Message message) {
				synchronized (counters) {
					counters.add(message);
				}
				return null;
			}
		});
		PeerThreadBinder binder = new PeerThreadBinder(dispatcher);
		Peer peer = binder.createPeer("127.0.0.1", port);
		// The server starts asynchronously, so connect is retried every 100 ms until it succeeds,
		// and the failure is rethrown after more than 50 tries.
		for (int i = 0; !peer.isConnected(); i++) {
			try {
				peer.connect();
			} catch (ConnectException e) {
				if (i > 50)
					throw e;
				Thread.sleep(100);
			}
		}

		Message request = new Message("setNotifyPeriod");
		// With a 100 ms period, the two counters messages awaited below should arrive well within
		// the five-second limit.
		request.addMemberUint32(true, "period_ms", 100);
		Ticket ticket = peer.addTransmit(request, (byte) 0);
		assertTrue(ticket.waitForResponse(5000));
		assertEquals(Message.TMT_RESPONSE, ticket.getResponse().getMessageType());

		long end = System.currentTimeMillis() + 5000;
		while (counters.size() < 2 && System.currentTimeMillis() < end)
			Thread.sleep(20);
		assertTrue(counters.size() >= 2);
		Message first = (Message) counters.get(0);
		// The first counters message names the source given to the server and has counter1 at 0;
		// the second has counter1 at 10.
		assertEquals("source", first.getMemberString(true, "ERCS"));
		assertEquals("0", first.getMemberString(true, "counter1"));
		assertEquals("10", ((Message) counters.get(1)).getMemberString(true, "counter1"));

		Ticket unknown = peer.addTransmit(new Message("noSuchRequest"), (byte) 0);
		assertTrue(unknown.waitForResponse(5000));
		try {
			// A response did arrive, but getResponse raises the server's fault, code 123, instead
			// of returning it.
			unknown.getResponse();
			fail("an unknown request was answered");
		} catch (FaultException e) {
			assertEquals(123, e.getFaultCode());
		}
		peer.disconnect();
		// The first client is closed before the next one connects, since the server then serves
		// that second client.
		binder.destroyAll();

		// once the first client has gone a second one is served, here with its member names sent
		// by index and equal names held in distinct strings
		PeerThreadBinder second = new PeerThreadBinder(new Dispatcher(new NullHandler()));
		Message indexed = new Message("setNotifyPeriod");
		indexed.setUseSendMemberString(true);
		indexed.addMemberUint32(true, "period_ms", 100);
		StructValue a = new StructValue();
		a.addMemberUint16(new String("port"), (short) 1);
		StructValue b = new StructValue();
		b.addMemberUint16(new String("port"), (short) 2);
		indexed.addMemberStruct(true, "a", a);
		indexed.addMemberStruct(true, "b", b);
		// A response type rather than a fault shows the server decoded the member names sent by
		// index.
		Ticket answer = second.createPeer("127.0.0.1", port).addTransmit(indexed, (byte) 0);
		assertTrue(answer.waitForResponse(5000));
		assertEquals(Message.TMT_RESPONSE, answer.getResponse().getMessageType());
		second.destroyAll();
	}

	@Test
	public void aRefusedConnectCanBeRetriedOnceTheServerListens() throws Exception {
		int port = freePort();
		Peer peer = new Peer("127.0.0.1", port);
		try {
			// Nothing listens on the port yet, so this connect must fail; the same Peer then
			// connects once a ServerSocket is bound there.
			peer.connect();
			fail("connected to a closed port");
		} catch (ConnectException expected) {
		}
		ServerSocket server = new ServerSocket(port);
		peer.connect();
		assertTrue(peer.isConnected());
		peer.disconnect();
		server.close();
	}

	@Test
	public void sequenceNumbersWrapWithinTheHeadersTwentyThreeBits() {
		Peer peer = new Peer("127.0.0.1", 1);
		int last = 0;
		// The loop makes 2^23 + 1 = 8388609 calls, and the last one returning 0 means the numbers
		// start at 0, reach 8388607 and then wrap back to 0.
		for (int i = 0; i <= (1 << 23); i++)
			last = peer.nextSequenceNumber();
		assertEquals(0, last);
		BinaryHeader header = new BinaryHeader(true);
		// 8388607, the largest 23-bit value, must come back from the header unchanged.
		header.setSequence((1 << 23) - 1);
		assertEquals((1 << 23) - 1, header.getSequence());
	}

	/**
	 * The sample holds one member of each kind in use here, and its array starts with an empty
	 * string, so every codec must handle an empty string ahead of another member.
	 */
	private static Message sample() {
		Message m = new Message("sample");
		m.addMemberString(true, "text", "two words");
		m.addMemberInt32(true, "number", -42);
		m.addMemberBool(true, "flag", true);
		m.addMemberDouble(true, "real", 2.5);
		StructValue inner = new StructValue();
		inner.addMemberUint16("port", (short) 7);
		m.addMemberStruct(true, "inner", inner);
		ArrayValue list = new ArrayValue();
		list.addMemberString("");
		list.addMemberString("after the empty one");
		m.addMemberArray(true, "list", list);
		return m;
	}

	@Test
	public void binaryAndTclEncodingsRoundTrip() throws Exception {
		Message m = sample();
		BinEncoder encoder = new BinEncoder(Message.CHUNK_SIZE);
		encoder.beginFill();
		assertTrue(m.accept(encoder));
		// Only the filled part of the encoder buffer is copied, which is getBufferIndex bytes
		// long.
		byte[] bytes = new byte[encoder.getBufferIndex()];
		System.arraycopy(encoder.getBuffer(), 0, bytes, 0, bytes.length);

		BinDecoder decoder = new BinDecoder(Message.CHUNK_SIZE);
		decoder.setDecoding(true);
		decoder.addToBuffer(bytes, 0, bytes.length);
		// decode followed by finish completes the message; on failure, getError serves as the
		// assertion message to show what went wrong.
		decoder.decode();
		decoder.finish();
		assertFalse(decoder.getError(), decoder.hasError());
		assertEquals(m, decoder.getMsg());

		TclEncoder tcl = new TclEncoder();
		m.accept(tcl);
		// Transcoding the bytes straight to Tcl must give the same text as encoding the message to
		// Tcl directly.
		assertEquals(tcl.getTclString(), new BinToTclTranscoder(Message.CHUNK_SIZE).decode(bytes));

		TclDecoder tclDecoder = new TclDecoder();
		tclDecoder.decode(tcl.getTclString());
		assertFalse(tclDecoder.getError(), tclDecoder.hasError());
		assertEquals(m, tclDecoder.getValue());
		assertEquals(-42, ((Message) tclDecoder.getValue()).getMemberInt32(true, "number"));

		TclDecoder twoValues = new TclDecoder();
		// Two top-level values in one Tcl string count as an error, because the decoder expects a
		// single value.
		twoValues.decode("int32_t 5 int32_t 6 ");
		assertTrue(twoValues.hasError());
	}

	private static int openFiles() {
		// Counts this process's open file descriptors by listing /proc/self/fd, a directory that
		// Linux provides.
		return new File("/proc/self/fd").list().length;
	}

	@Test
	public void encodingAFileValueLeavesNoFileOpen() throws Exception {
		File file = File.createTempFile("filevalue", ".bin");
		file.deleteOnExit();
		FileOutputStream content = new FileOutputStream(file);
		content.write(new byte[100]);
		content.close();
		FileValue value = new FileValue(file);
		int before = openFiles();
		for (int i = 0; i < 100; i++) {
			BinEncoder encoder = new BinEncoder(Message.CHUNK_SIZE);
			encoder.beginFill();
			assertTrue(value.accept(encoder));
		}
		// A hundred encodings that add fewer than 50 descriptors show the file is not left open
		// after each encoding, while leaving room for unrelated descriptors.
		assertTrue(openFiles() - before < 50);
	}
}
