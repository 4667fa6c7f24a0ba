/*
 * Builds a Swing control panel that drives a remote device through one shared Blu_Obj. Toolbar
 * buttons and menu items share the same Action objects for movement, lights, sirens, analog input
 * and output, and disconnect. Each movement or toggle action first refreshes the cached pin states
 * through getPins, then sets or clears digital pins and stores the returned values in the M
 * fields. Movement actions then choose a direction label and icon from the combined up/down and
 * left/right state, and rebuild the one-button indicator toolbar at the panel's right edge.
 * createAndShowGUI must run first, because it authenticates, creates the static frame the actions
 * later use, and builds the menu bar and both toolbars before packing.
 */
package zenreza;

import blue.Blu_Obj;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * The panel holds the text log and all actions, and listens to the two check-box menu items so it
 * can enable or disable the siren and lights actions.
 */
public class Main extends JPanel implements ItemListener {
   protected JTextArea textArea;
   JTextField inPut;
   JTextField outPut;
   protected String newline = "\n";

   protected Action leftAction;
   protected Action upAction;
   protected Action rightAction;
   protected Action downAction;
   protected Action stopAction;

   protected Action lightsAction;
   protected Action sirenAction;
   protected Action lineAction;
   protected Action disAction;

   protected Action inAction;
   protected Action outAction;
   protected Action noAction;
   /**
    * Filled by createAbleMenu; index 0 controls sirens and index 1 controls lights, and
    * itemStateChanged relies on that order.
    */
   protected JCheckBoxMenuItem[] cbmi;
   /**
    * The action shown on the indicator toolbar; movement actions replace it before calling
    * createToolBar2, which reads it at that moment.
    */
   Action ImgAction;
   /**
    * Only createToolBar2 assigns this field, so it always refers to the current indicator toolbar
    * that movement actions remove and rebuild.
    */
   JToolBar toolBar;
   
   /**
    * Set once in createAndShowGUI; actions call frame.remove on it, so it must exist before any
    * button is pressed.
    */
   static JFrame frame;
   
   /**
    * Cached pin states, refreshed by getPins or replaced by the values the pin calls return; the
    * actions treat 1 as a pin that is on.
    */
   int Mup= 0;
   int Mleft= 0;
   int Mright= 0;
   int Mdown= 0;
   int Mlights= 0;
   int Msiren= 0;
   int mint= 0;
   /**
    * One static instance shared by every action and by createAndShowGUI, created when the class
    * loads.
    */
   static Blu_Obj blueObj= new Blu_Obj();
   /**
    * Holds the result of blue_Auth, which is only printed.
    */
   static int res;
   
   /**
    * Digital pin numbers used with port 'd': up 4 and down 3 form one pair, left 1 and right 2 the
    * other, and lights 6 and siren 5 are toggled on their own.
    */
   int Pup= 4;
   int Pdown= 3;
   int Pleft= 1;
   int Pright= 2;
   int Plights= 6;
   int Psiren= 5;

   /**
    * Builds the log area, the two text fields and every action; menu and toolbars are built by
    * later calls, and createToolBar needs inPut and outPut created here.
    */
   public Main() {
      super(new BorderLayout());

      textArea = new JTextArea(5, 30);
      outPut= new JTextField(10);
      inPut= new JTextField(10);
      textArea.setEditable(false);
      JScrollPane scrollPane = new JScrollPane(textArea);
      setPreferredSize(new Dimension(450, 150));
      add(scrollPane, BorderLayout.CENTER);
      
      // The indicator starts with the stop icon until a movement action replaces it.
      ImgAction = new NoAction("no op", createNavigationIcon("stop1"),
         "This is image.", new Integer(KeyEvent.VK_M));
      
      lineAction = new LineAction("Go Straight", createNavigationIcon("Export24"),
         "This is the straight button.",
         new Integer(KeyEvent.VK_L));
      lightsAction = new LightsAction("Lights", createNavigationIcon("Stop24"),
         "This is the lights button.",
         new Integer(KeyEvent.VK_Y));
      sirenAction = new SirenAction("Sirens", createNavigationIcon("Volume24"),
         "This is the sirens button.",
         new Integer(KeyEvent.VK_T));
      disAction = new DisAction("Disconnect", createNavigationIcon("Home24"),
         "This is the disconnect button.",
         new Integer(KeyEvent.VK_Q));

      leftAction = new LeftAction("Go left", createNavigationIcon("Back24"),
                                             "This is the left button.",
                                             new Integer(KeyEvent.VK_A));
      
      upAction = new UpAction("Go up", createNavigationIcon("Up24"),
                                           "This is the up button.",
                                           new Integer(KeyEvent.VK_W));
   
      rightAction = new RightAction("Go right", createNavigationIcon("Forward24"),
                                                "This is the right button.",
                                                new Integer(KeyEvent.VK_D));
   
      downAction = new DownAction("Go down", createNavigationIcon("Down24"),
                                             "This is the down button.",
                                             new Integer(KeyEvent.VK_S));
   
      stopAction = new StopAction("Stop", createNavigationIcon("Pause24"),
                                               "This is the stop button.",
                                               new Integer(KeyEvent.VK_F));
   
      inAction = new InAction("Input", createNavigationIcon("input"),
                                                "This is the input button.",
                                                new Integer(KeyEvent.VK_I));
                                                
      outAction = new OutAction("Output", createNavigationIcon("output"),
                                                "This is the output button.",
                                                new Integer(KeyEvent.VK_O));
      
      noAction = new NoAction("NoAction", createNavigationIcon("Pause24"),
         "This is the noop button.",
         new Integer(KeyEvent.VK_N));
   }

