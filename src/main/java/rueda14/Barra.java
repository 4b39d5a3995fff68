/*
 * Routes each adjustment event by comparing its source by reference with the applet's two
 * scrollbars; an event from any other source falls through unhandled.
 */
package rueda14;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

/** Hands each scrollbar's movement to the applet's handler for that scrollbar. */
public class Barra implements AdjustmentListener {
  RuedaApplet14 parent;

  public Barra(RuedaApplet14 applet) {
    parent=applet;
  }

  public void adjustmentValueChanged(AdjustmentEvent e) {
    Object fuente=e.getSource();
    if(fuente==parent.sbAngulo_V) parent.sbAngulo_V_adjustmentValueChanged(e);
    else if(fuente==parent.sbPosicion) parent.sbPosicion_adjustmentValueChanged(e);
  }
}
