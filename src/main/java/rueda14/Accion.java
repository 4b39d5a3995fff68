/*
 * Routes each action event to one applet handler by comparing its source by reference with the
 * applet's three buttons; an event from any other source is dropped silently.
 */
package rueda14;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Hands each button's click to the applet's handler for that button. */
public class Accion implements ActionListener {
  RuedaApplet14 parent;

  public Accion(RuedaApplet14 applet) {
    parent=applet;
  }

  public void actionPerformed(ActionEvent e) {
    Object fuente=e.getSource();
    if(fuente==parent.btnEmpieza) parent.btnEmpieza_actionPerformed(e);
    else if(fuente==parent.btnPausa) parent.btnPausa_actionPerformed(e);
    else if(fuente==parent.btnPaso) parent.btnPaso_actionPerformed(e);
  }
}
