/*
 * Builds the control panel and plot for the trajectory simulation and turns button presses into
 * calls on the canvas and messages to the hilo object. Empieza parses the five text fields,
 * negates the angular velocity for a negative charge, resets the canvas through setNuevo and sends
 * message 2. Pausa alternates between messages 0 and 2, and Paso sends 1; bPausa and the Pausa
 * label record which of 0 or 2 the next press sends. The scrollbar handlers rewrite the position
 * and angle fields, which Empieza then parses.
 */
package rueda14;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;

public class RuedaApplet14 extends Applet {

  Panel Panel1 = new Panel();
  Panel Panel2 = new Panel();
  Panel Panel3 = new Panel();
  TextField textPosicion = new TextField();
  Panel Panel5 = new Panel();
  Label label2 = new Label();
  TextField textVelocidadDeriva = new TextField();
  Panel Panel6 = new Panel();
  Label label3 = new Label();
  TextField textVelocidadAngular = new TextField();
  Panel Panel7 = new Panel();
  Panel Panel8 = new Panel();
  Button btnEmpieza = new Button();
  Button btnPausa = new Button();
  Button btnPaso = new Button();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout5 = new FlowLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  Panel bevelPanel1 = new Panel();
  FlowLayout flowLayout6 = new FlowLayout();
  CheckboxGroup chkGrupo = new CheckboxGroup();
  Label label5 = new Label();
  Panel bevelPanel2 = new Panel();
  Panel bevelPanel5 = new Panel();
  Label label6 = new Label();
  TextField textAngulo_V = new TextField();
  Panel bevelPanel3 = new Panel();
  Label label7 = new Label();
  TextField textVelocidad = new TextField();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout7 = new FlowLayout();
  Scrollbar sbAngulo_V = new Scrollbar();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  MiCanvas canvas;
  Hilo hilo;
  /**
   * True while the button reads Pausa, so its next press sends 0; set false by Pausa, by Paso or
   * by the canvas when x passes 1, so the next press sends 2.
   */
  boolean bPausa=true;
  Scrollbar sbPosicion = new Scrollbar();
  BorderLayout borderLayout5 = new BorderLayout();
  Checkbox chkPositiva = new Checkbox();
  Checkbox chkNegativa = new Checkbox();
  CheckboxGroup grupo = new CheckboxGroup();

  /**Initialize the applet*/
  public void init() {
    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }


