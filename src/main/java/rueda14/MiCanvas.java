/*
 * Draws a charged particle's motion in crossed fields, one frame per step. setNuevo stores the
 * initial conditions and clears the trail. Each mover call advances time, evaluates the
 * closed-form position and requests a repaint, which leads to update. update draws axes, particle,
 * trail, orbit centre and readouts into an off-screen image. Layout values come from origenEscalas
 * during paint, and the parent applet's hilo object and Pausa button are reached through parent
 * when the particle leaves the plot.
 */
package rueda14;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Plot area for the particle's trajectory. It draws only through update(), which paint() also calls
 * once a run has started, using the origin and scale from the last paint().
 */
public class MiCanvas extends Canvas {
  RuedaApplet14 parent;
  int wAncho, wAlto, cAlto, cAncho, orgX, orgY;
  /**
   * Physics state in plot units: t is elapsed time, (x, y) the current position, (V0x, V0y) the
   * initial velocity, x0 the start x, W the signed angular velocity and Vd the drift speed along
   * x.
   */
  double escala, t, x, y, vAngular, V0x, V0y, x0, W, Vd;
  /**
   * Trail of the pixel positions drawn since the last setNuevo; dispositivo appends one point on
   * every redraw.
   */
  Polygon pol=new Polygon();
  final double dt=0.05;
  Image imag;
  Graphics gBuffer;
  Dimension dim;

  public MiCanvas(RuedaApplet14 applet) {
    parent=applet;
    this.setBackground(Color.white);
  }


  void origenEscalas(Graphics g) {
    wAncho=getSize().width; wAlto=getSize().height;
    cAlto=g.getFontMetrics().getHeight();
    cAncho=g.getFontMetrics().stringWidth("0");
    orgX=wAncho/2; orgY=wAlto/2;
    // Pixels per plot unit, chosen so x from -1 to 1 fills the width less one digit width on each
    // side; e.g. width 400 and digit width 8 give escala 192, placing x=1 at pixel 392.
    escala=(wAncho/2-cAncho)/1.0;
  }


  void setNuevo(double V, double angV, double wRot, double vDeriva, double pos) {
    t=0.0;
    x=pos;
    y=0.0;
    W=wRot;
    V0x=V*Math.cos(angV);
    V0y=V*Math.sin(angV);
    x0=pos;
    Vd=vDeriva;
    // Setting the point count to zero drops the old trail while keeping the polygon's arrays.
    pol.npoints=0;

  }

