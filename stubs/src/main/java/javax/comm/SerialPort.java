/*
 * A replacement for the Java Communications API (javax.comm), which no registry serves. It holds
 * only what blue.Blu_Obj calls and hands each call on to an open jSerialComm port.
 */
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int PARITY_NONE = 0;

    private final com.fazecast.jSerialComm.SerialPort port;

    SerialPort(com.fazecast.jSerialComm.SerialPort port) {
        this.port = port;
    }

    public InputStream getInputStream() {
        return port.getInputStream();
    }

    public OutputStream getOutputStream() {
        return port.getOutputStream();
    }

    /** javax.comm numbers stop bits 1, 2 and 1.5 as 1, 2 and 3; jSerialComm as 1, 3 and 2. Parity is numbered alike. */
    public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity) throws IOException {
        if (!port.setComPortParameters(baud, dataBits, stopBits == 1 ? 1 : 5 - stopBits, parity)) {
            // javax.comm throws UnsupportedCommOperationException here; this stub throws
            // IOException.
            throw new IOException("Port " + port.getSystemPortName() + " does not take these parameters");
        }
    }

    public void setDTR(boolean on) {
        if (on) port.setDTR(); else port.clearDTR();
    }

    public void setRTS(boolean on) {
        if (on) port.setRTS(); else port.clearRTS();
    }

    /** jSerialComm's closePort discards what the other end has not read yet, so the last bytes written get 100 ms to go out. */
    public void close() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        port.closePort();
    }
}
