package com.bribetor.oilfieldenet.util;

import backend.BackendServer;

import java.io.IOException;

/** Starts the backend replacement once on a free port and points server.url and image.url at it. */
public class Backend {
	public static final BackendServer SERVER;

	static {
		try {
			// Port 0 makes the server take a free port.
			SERVER = BackendServer.start(0);
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
		// These are set before Configuration.init reads them.
		System.setProperty("server.url", "http://127.0.0.1:" + SERVER.port() + "/");
		System.setProperty("image.url", "http://127.0.0.1:" + SERVER.port() + "/images/");
		Configuration.init();
	}
}
