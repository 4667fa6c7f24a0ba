package zenreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.concurrent.TimeUnit;

import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import board.Board;

/** Runs the program's jobs against the board stand-in on /dev/COM7; the disconnect comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainTest {
   static Process board;
   static Main main;

   @BeforeClass
   public static void startBoardAndProgram() throws Exception {
      // Main opens COM7 when it is loaded, so the board comes first.
      board = Board.start("97", "108", "108", "97", "97", "a0=127");
      // The frame's content pane is the Main instance whose actions and fields the tests use.
      Main.main(new String[0]);
      main = (Main) Main.frame.getContentPane();
   }

   @AfterClass
   public static void endBoard() {
      // Ends the board if no disconnect already did, such as when an earlier test fails.
      board.destroy();
   }

   /**
    * invokeAndWait runs the action on the Swing event thread and returns only after it finishes,
    * so a pin read afterwards sees its effect.
    */
   static void press(Action action) throws Exception {
      SwingUtilities.invokeAndWait(() -> action.actionPerformed(
            new ActionEvent(main, ActionEvent.ACTION_PERFORMED, null)));
   }

   /**
    * The board answers a read with the stored value, or 0 for a pin never set.
    */
   static int pin(int pinNo) {
      return Main.blueObj.blue_GetPinValue('d', pinNo);
   }

   static void assertIndicator(String imageName) {
      String file = ((ImageIcon) main.ImgAction.getValue(Action.SMALL_ICON)).getDescription();
      assertTrue(file, file.endsWith("/myimages/" + imageName + ".GIF"));
   }

   @Test
   public void test1StartPairsAndBuildsMenus() {
      // The board was started with the same five pairing codes the tests use, so pairing is
      // expected to succeed.
      assertEquals(1, Main.res);
      assertEquals(2, Main.frame.getJMenuBar().getMenuCount());
   }

   /** Presses a drive action: its pin is set, the opposite one cleared, and the indicator shows the direction. */
   static void assertDrive(Action action, int setPin, int clearedPin, String imageName) throws Exception {
      press(action);
      assertEquals(1, pin(setPin));
      assertEquals(0, pin(clearedPin));
      assertIndicator(imageName);
   }

   @Test
   public void test2DriveSetsPinClearsOppositeAndShowsDirection() throws Exception {
      // Stop clears pins 1 to 4, as test3 checks, so each drive check starts with no steering or
      // drive pin set.
      press(main.stopAction);
      assertDrive(main.leftAction, 1, 2, "Left");
      // Pin 1 is still set from the left press, so the indicator combines both directions as
      // UpLeft.
      assertDrive(main.upAction, 4, 3, "UpLeft");
      assertDrive(main.rightAction, 2, 1, "UpRight");
      assertDrive(main.downAction, 3, 4, "DownLeft");
   }

   @Test
   public void test3StraightClearsSteeringAndStopClearsAll() throws Exception {
      press(main.upAction);
      press(main.leftAction);
      // The straight action clears steering pins 1 and 2 but leaves drive pin 4 set, so the
      // indicator falls back to Up.
      press(main.lineAction);
      assertEquals(0, pin(1));
      assertEquals(0, pin(2));
      assertEquals(1, pin(4));
      assertIndicator("Up");
      press(main.stopAction);
      for (int pinNo = 1; pinNo <= 4; pinNo++) {
         assertEquals(0, pin(pinNo));
      }
      assertIndicator("stop1");
   }

   @Test
   public void test4LightsAndSirensToggle() throws Exception {
      // Each press flips the pin: pin 6 for lights, pin 5 for the siren.
      press(main.lightsAction);
      assertEquals(1, pin(6));
      press(main.lightsAction);
      assertEquals(0, pin(6));
      press(main.sirenAction);
      assertEquals(1, pin(5));
      press(main.sirenAction);
      assertEquals(0, pin(5));
   }

   @Test
   public void test5ActionStateMenuDisablesSirensOrLights() {
      // Unchecking item 0 disables only the siren action, and unchecking item 1 disables the
      // lights action.
      main.cbmi[0].setSelected(false);
      assertFalse(main.sirenAction.isEnabled());
      assertTrue(main.lightsAction.isEnabled());
      main.cbmi[1].setSelected(false);
      assertFalse(main.lightsAction.isEnabled());
      main.cbmi[0].setSelected(true);
      main.cbmi[1].setSelected(true);
      assertTrue(main.sirenAction.isEnabled() && main.lightsAction.isEnabled());
   }

   @Test
   public void test6InputShowsAnalogValueAndOutputSendsField() throws Exception {
      // The board was started with a0=127, which the input action shows in its field.
      press(main.inAction);
      assertEquals("127", main.inPut.getText());
      main.outPut.setText("42");
      press(main.outAction);
      assertEquals(42, Main.blueObj.blue_GetAnalogValue('o', 1));
      // An empty field leaves the stored o1 value at 42.
      main.outPut.setText("");
      press(main.outAction);
      assertEquals(42, Main.blueObj.blue_GetAnalogValue('o', 1));
   }

   @Test
   public void test7DisconnectEndsBoardAndDisablesActions() throws Exception {
      // The board ends at "ddd", so waitFor returns true within the five seconds.
      press(main.disAction);
      assertTrue(board.waitFor(5, TimeUnit.SECONDS));
      Action[] actions = { main.leftAction, main.upAction, main.rightAction, main.downAction,
            main.stopAction, main.lineAction, main.lightsAction, main.sirenAction, main.disAction,
            main.inAction, main.outAction };
      for (Action action : actions) {
         assertFalse(action.isEnabled());
      }
   }
}