   /**
    * The path is relative, so Class.getResource resolves it against this class's package, e.g.
    * "Up24" becomes zenreza/myimages/Up24.GIF on the classpath.
    */
   protected static ImageIcon createNavigationIcon(String imageName) {
      String imgLocation = "myimages/"
              + imageName
              + ".GIF";
      URL imageURL = Main.class.getResource(imgLocation);

      // A missing image yields a null icon rather than an error, so the action still works and its
      // buttons keep their text label.
      if (imageURL == null) {
          System.err.println("Resource not found: "
                             + imgLocation);
          return null;
      } else {
          return new ImageIcon(imageURL);
      }
  }
   
  
   /**
    * Builds the "Menu" entries from eleven of the actions, leaving out noAction and ImgAction, and
    * appends the "Action State" menu; since items share the Action objects, enabling or disabling
    * an action also changes its menu item.
    */
   public JMenuBar createMenuBar() {
      JMenuItem menuItem = null;
      JMenuBar menuBar = new JMenuBar();
      
      JMenu mainMenu = new JMenu("Menu");
      
      Action[] actions = { leftAction, upAction, rightAction, downAction, stopAction,
                           lineAction, lightsAction, sirenAction, disAction,
                           inAction, outAction };
      for (int i = 0; i < actions.length; i++) {
         menuItem = new JMenuItem(actions[i]);
         menuItem.setIcon(null); // menu items show text only
         mainMenu.add(menuItem);
      }
      
      menuBar.add(mainMenu);
      
      menuBar.add(createAbleMenu());
      
      return menuBar;
   }
   
   
   /**
    * Adds the main toolbar at the top of the panel; its toolbar variable is local, so the toolBar
    * field keeps pointing at the indicator toolbar only.
    */
   public void createToolBar() {
      JButton button = null;
      JToolBar toolBar= new JToolBar();
      add(toolBar, BorderLayout.PAGE_START);

      button = new JButton(leftAction);
      // Text is cleared only when the icon loaded, so a button whose image is missing still shows
      // its label.
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);

      button = new JButton(upAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);

      button = new JButton(rightAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);

