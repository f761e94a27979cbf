/*
 * Wraps a stream and reports to a listener what percentage of total_length has been read. Only
 * read() is overridden, so the bulk reads inherited from InputStream call it byte by byte and
 * every byte is counted.
 */
package es.draretro.draretro3facade.facade;

import java.io.IOException;
import java.io.InputStream;

public class ProgressInputStream extends InputStream {

    /**
     * Expected byte count taken from Content-Length, which is -1 when the length is unknown.
     */
    int total_length;
    int bytes_processed;
    int last_percent;
    InputStream stream;
    OnProgressListener listener;

    public ProgressInputStream(InputStream stream, int total_length, OnProgressListener listener) {
        this.stream = stream;
        this.total_length = total_length;
        this.listener = listener;
    }

    @Override
    public int read() throws IOException {

        int b = stream.read();
        if (b > -1) {
            bytes_processed++;
            if (this.listener != null) {
                // For example, with total_length 200, three bytes give 1; with total_length -1 the
                // result is negative and is never reported.
                int new_percent = (bytes_processed * 100) / total_length;
                // Reports only when the value changes, so each percentage is sent at most once as
                // bytes arrive.
                if (new_percent != this.last_percent && new_percent >= 0 && new_percent <= 100)
                    listener.progress_updated("Ejecutando...", new_percent);
                // Updated even for out-of-range values, so the next comparison always uses the
                // previous byte's result.
                this.last_percent = new_percent;
            }
        }
        return b;
    }
}
