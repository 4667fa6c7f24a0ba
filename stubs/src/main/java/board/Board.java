/*
 * A stand-in for the robot car's Bluetooth serial board, which is a device. It answers the byte
 * protocol that blue.Blu_Obj speaks, reading commands on standard input and answering on standard
 * output, each answer whole and flushed at once; it logs each command, its answer and the pin's
 * value on standard error. stubs/board.sh joins it to /dev/COM7 through a pseudo-terminal.
 * Arguments: the pairing code as five decimal char codes, then start values PORTPIN=VALUE, such as
 * a0=127 c2=1. It ends at 'ddd' or at the end of its input.
 */
package board;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class Board {
    public static void main(String[] args) throws IOException {
        InputStream in = System.in;
        Map<String, Integer> pins = new HashMap<String, Integer>();
        TreeSet<String> notified = new TreeSet<String>();
        for (int i = 5; i < args.length; i++) {
            String[] start = args[i].split("=");
            pins.put(start[0], Integer.valueOf(start[1]));
        }

        send("a\n");
        boolean paired = true;
        for (int i = 0; i < 5; i++) {
            paired &= in.read() == Integer.parseInt(args[i]);
        }
        send(paired ? "s\n" : "e\n");
        log("pairing " + (paired ? "accepted" : "refused"));

        int command;
        while ((command = in.read()) != -1) {
            int port = in.read(), pin = in.read();
            if (pin == -1) break;
            String key = "" + (char) port + (char) pin, echo = (char) command + key;
            if (echo.equals("ddd")) {
                log("ddd: disconnect");
                return;
            }
            boolean known = paired && "daoc".indexOf(port) >= 0 && pin >= '0' && pin <= '9';
            String answer;
            if (echo.equals("kkk") && paired) {
                String reportD = report('d', pins, notified);
                answer = report('c', pins, notified) + (reportD.isEmpty() ? "\n" : reportD);
            } else if (command == 's' && port == 'o') {
                // The first echoed byte goes at once; the board then takes three digit characters.
                send("s");
                String digits = "" + (char) in.read() + (char) in.read() + (char) in.read();
                if (known) pins.put(key, Integer.valueOf(digits));
                answer = key + (known ? "s\n" : "e\n");
            } else if (!known || "scgnm".indexOf(command) < 0) {
                answer = echo + "e\n";
            } else if (command == 'g') {
                answer = echo + value(pins, key) + "\n";
            } else if (command == 'n' || command == 'm') {
                if (command == 'n') notified.add(key); else notified.remove(key);
                answer = echo + "n\n";
            } else {
                pins.put(key, command == 's' ? 1 : 0);
                answer = echo + (char) command + "\n";
            }
            send(answer);
            log(echo + " -> " + answer.replace("\n", "\\n") + (known ? "   " + key + " = " + value(pins, key) : ""));
        }
    }

    /** For the tests: starts ../stubs/board.sh from a module's folder and waits for its /dev/COM7 link. */
    public static Process start(String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList("../stubs/board.sh"));
        command.addAll(Arrays.asList(args));
        File link = new File("/dev/COM7");
        link.delete(); // a link left by an ended board is not waited for
        Process board = new ProcessBuilder(command).inheritIO().start();
        for (int i = 0; i < 100 && !link.exists(); i++) Thread.sleep(50);
        return board;
    }

    /** The report for the lowest notified pin of a port: tag, port, pin, two value digits, '\n'. */
    static String report(char port, Map<String, Integer> pins, TreeSet<String> notified) {
        String key = notified.ceiling(String.valueOf(port));
        if (key == null || key.charAt(0) != port) return "";
        return port + key + String.format("%02d", value(pins, key)) + "\n";
    }

    static int value(Map<String, Integer> pins, String key) {
        return pins.containsKey(key) ? pins.get(key) : 0;
    }

    static void send(String answer) {
        System.out.print(answer);
        System.out.flush();
    }

    static void log(String line) {
        System.err.println("board: " + line);
    }
}