      button = new JButton(downAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
   
      button = new JButton(stopAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      
      // Three separators in a row widen the gap between control groups; the same pattern repeats
      // below.
      toolBar.addSeparator();
      toolBar.addSeparator();
      toolBar.addSeparator();
      
      button = new JButton(lineAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      
      toolBar.addSeparator();
      toolBar.addSeparator();
      toolBar.addSeparator();
      
      button = new JButton(lightsAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      
      button = new JButton(sirenAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      
      toolBar.addSeparator();
      toolBar.addSeparator();
      toolBar.addSeparator();
      
      button = new JButton(disAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      
      toolBar.addSeparator();
      
      button = new JButton(inAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      // The input field sits right after the Input button, which writes the read value into it.
      toolBar.add(inPut);
      
      toolBar.addSeparator();
      
      button = new JButton(outAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
      
      // The output field follows the Output button, which reads its text when pressed.
      toolBar.add(outPut);
   }
   
   
   /**
    * Creates a new indicator toolbar at the panel's right edge holding one button for the current
    * ImgAction, and stores it in the field so the next frame.remove call can take it away.
    */
   public void createToolBar2() {
      JButton button = null;
      toolBar= new JToolBar();
      add(toolBar, BorderLayout.LINE_END);
      
      button = new JButton(ImgAction);
      if (button.getIcon() != null) {
          button.setText(""); // an icon-only button
      }
      toolBar.add(button);
   }
   
   
   /**
    * Creates the "Action State" menu with two check boxes, both starting checked to match the
    * actions, which are enabled by default.
    */
   protected JMenu createAbleMenu() {
      JMenu ableMenu = new JMenu("Action State");
      cbmi = new JCheckBoxMenuItem[2];
      cbmi[0] = new JCheckBoxMenuItem("Sirens enabled");
      cbmi[1] = new JCheckBoxMenuItem("Lights enabled");
      for (int i = 0; i < cbmi.length; i++) {
          // The box is checked before the listener is attached, so setup fires no itemStateChanged
          // event.
          cbmi[i].setSelected(true);
          cbmi[i].addItemListener(this);
          ableMenu.add(cbmi[i]);
      }
      return ableMenu;
   }
   
   /**
    * The source is compared by identity with the stored check boxes; unchecking "Sirens enabled"
    * gives selected false and disables sirenAction, which greys its button and menu item together.
    */
   public void itemStateChanged(ItemEvent e) {
      JCheckBoxMenuItem mi = (JCheckBoxMenuItem)(e.getSource());
      boolean selected = (e.getStateChange() == ItemEvent.SELECTED);
      if (mi == cbmi[0]) {
          sirenAction.setEnabled(selected);
      } else if (mi == cbmi[1]) {
          lightsAction.setEnabled(selected);
      }
   }
   
   
   /**
    * Appends one two-line entry per event to the read-only log, naming the description and the
    * event's source component.
    */
   public void displayResult(String actionDescription, ActionEvent e) {
      String s = "Action event detected: "
                 + actionDescription
                 + newline
                 + "    Event source: " + e.getSource()
                 + newline;
      textArea.append(s);
   }
   
   
   /**
    * An action that only logs the event; it backs the initial indicator and the unused noAction.
    */
   public class NoAction extends AbstractAction {
      public NoAction(String text, ImageIcon icon,
                               String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for menu item", e);
      }
   }
   
   
   public class InAction extends AbstractAction {
      public InAction(String text, ImageIcon icon,
                               String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
   
      /**
       * Reads an analog value from channel 'a', 0 and shows it in decimal in the input field,
       * replacing any previous text.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for menu item", e);
         int value= blueObj.blue_GetAnalogValue('a', 0);
         inPut.setText(Integer.toString(value));
         
      }
   }

   
   public class OutAction extends AbstractAction {
      public OutAction(String text, ImageIcon icon,
                               String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
   
      /**
       * The text is sent as three characters; an empty field sends nothing.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for button/menu item", e);
         
         // value is sent as three digit characters, left-padded with '0'
         String outText= outPut.getText();
         // "7" is sent as '0','0','7' and "42" as '0','4','2'; for four or more characters only
         // the first three are sent, so "1234" sends '1','2','3'.
         if (outText.length() == 1) {
            blueObj.blue_SetAnalogValue('o', 1, '0', '0', outText.charAt(0));
         }
         if (outText.length() == 2) {
            blueObj.blue_SetAnalogValue('o', 1, '0', outText.charAt(0), outText.charAt(1));
         }
         if (outText.length() >= 3) {
            blueObj.blue_SetAnalogValue('o', 1, outText.charAt(0), outText.charAt(1), outText.charAt(2));
         }
     
      }
   }
   
   
   public class DisAction extends AbstractAction {
      public DisAction(String text, ImageIcon icon,
                               String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
   
      /**
       * After calling blue_disconnect, disables every control action so no button or menu item can
       * reach the device; noAction and the indicator's action are left as they are.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for left button/menu item", e);
         
         blueObj.blue_disconnect();
         leftAction.setEnabled(false);
         rightAction.setEnabled(false);
         upAction.setEnabled(false);
         downAction.setEnabled(false);
         
         lineAction.setEnabled(false);
         lightsAction.setEnabled(false);
         sirenAction.setEnabled(false);
         disAction.setEnabled(false);
         stopAction.setEnabled(false);
         
         inAction.setEnabled(false);
         outAction.setEnabled(false);
     
      }
   }
   
   
   public class LineAction extends AbstractAction {
      public LineAction(String text, ImageIcon icon,
                              String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
      
      /**
       * Clears both left and right pins while keeping up and down, so the indicator shows plain
       * up, plain down, or stop.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for left button/menu item", e);
         
         // Refreshes Mup and Mdown before the branch below reads them; without this the choice
         // would use stale values.
         getPins();
         Mleft= blueObj.blue_ClearPinValue('d', Pleft);
         Mright= blueObj.blue_ClearPinValue('d', Pright);
         
         // Up is tested before down, so if both were read as 1 the indicator shows up.
         if (Mup == 1) {
            ImgAction = new RightAction("Go up", createNavigationIcon("Up"), // direction
                              "This is the line button.", new Integer(KeyEvent.VK_I));
            // JFrame.remove forwards to the content pane, which is this panel, so the old
            // indicator is taken out before a new one is added.
            frame.remove(toolBar);
            createToolBar2();
         }
         else if (Mdown == 1) {
            ImgAction = new RightAction("Go down", createNavigationIcon("Down"), // direction
                              "This is the line button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else {
            ImgAction = new RightAction("Stop", createNavigationIcon("stop1"), // stop_sign
                              "This is the line button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         
      } // actionperformed
   } // line
   
   
   public class LightsAction extends AbstractAction {
      public LightsAction(String text, ImageIcon icon,
                              String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
      
      /**
       * Toggles the lights pin from its current state: getPins reads pin 6, a value of 1 leads to
       * a clear call, anything else to a set call, and the returned value becomes the new Mlights.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for left button/menu item", e);
         
         getPins();
         if (Mlights == 1) {
            Mlights= blueObj.blue_ClearPinValue('d', Plights);
         }
         else
            Mlights= blueObj.blue_SetPinValue('d', Plights);
     
      }
   }
   
   public class SirenAction extends AbstractAction {
      public SirenAction(String text, ImageIcon icon,
                              String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
      
      /**
       * Toggles the siren pin the same way as lights, using pin 5 and Msiren.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for left button/menu item", e);
         
         getPins();
         if (Msiren == 1) {
            Msiren= blueObj.blue_ClearPinValue('d', Psiren);
         }
         else
            Msiren= blueObj.blue_SetPinValue('d', Psiren);
     
      }
   }
   
   
   public class LeftAction extends AbstractAction {
      public LeftAction(String text, ImageIcon icon,
                              String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
      
      /**
       * Sets the left pin and clears the right one, then picks the indicator from the up/down
       * state that getPins just read.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for left button/menu item", e);
         
         getPins();
         Mleft= blueObj.blue_SetPinValue('d', Pleft);
         Mright= blueObj.blue_ClearPinValue('d', Pright);
         
         // For example, with pin 4 read as 1 the indicator becomes "Go upleft"; with neither pin 4
         // nor pin 3 on it becomes plain "Go left".
         if (Mup == 1) {
            ImgAction = new RightAction("Go upleft", createNavigationIcon("UpLeft"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else if (Mdown == 1) {
            ImgAction = new RightAction("Go downright", createNavigationIcon("DownRight"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else {
            ImgAction = new RightAction("Go left", createNavigationIcon("Left"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         
      } // actionperformed
   } // left
   
   
   public class UpAction extends AbstractAction {
      public UpAction(String text, ImageIcon icon,
                              String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
      
      /**
       * Sets the up pin and clears down, then combines with the cached left/right state; Mleft and
       * Mright come from getPins since this action does not change them.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for up button/menu item", e);
         
         getPins();
         Mup= blueObj.blue_SetPinValue('d', Pup);
         Mdown= blueObj.blue_ClearPinValue('d', Pdown);
         
         // Left is tested before right, so with pin 1 read as 1 the indicator shows "Go upleft"
         // whatever pin 2 holds.
         if (Mleft == 1) {
            ImgAction = new RightAction("Go upleft", createNavigationIcon("UpLeft"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else if (Mright == 1) {
            ImgAction = new RightAction("Go upright", createNavigationIcon("UpRight"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else {
            ImgAction = new RightAction("Go up", createNavigationIcon("Up"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
      }
   } // up
   
   
   public class RightAction extends AbstractAction {
      public RightAction(String text, ImageIcon icon,
                               String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
   
      /**
       * Mirrors LeftAction: sets right, clears left, and chooses the indicator from Mup and Mdown.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for right button/menu item", e);
         
         getPins();
         Mright= blueObj.blue_SetPinValue('d', Pright);
         Mleft= blueObj.blue_ClearPinValue('d', Pleft);
         
         if (Mup == 1) {
            ImgAction = new RightAction("Go upright", createNavigationIcon("UpRight"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else if (Mdown == 1) {
            ImgAction = new RightAction("Go downleft", createNavigationIcon("DownLeft"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else {
            ImgAction = new RightAction("Go right", createNavigationIcon("Right"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
      } // actionperformed
   } // right
   
   
   public class DownAction extends AbstractAction {
      public DownAction(String text, ImageIcon icon,
                              String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
   
      /**
       * Sets the down pin and clears up, then picks the indicator from the left/right state that
       * getPins just read.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for down button/menu item", e);
         
         getPins();
         Mdown= blueObj.blue_SetPinValue('d', Pdown);
         Mup= blueObj.blue_ClearPinValue('d', Pup);
         
         if (Mleft == 1) {
            ImgAction = new RightAction("Go downright", createNavigationIcon("DownRight"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else if (Mright == 1) {
            ImgAction = new RightAction("downleft", createNavigationIcon("DownLeft"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         else {
            ImgAction = new RightAction("Go down", createNavigationIcon("Down"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
            frame.remove(toolBar);
            createToolBar2();
         }
         
      } // actionperformed
   } // down
   
   
   public class StopAction extends AbstractAction {
      public StopAction(String text, ImageIcon icon,
                               String desc, Integer mnemonic) {
         super(text, icon);
         putValue(SHORT_DESCRIPTION, desc);
         putValue(MNEMONIC_KEY, mnemonic);
      }
   
      /**
       * Clears all four movement pins and shows the stop indicator; getPins is not needed because
       * no earlier state affects the result, though lights and siren are left as they were.
       */
      public void actionPerformed(ActionEvent e) {
         displayResult("Action for stop button/menu item", e);
         
         Mdown= blueObj.blue_ClearPinValue('d', Pdown);
         Mup= blueObj.blue_ClearPinValue('d', Pup);
         Mleft= blueObj.blue_ClearPinValue('d', Pleft);
         Mright= blueObj.blue_ClearPinValue('d', Pright);
         
         ImgAction = new RightAction("stop", createNavigationIcon("stop1"), // direction
                              "This is the left button.", new Integer(KeyEvent.VK_I));
         frame.remove(toolBar);
         createToolBar2();
      }
   } // stop
   
   
   /**
    * Runs the startup sequence: authenticate the shared device object, build the frame and panel,
    * attach menu and toolbars, then show the window.
    */
   private static void createAndShowGUI() {
      // Passes five character values as credentials before blue_Auth is called; the result is
      // printed but does not stop the GUI from starting.
      blueObj.blue_SetAuth((char)97, (char)108, (char)108, (char)97, (char)97);
      res= blueObj.blue_Auth();
      System.out.print("blue_SetPinAuth returns ");
      System.out.println(res);
      
      // Must be called before the frame is created to affect its decorations.
      JFrame.setDefaultLookAndFeelDecorated(true);

      frame = new JFrame("Main");
      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      Main demo = new Main();
      
      // The menu bar is built before the toolbars, so cbmi exists before any check-box event can
      // arrive.
      frame.setJMenuBar(demo.createMenuBar());
      demo.createToolBar();
      
      // Sets the toolBar field that every movement action later removes, so it must run before the
      // window can receive clicks.
      demo.createToolBar2();

      demo.setOpaque(true);
      frame.setContentPane(demo);

      // pack sizes the frame from the panel's preferred 450 by 150 size plus the menu bar and
      // toolbars.
      frame.pack();
      frame.setVisible(true);
   }

   public static void main(String[] args) {
      createAndShowGUI();   
   }
   

   // reads the current state of all digital output pins
   public void getPins() {
      // Refreshes all six cached fields from port 'd'; every action except Stop, In, Out,
      // Disconnect and No calls this first so its decisions use the current device state.
      Mup= blueObj.blue_GetPinValue('d', Pup);
      Mleft= blueObj.blue_GetPinValue('d', Pleft);
      Mright= blueObj.blue_GetPinValue('d', Pright);
      Mdown= blueObj.blue_GetPinValue('d', Pdown);
      Mlights= blueObj.blue_GetPinValue('d', Plights);
      Msiren= blueObj.blue_GetPinValue('d', Psiren);
   }
   
}
