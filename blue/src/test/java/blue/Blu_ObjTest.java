package blue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Test;

import board.Board;

/** Blu_Obj's notifications and disconnect against the board stand-in on /dev/COM7. */
public class Blu_ObjTest {
    @Test(timeout = 10000)
    public void notifyReportsPortsCAndDThenDAloneThenNone() throws Exception {
        // c2 starts at 12, so the board's report for it carries the digits "12"; d3 is set to 1
        // below and is reported as "01" through the board's %02d.
        Process board = Board.start("97", "108", "108", "97", "97", "c2=12");
        Blu_Obj blue = new Blu_Obj();
        blue.blue_SetAuth((char) 97, (char) 108, (char) 108, (char) 97, (char) 97);
        assertEquals(1, blue.blue_Auth());
        assertEquals(1, blue.blue_SetPinValue('d', 3));
        // The board answers each notify command with 'n' and adds the pin to its notified set,
        // which reports draw from.
        assertEquals(1, blue.blue_SetPinNotify('c', 2));
        assertEquals(1, blue.blue_SetPinNotify('d', 3));
        // The board answers "kkk" with the report for the lowest notified c pin, then the one for
        // d.
        blue.blue_NotifyChanges();
        assertEquals("12", new String(blue.c));
        assertEquals("01", new String(blue.d));

        assertEquals(1, blue.blue_PinClearNotify('c', 2));
        blue.blue_NotifyChanges();
        // With c2 out of the notified set the board sends no c report, and c is expected to read
        // "00" while d keeps "01".
        assertEquals("00", new String(blue.c));
        assertEquals("01", new String(blue.d));

        assertEquals(1, blue.blue_PinClearNotify('d', 3));
        blue.blue_NotifyChanges();
        // With both pins cleared the board's whole answer to "kkk" is a lone "\n".
        assertEquals("00", new String(blue.d));
        // The reports were read whole, so the next answer is read in step.
        assertEquals(1, blue.blue_GetPinValue('d', 3));
        // The board returns when it reads "ddd", so its process ends.
        assertEquals(1, blue.blue_disconnect());
        assertTrue(board.waitFor(5, TimeUnit.SECONDS));

        // The disconnect released COM7, so the next board can be reached.
        board = Board.start("97", "108", "108", "97", "97");
        blue = new Blu_Obj();
        blue.blue_SetAuth((char) 97, (char) 108, (char) 108, (char) 97, (char) 97);
        assertEquals(1, blue.blue_Auth());
        assertEquals(1, blue.blue_disconnect());
        assertTrue(board.waitFor(5, TimeUnit.SECONDS));
    }
}
