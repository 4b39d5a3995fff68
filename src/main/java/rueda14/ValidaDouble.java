/*
 * One instance holds a single anterior value, so a focusLost restores whatever the latest
 * focusGained recorded on any field this instance listens to.
 */
package rueda14;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Keeps a numeric field numeric: on losing focus, text that does not parse as a double is replaced
 * by the text the field held when it gained focus.
 */
public class ValidaDouble extends FocusAdapter {
  String anterior;

  public void focusGained(FocusEvent e) {
    anterior=((TextField)e.getSource()).getText();
  }

  public void focusLost(FocusEvent e) {
    TextField campo=(TextField)e.getSource();
    try {
      // Only the parse matters and its value is discarded; empty text throws and is reverted.
      Double.valueOf(campo.getText());
    } catch(NumberFormatException ex) {
      campo.setText(anterior);
    }
  }
}