  void dispositivo(Graphics g) {
    String texto;
    int x1,y1;
    double Rc,a,b;

    // dibuja eje X
    g.setColor(Color.black);
    g.drawLine( 0,orgY,wAncho,orgY);
    // Ticks every 0.1 unit from -2.0 to 1.9, with a label only on every second tick, i.e. every
    // 0.2.
    for(int i=-20;i<20;i++){
      x1=orgX+(int)(i*escala/10);
      g.drawLine(x1,orgY,x1,orgY+cAncho);
      if(i%2==0){
        texto=String.valueOf((double)i/10);
        g.drawString(texto,x1-g.getFontMetrics().stringWidth(texto)/2,orgY+cAncho+cAlto-2);
      }
    }

    // dibuja eje Y
    g.drawLine( orgX,0,orgX,wAlto);
    for(int i=-10;i<10;i++){
      y1=orgY+(int)(i*escala/10);
      g.drawLine(orgX-cAncho/2,y1,orgX+cAncho/2,y1);
      if(i%2==0){
        // Labels are negated because screen y grows downward, so the tick for i=-10 near the top
        // reads 1.0.
        texto=String.valueOf((double)-i/10);
        g.drawString(texto,orgX-cAncho-g.getFontMetrics().stringWidth(texto),
                     y1+cAlto/4);
      }
    }

    // dibuja posicion
    g.setColor(Color.red);
    x1=orgX+(int)(x*escala);
    // Plot y is subtracted from orgY so positive y appears above the axis.
    y1=orgY-(int)(y*escala);
    g.fillOval(x1-cAncho/2,y1-cAncho/2,cAncho,cAncho);
    pol.addPoint(x1,y1);
    g.drawPolyline(pol.xpoints,pol.ypoints,pol.npoints);

    // dibuja centro trayectoria
    a=x0+V0y/W+Vd*t;
    b=-V0x/W+Vd/W;
    Rc=Math.sqrt((V0x-Vd)*(V0x-Vd)+V0y*V0y)/Math.abs(W);
    x1=orgX+(int)(a*escala);
    y1=orgY-(int)(b*escala);
    g.setColor(Color.blue);
    g.fillOval(x1-2,y1-2,4,4);

    // muestra texto ....
    g.setColor(Color.black);
    // Readouts are rounded to two decimals by scaling by 100, rounding and dividing by 100d.
    texto="t: "+String.valueOf(Math.round(t*100)/100d);
    g.drawString(texto,cAncho,cAlto);

    texto="velocidad";
    g.drawString(texto,cAncho,2*cAlto);
    g.setColor(Color.blue);
    // Time derivatives of the position formulas in mover; at t=0 they reduce to V0x and V0y.
    double vx=(V0x-Vd)*Math.cos(W*t)+V0y*Math.sin(W*t)+Vd;
    double vy=-(V0x-Vd)*Math.sin(W*t)+V0y*Math.cos(W*t);

    texto=String.valueOf(Math.round(vx*100)/100d);
    g.drawString("Vx: "+texto,cAncho,3*cAlto);

    texto=String.valueOf(Math.round(vy*100)/100d);
    g.drawString("Vy: "+texto,10*cAncho,3*cAlto);

    g.setColor(Color.black);
    texto="posición";
    g.drawString(texto,cAncho,wAlto-3*cAlto);
    g.setColor(Color.red);

    texto=String.valueOf(Math.round(x*100)/100d);
    g.drawString("x: "+texto,cAncho,wAlto-2*cAlto);

    texto=String.valueOf(Math.round(y*100)/100d);
    g.drawString("y: "+texto,10*cAncho,wAlto-2*cAlto);
    g.setColor(Color.black);
    texto="centro, radio";
    g.drawString(texto,cAncho,wAlto-cAlto);
    g.setColor(Color.blue);

    texto=String.valueOf(Math.round(a*100)/100d);
    g.drawString("a: "+texto,cAncho,wAlto);
    texto=String.valueOf(Math.round(b*100)/100d);
    g.drawString("b: "+texto,8*cAncho,wAlto);

    texto=String.valueOf(Math.round(Rc*100)/100d);
    g.drawString("R: "+texto,15*cAncho,wAlto);


  }

  void mover() {
    t+=dt;
    // Closed-form solution evaluated at the new t, so repeated steps accumulate no integration
    // error; W is assumed nonzero since both formulas divide by it.
    x=x0+1/W*((V0x-Vd)*Math.sin(W*t)+V0y*(1-Math.cos(W*t)))+Vd*t;
    y=1/W*((V0x-Vd)*(Math.cos(W*t)-1)+V0y*Math.sin(W*t));
    // Past x=1 the particle leaves the plotted range; pauses as the Pausa button does.
    if(x>1) { parent.hilo.putMsg(0); parent.btnPausa.setLabel("Continua"); parent.bPausa=false; }
    repaint();
  }

  public void paint(Graphics g) {
    // Recomputes the layout values; once a run has drawn the scene, redraws it through update().
    origenEscalas(g);
    if(gBuffer!=null) update(g);
  }


  public void update(Graphics g) {
  	// doble buffer
    Dimension d = getSize();
    // The off-screen image is rebuilt on first use or after a resize; dim is read only once
    // gBuffer exists, so its initial null is never dereferenced.
    if ((gBuffer == null) || (d.width != dim.width) || (d.height != dim.height)) {
      dim = d;
      imag = createImage(d.width, d.height);
      gBuffer = imag.getGraphics();
    }

    gBuffer.setColor(getBackground());
    gBuffer.fillRect(0, 0, d.width, d.height);
    dispositivo(gBuffer);
    // The finished frame is copied to the screen in a single drawImage, so the visible canvas is
    // never shown half cleared.
    g.drawImage(imag, 0, 0, null);
  }
}
