package blue;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import board.Board;

/** A board with another pairing code refuses the pairing and then every command. */
public class Blu_ObjPairingTest {
    @Test(timeout = 10000)
    public void wrongCodeRefusesPairingAndEveryCommand() throws Exception {
        Process board = Board.start("98", "98", "98", "98", "98");
        Blu_Obj blue = new Blu_Obj();
        // This code differs from the board's, so pairing fails.
        blue.blue_SetAuth((char) 97, (char) 108, (char) 108, (char) 97, (char) 97);
        assertEquals(0, blue.blue_Auth());
        // After a refused pairing the board answers 'e' to every command, so a set gives 0 and a
        // get gives -1.
        assertEquals(0, blue.blue_SetPinValue('d', 1));
        assertEquals(-1, blue.blue_GetPinValue('d', 1));
        // COM7 is in use, so a second Blu_Obj has no streams: its readings answer -1, not a low pin.
        Blu_Obj second = new Blu_Obj();
        assertEquals(-1, second.blue_GetPinValue('d', 1));
        assertEquals(-1, second.blue_GetAnalogValue('a', 0));
        blue.blue_disconnect();
        board.waitFor();
    }
}
