import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Test helper: starts the real puzzle MIDlet in MicroEmulator's headless mode, delivers keys to
 * its canvas as the emulator does and waits for the frames that the MIDlet's own thread paints.
 */
public class Emulador {

	public static final int ARRIBA = -1, ABAJO = -2, IZQUIERDA = -3, DERECHA = -4, SELECCION = -5;
	public static final int MENU_IZQ = -6, MENU_DER = -7;

	public Common comun;
	public puzzle midlet;
	public SSCanvas c;

	// A new emulator with an empty memory record store.
	public static Emulador arrancar() throws Exception {
		Emulador e = new Emulador();
		SSCanvas.midlet = null;
		Headless.main(new String[] {"--appclassloader", "system", "puzzle"});
		e.comun = (Common) MIDletBridge.getMicroEmulator();
		e.esperarMidlet();
		return e;
	}

	// Starts the MIDlet again in the same emulator, which keeps its record stores.
	public void reiniciar() throws Exception {
		SSCanvas.midlet = null;
		comun.initMIDlet(true);
		esperarMidlet();
	}

	private void esperarMidlet() throws Exception {
		for (int i=0; SSCanvas.midlet == null; i++) {
			if (i > 1000) throw new AssertionError("the MIDlet did not start");
			Thread.sleep(10);
		}
		midlet = SSCanvas.midlet;
		c = midlet.screen;
		frames(2);
	}

	// Waits until the canvas has painted n more frames.
	public void frames(int n) throws Exception {
		long visto = c.tiempoviejo2;
		for (int i=0; n > 0; i++) {
			if (i > 2000) throw new AssertionError("no frame painted in fase " + c.fase);
			Thread.sleep(2);
			if (c.tiempoviejo2 != visto) {
				visto = c.tiempoviejo2;
				n--;
			}
		}
	}

	// Presses and releases a key once the screen takes keys again (tiempo_interfase 0).
	public void tecla(int codigo) throws Exception {
		for (int i=0; c.tiempo_interfase > 0; i++) {
			if (i > 100) throw new AssertionError("tiempo_interfase stays " + c.tiempo_interfase);
			frames(1);
		}
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(codigo);
		frames(2);
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(codigo);
		frames(1);
	}

	public void teclas(int codigo, int veces) throws Exception {
		for (int i=0; i<veces; i++) tecla(codigo);
	}

	// From the logo to the main menu, choosing the language at position idioma of the list.
	public void hastaMenu(int idioma) throws Exception {
		tecla(SELECCION);
		tecla(SELECCION);
		if (c.fase == 80) {
			while (c.posicion_indicador_idioma < idioma) tecla(ABAJO);
			while (c.posicion_indicador_idioma > idioma) tecla(ARRIBA);
			tecla(SELECCION);
		}
		frames(2);
	}

	// Ends the game as the menu exit does, if it still runs, and waits for the MIDlet to end.
	public void cerrar() throws Exception {
		c.salir = 1;
		for (int i=0; MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			if (i > 1000) throw new AssertionError("the MIDlet did not end");
			Thread.sleep(10);
		}
	}

}
