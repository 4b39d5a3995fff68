/*
 * Drives a fresh applet per test by dispatching synthetic button, scrollbar and focus events, then
 * reads canvas fields after real sleeps, so timed checks rely on the animation thread keeping
 * pace.
 */
package rueda14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DebugGraphics;
import org.junit.Before;
import org.junit.Test;

/** Runs the applet as its host does: a stub answers WIDTH and HEIGHT, then init(). Needs a display. */
public class RuedaApplet14Test {
  RuedaApplet14 applet;
  MiCanvas canvas;

  @Before
  public void inicia() {
    applet=new RuedaApplet14();
    // setStub comes before init so that any parameter lookup init makes reaches this stub.
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // Any name ending in WIDTH gets 600; every other name, HEIGHT included, gets 500.
      public String getParameter(String nombre) { return nombre.endsWith("WIDTH") ? "600" : "500"; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int ancho, int alto) { }
    });
    applet.init();
    canvas=applet.canvas;
  }

  void pulsa(Button boton) {
    // dispatchEvent runs the button's listeners on the test thread right away, not through the
    // event queue.
    boton.dispatchEvent(new ActionEvent(boton,ActionEvent.ACTION_PERFORMED,boton.getLabel()));
  }

  void mueve(Scrollbar barra, int valor) {
    // The value is set first so a handler that reads the bar sees the same number the event
    // carries.
    barra.setValue(valor);
    barra.dispatchEvent(new AdjustmentEvent(barra,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,
                                            AdjustmentEvent.TRACK,valor));
  }

  static void espera(long ms) throws InterruptedException {
    Thread.sleep(ms);
  }

  @Test
  public void empiezaMueveLaParticulaSegunLasFormulas() throws Exception {
    pulsa(applet.btnEmpieza);
    espera(400);
    // Message 0 pauses the loop; the extra wait lets a step already under way finish before t, x
    // and y are read together.
    applet.hilo.putMsg(0);
    espera(200);
    double t=canvas.t;
    assertTrue(t>0);
    // Defaults: x0 -0.8, speed 0.2 straight up, W 1, drift 0.1.
    assertEquals(-0.8-0.1*Math.sin(t)+0.2*(1-Math.cos(t))+0.1*t,canvas.x,1e-9);
    assertEquals(-0.1*(Math.cos(t)-1)+0.2*Math.sin(t),canvas.y,1e-9);
    assertEquals(1.0,canvas.W,0);

    applet.grupo.setSelectedCheckbox(applet.chkNegativa);
    // Empieza reads the sign again, so W becomes -1 at once, with no need to wait for motion.
    pulsa(applet.btnEmpieza);
    assertEquals(-1.0,canvas.W,0);
  }

  @Test
  public void pausaDetieneYContinuaReanuda() throws Exception {
    pulsa(applet.btnEmpieza);
    espera(200);
    pulsa(applet.btnPausa);
    assertEquals("Continua",applet.btnPausa.getLabel());
    espera(200);
    double t=canvas.t;
    espera(300);
    // Exact equality: no step may run while paused.
    assertEquals(t,canvas.t,0);
    pulsa(applet.btnPausa);
    espera(300);
    assertTrue(canvas.t>t);
  }

  @Test
  public void pasoAvanzaUnSoloPasoYQuedaEnPausa() throws Exception {
    pulsa(applet.btnEmpieza);
    espera(200);
    pulsa(applet.btnPausa);
    espera(200);
    double t=canvas.t;
    pulsa(applet.btnPaso);
    espera(400);
    // 400 ms would allow several steps if Paso resumed running, so t may grow by exactly one dt.
    assertEquals(t+canvas.dt,canvas.t,1e-9);
    assertEquals("Continua",applet.btnPausa.getLabel());
    assertFalse(applet.bPausa);
  }

  @Test
  public void laParticulaSeDetieneAlPasarXIgualAUno() throws Exception {
    applet.textPosicion.setText("0.9");
    applet.textVelocidad.setText("0.5");
    applet.textAngulo_V.setText("0");
    pulsa(applet.btnEmpieza);
    // 1.5 s allows far more than five steps, so t equal to five dt shows that the motion stopped
    // itself.
    espera(1500);
    // x first passes 1 at the fifth step.
    assertEquals(5*canvas.dt,canvas.t,1e-9);
    assertTrue(canvas.x>1);
  }

  @Test
  public void barraPosicionEscribeLaPosicion() {
    mueve(applet.sbPosicion,45);
    // Together with the next check this fits position = value/45 - 1; for example, 9/45 - 1 =
    // -0.8.
    assertEquals("0.0",applet.textPosicion.getText());
    mueve(applet.sbPosicion,9);
    assertEquals("-0.8",applet.textPosicion.getText());
  }

  @Test
  public void barraDireccionEscribeLosGrados() {
    mueve(applet.sbAngulo_V,17);
    assertEquals("68",applet.textAngulo_V.getText());
  }

  void editaYSale(TextField campo, String texto) {
    // Calls the listeners directly instead of moving real focus, so no visible window is needed;
    // focusGained must come first so ValidaDouble has a saved text to restore.
    for(FocusListener l : campo.getFocusListeners()) l.focusGained(new FocusEvent(campo,FocusEvent.FOCUS_GAINED));
    campo.setText(texto);
    for(FocusListener l : campo.getFocusListeners()) l.focusLost(new FocusEvent(campo,FocusEvent.FOCUS_LOST));
  }

  @Test
  public void camposNoNumericosRecuperanSuValor() {
    editaYSale(applet.textVelocidad,"");
    // Empty text fails to parse, so the earlier 0.2 comes back.
    assertEquals("0.2",applet.textVelocidad.getText());
    editaYSale(applet.textVelocidadDeriva,"abc");
    assertEquals("0.1",applet.textVelocidadDeriva.getText());
    editaYSale(applet.textVelocidadDeriva,"0.5");
    // A value that parses is kept as typed.
    assertEquals("0.5",applet.textVelocidadDeriva.getText());
  }

  @Test
  public void centroDibujadoEstaARDeLaParticula() throws Exception {
    Frame ventana=new Frame();
    // A shown, sized frame gives the canvas a real size, which the pixel and axis checks need.
    ventana.add(applet);
    ventana.setSize(600,500);
    ventana.setVisible(true);
    try {
      espera(500);
      pulsa(applet.btnEmpieza);
      // Near t = 0.93 a centre on the wrong side also lies R away: stop past it.
      while(canvas.t<2) espera(50);
      applet.hilo.putMsg(0);
      espera(200);
      int ancho=canvas.getWidth(), alto=canvas.getHeight();
      BufferedImage imagen=new BufferedImage(ancho,alto,BufferedImage.TYPE_INT_RGB);
      // Painting into an offscreen image on the event thread lets pixels be read back without
      // capturing the screen.
      EventQueue.invokeAndWait(() -> canvas.update(imagen.getGraphics()));
      // World coordinates map to pixels through orgX, orgY and escala, with y negated because
      // screen rows grow downward.
      int px=canvas.orgX+(int)(canvas.x*canvas.escala), py=canvas.orgY-(int)(canvas.y*canvas.escala);
      assertEquals(0xFF0000,imagen.getRGB(px,py)&0xFFFFFF);
      // The blue dot, away from the blue text at the top and bottom.
      double sx=0, sy=0; int n=0;
      for(int j=4*canvas.cAlto;j<alto-4*canvas.cAlto;j++)
        for(int i=0;i<ancho;i++)
          if((imagen.getRGB(i,j)&0xFFFFFF)==0x0000FF) { sx+=i; sy+=j; n++; }
      assertTrue(n>0);
      // The mean of all pure-blue pixels stands for the dot's centre; the distance goes back to
      // world units by dividing by escala, and the allowed error is three pixels.
      double d=Math.hypot(sx/n-px,sy/n-py)/canvas.escala;
      // Defaults: R = sqrt((0-0.1)^2+0.2^2)/1.
      assertEquals(Math.sqrt(0.05),d,3/canvas.escala);
      // The Y axis label 0.2 stands above the X axis, as y = 0.2 is plotted.
      List<Integer> alturas=new ArrayList<>();
      Graphics registro=new DebugGraphics(imagen.getGraphics()) {
        // Records the y of each "0.2" string and draws no text.
        public void drawString(String texto, int x, int y) { if(texto.equals("0.2")) alturas.add(y); }
      };
      EventQueue.invokeAndWait(() -> canvas.dispositivo(registro));
      // A smaller y is higher on screen, so y below orgY means above the X axis.
      assertTrue(alturas.stream().anyMatch(y -> y<canvas.orgY));
    } finally {
      // Disposing in finally releases the native window even when an assertion fails.
      ventana.dispose();
    }
  }
}