  /**Component initialization*/
  private void jbInit() throws Exception {
    // Size comes from the WIDTH and HEIGHT applet parameters; a missing or non-numeric value makes
    // parseInt throw, which init catches and prints, leaving the rest of the layout unbuilt.
    int ancho=Integer.parseInt(getParameter("WIDTH"));
    int alto=Integer.parseInt(getParameter("HEIGHT"));
    this.setSize(new Dimension(ancho,alto));
    // Both objects receive this applet; the canvas keeps it as parent to reach hilo, btnPausa and
    // bPausa.
    hilo=new Hilo(this); canvas=new MiCanvas(this);
    Panel1.setBackground(Color.lightGray);
    Panel8.setBackground(Color.gray);
    Panel1.setLayout(borderLayout6);
    Panel3.setLayout(borderLayout3);
    Panel2.setLayout(borderLayout5);
    ValidaDouble valDouble=new ValidaDouble();

    textPosicion.setText("-0.8");
    textPosicion.setColumns(3);
    textPosicion.addFocusListener(valDouble);
    Panel5.setLayout(flowLayout2);
    label2.setText("V.deriva (E/B)");
    textVelocidadDeriva.setText("0.1");
    textVelocidadDeriva.setColumns(3);
    textVelocidadDeriva.addFocusListener(valDouble);
    Panel6.setLayout(flowLayout3);
    label3.setText("V. angular (qB/m)");
    textVelocidadAngular.setText("1.0");
    textVelocidadAngular.setColumns(5);
    // With the default scrollbar range, values 0 to 90 map to -1..1 in
    // sbPosicion_adjustmentValueChanged, so 9 gives -1+18/90 = -0.8, matching the initial text.
    sbPosicion.setValue(9);
    
    chkPositiva.setLabel("Positiva");
    chkNegativa.setLabel("Negativa");
    chkPositiva.setCheckboxGroup(grupo);
    chkNegativa.setCheckboxGroup(grupo);
    grupo.setSelectedCheckbox(chkPositiva);
    sbPosicion.setOrientation(Scrollbar.HORIZONTAL);
    textVelocidadAngular.addFocusListener(valDouble);
    textVelocidad.addFocusListener(valDouble);
    textAngulo_V.addFocusListener(valDouble);
    textVelocidadDeriva.addFocusListener(valDouble);
    textPosicion.addFocusListener(valDouble);
    Panel7.setLayout(borderLayout2);
    Panel8.setLayout(flowLayout5);
    Barra barra=new Barra(this);
    sbAngulo_V.addAdjustmentListener(barra);
    sbPosicion.addAdjustmentListener(barra);

    Accion accion=new Accion(this);
    btnEmpieza.addActionListener(accion);
    btnPaso.addActionListener(accion);
    btnPausa.addActionListener(accion);

    btnEmpieza.setLabel("Empieza");
    btnPausa.setLabel("  Pausa  ");
    btnPaso.setLabel("Paso");

    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setVgap(1);
    flowLayout3.setAlignment(FlowLayout.RIGHT);
    flowLayout3.setVgap(1);
    flowLayout5.setVgap(1);
    bevelPanel1.setLayout(flowLayout6);
    label5.setText("Posición inicial");
    bevelPanel2.setLayout(borderLayout1);
    bevelPanel5.setLayout(flowLayout1);
    label6.setText("Dirección velocidad");
    textAngulo_V.setText("90");
    textAngulo_V.setColumns(3);
    bevelPanel3.setLayout(flowLayout7);
    label7.setText("Velocidad inicial");
    textVelocidad.setText("0.2");
    textVelocidad.setColumns(3);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    flowLayout1.setVgap(1);
    flowLayout7.setAlignment(FlowLayout.RIGHT);
    flowLayout7.setVgap(1);
    // The angle text changes only when this scrollbar moves; its handler maps 0 to 90 onto 0 to
    // 360 degrees.
    sbAngulo_V.setValue(17);
    sbAngulo_V.setOrientation(Scrollbar.HORIZONTAL);
    flowLayout6.setAlignment(FlowLayout.RIGHT);
    flowLayout6.setVgap(1);
    this.setLayout(borderLayout4);
    // Controls sit in a strip along the bottom, and the canvas takes the remaining centre area.
    this.add(Panel1, BorderLayout.SOUTH);
    this.add(canvas, BorderLayout.CENTER);
    Panel1.add(Panel2, BorderLayout.WEST);
    Panel2.add(Panel5, BorderLayout.NORTH);
    Panel5.add(label5, null);
    Panel5.add(textPosicion, null);
    bevelPanel1.add(label2, null);
    bevelPanel1.add(textVelocidadDeriva, null);
    Panel1.add(bevelPanel2, BorderLayout.CENTER);
    bevelPanel2.add(bevelPanel5, BorderLayout.CENTER);
    bevelPanel5.add(label6, null);
    bevelPanel5.add(textAngulo_V, null);
    bevelPanel2.add(bevelPanel3, BorderLayout.NORTH);
    bevelPanel3.add(label7, null);
    bevelPanel3.add(textVelocidad, null);
    bevelPanel2.add(sbAngulo_V, BorderLayout.SOUTH);
    Panel2.add(Panel6, BorderLayout.SOUTH);
    Panel6.add(label3, null);
    Panel6.add(textVelocidadAngular, null);
    Panel2.add(sbPosicion, BorderLayout.CENTER);
    Panel1.add(Panel3, BorderLayout.EAST);
    Panel3.add(Panel7, BorderLayout.NORTH);
    Panel7.add(chkPositiva, BorderLayout.WEST);
    Panel7.add(chkNegativa, BorderLayout.CENTER);
    Panel3.add(Panel8, BorderLayout.SOUTH);
    Panel8.add(btnEmpieza, null);
    Panel8.add(btnPausa, null);
    Panel8.add(btnPaso, null);
    Panel3.add(bevelPanel1, BorderLayout.CENTER);
    // Pausa and Paso stay disabled until Empieza has given the canvas its initial conditions.
    btnPausa.setEnabled(false); btnPaso.setEnabled(false);
	// The hilo object is started only after the whole layout is built; the buttons and the canvas
	// talk to it through putMsg.
	hilo.start();
  }

