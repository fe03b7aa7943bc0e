import org.junit.After;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Base of the tests: starts the real puzzle MIDlet in MicroEmulator's headless mode, delivers keys
 * to its canvas as the emulator does and waits for the frames that the MIDlet's own thread paints.
 */
public abstract class Emulador {

	public static final int ARRIBA = -1, ABAJO = -2, IZQUIERDA = -3, DERECHA = -4, SELECCION = -5;
	public static final int MENU_IZQ = -6, MENU_DER = -7;

	public Common comun;
	public puzzle midlet;
	public SSCanvas c;

	// A new emulator with an empty memory record store.
	public void arrancar() throws Exception {
		SSCanvas.midlet = null;
		Headless.main(new String[] {"--appclassloader", "system", "puzzle"});
		comun = (Common) MIDletBridge.getMicroEmulator();
		esperarMidlet();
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

	// Ends the game as the menu exit does, if it still runs, and waits for the MIDlet to end.
	@After
	public void cerrar() throws Exception {
		if (c == null) return;
		c.salir = 1;
		esperarFin();
	}

	// Waits until the MIDlet has ended.
	public void esperarFin() throws Exception {
		for (int i=0; MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			if (i > 1000) throw new AssertionError("the MIDlet did not end");
			Thread.sleep(10);
		}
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

	// A copy of the board.
	public int[][] tablero() {
		int[][] m = new int[6][];
		for (int f=0; f<6; f++) m[f] = (int[]) c.matriz[f].clone();
		return m;
	}

	// The colour of the chosen picture, whose placeholder is a plain fill.
	public int colorImagen() {
		int[] p = new int[1];
		c.imagen.sprites[1].getRGB(p, 0, 1, 0, 0, 1, 1);
		return p[0];
	}

	// Chooses entry 1 to 7 of the main menu.
	public void menu(int entrada) throws Exception {
		while (c.posicion_indicador_menu != entrada) tecla(DERECHA);
		tecla(SELECCION);
	}

	// From the main menu: play, a new game with picture, grid (1 to 3) and difficulty (1 to 3).
	public void nuevaPartida(int imagen, int rejilla, int dificultad) throws Exception {
		menu(1);
		if (c.fase == 6) {
			tecla(ABAJO);
			tecla(SELECCION);
		}
		while (c.posicion_indicador_imagen != imagen) tecla(DERECHA);
		tecla(SELECCION);
		while (c.posicion_indicador_matriz != rejilla) tecla(ABAJO);
		tecla(SELECCION);
		while (c.posicion_indicador_dificultad != dificultad) tecla(ABAJO);
		tecla(SELECCION);
	}

	// Moves the frame to the cell and presses select there.
	public void mover(int fila, int columna) throws Exception {
		while (c.fila_flecha > fila) tecla(ARRIBA);
		while (c.fila_flecha < fila) tecla(ABAJO);
		while (c.columna_flecha > columna) tecla(IZQUIERDA);
		while (c.columna_flecha < columna) tecla(DERECHA);
		tecla(SELECCION);
	}

	// Plays a board at difficulty 3 into picture order: piece k goes to cell k, the hole to the last.
	public void resolver() throws Exception {
		int n = c.num_filas;
		for (int vueltas=0; vueltas<100; vueltas++) {
			int hueco = (c.fila_hueco-1)*n + c.columna_hueco;
			int buscada = hueco;
			if (hueco == n*n) {
				for (buscada=1; buscada<n*n && c.matriz[(buscada-1)/n+1][(buscada-1)%n+1] == buscada; buscada++);
				if (buscada == n*n) return;
			}
			for (int celda=0; celda<n*n; celda++) {
				if (c.matriz[celda/n+1][celda%n+1] == buscada) {
					mover(celda/n+1, celda%n+1);
					break;
				}
			}
		}
	}

}
