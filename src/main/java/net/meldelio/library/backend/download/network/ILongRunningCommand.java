/*
 * A retried unit of work plus its I/O-failure and interrupt callbacks.
 */
package net.meldelio.library.backend.download.network;

import java.io.IOException;

public interface ILongRunningCommand {
    public void run() throws IOException;
    public void onIOException(IOException e);
    public void onInterrupt();
}