  void btnEmpieza_actionPerformed(ActionEvent ev) {
    btnPausa.setEnabled(true);
    btnPaso.setEnabled(true);
    btnPausa.setLabel("  Pausa  "); bPausa=true;
	// Each field is parsed with Double.valueOf, so text that is not a number throws
	// NumberFormatException out of this handler before setNuevo runs.
	double angVeloc=Double.valueOf(textAngulo_V.getText()).doubleValue();
	double velocidad=Double.valueOf(textVelocidad.getText()).doubleValue();
	double wRot=Double.valueOf(textVelocidadAngular.getText()).doubleValue();
	double vDeriva=Double.valueOf(textVelocidadDeriva.getText()).doubleValue();
	double pos=Double.valueOf(textPosicion.getText()).doubleValue();
	// A negative charge reverses the sense of rotation by flipping the sign of W, which also flips
	// the sign of the centre's b.
	if(chkNegativa.getState()) wRot=-wRot;
    // The angle is entered in degrees and converted to radians; the canvas is reset before message
    // 2 is sent, so the run restarts from t=0 with a cleared trail.
    canvas.setNuevo(velocidad,angVeloc*Math.PI/180,wRot,vDeriva,pos);
	hilo.putMsg(2);
  }
  void btnPausa_actionPerformed(ActionEvent e) {
    // Pausing sends 0 and resuming sends 2, with the label and bPausa switched together so the
    // next press does the opposite.
    if(bPausa) {
  	  hilo.putMsg(0);
  	  btnPausa.setLabel("Continua");
  	  bPausa=false;
  	} else {
      btnPausa.setLabel("  Pausa  ");
	  hilo.putMsg(2);
	  bPausa=true;
    }
  }
  void btnPaso_actionPerformed(ActionEvent e) {
  	// Sends message 1 and leaves the controls in the paused state, so the next Pausa press sends
  	// 2.
  	hilo.putMsg(1); btnPausa.setLabel("Continua");
  	bPausa=false;
  }
  /**Get Applet information*/
  public String getAppletInfo() {
    return "(C) Autor Ejemplo. Universidad Ejemplo";
  }
  void sbAngulo_adjustmentValueChanged(AdjustmentEvent e) {  }
  void sbPosicion_adjustmentValueChanged(AdjustmentEvent e) {
  	// Scrollbar values 0 to 90 map linearly to -1..1, rounded to two decimals; e.g. 45 gives
  	// -1+90/90 = 0.0.
  	double valor=-1+(double)(2*sbPosicion.getValue())/90;
  	textPosicion.setText(String.valueOf(Math.round(valor*100)/100d));
  }
  void sbAngulo_V_adjustmentValueChanged(AdjustmentEvent e) {
    // Maps 0 to 90 onto 0 to 360 degrees in steps of 4; e.g. 45 gives 180.
    double valor=(double)(360*sbAngulo_V.getValue())/90;
    textAngulo_V.setText(String.valueOf(Math.round(valor)));

  }

}
