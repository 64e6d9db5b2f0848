package com.ur.swing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Collects what Log writes until it is closed.
 */
public class LogRecords extends Handler implements AutoCloseable {

	// Held, so the handler stays on the logger that Log writes to.
	private static final Logger LOG = Logger.getLogger("com.ur");

	/**
	 * A copy-on-write list, so records published from any thread can be read by the test.
	 */
	public final List<LogRecord> records = new CopyOnWriteArrayList<LogRecord>();

	/**
	 * Registering here means close must run, for example through try-with-resources, or the
	 * handler keeps collecting for later tests.
	 */
	public LogRecords() {
		LOG.addHandler(this);
	}

	@Override
	public void publish(LogRecord record) {
		records.add(record);
	}

	/**
	 * Nothing is buffered, so there is nothing to flush.
	 */
	@Override
	public void flush() {
	}

	@Override
	public void close() {
		LOG.removeHandler(this);
	}
}
