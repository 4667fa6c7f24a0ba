/*
 * A replacement for the Java Communications API (javax.comm), which no registry serves. It holds
 * only what blue.Blu_Obj calls and hands the port on to jSerialComm, which maps COM7 to /dev/COM7
 * on Linux.
 */
package javax.comm;

import java.io.IOException;

public class CommPortIdentifier {
    private final String name;

    private CommPortIdentifier(String name) {
        this.name = name;
    }

    public static CommPortIdentifier getPortIdentifier(String name) {
        // Unlike javax.comm, which throws NoSuchPortException for unknown names, this never fails.
        return new CommPortIdentifier(name);
    }

    /** Opens the port with reads that block until a byte comes; the timeout is not used. */
    public SerialPort open(String owner, int timeoutMs) throws IOException {
        com.fazecast.jSerialComm.SerialPort port = com.fazecast.jSerialComm.SerialPort.getCommPort(name);
        if (!port.openPort()) {
            throw new IOException("Port " + name + " cannot be opened for " + owner);
        }
        port.setComPortTimeouts(com.fazecast.jSerialComm.SerialPort.TIMEOUT_READ_BLOCKING, 0, 0);
        return new SerialPort(port);
    }
}
