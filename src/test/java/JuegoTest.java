import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JuegoTest extends Emulador {

	// Picture, grid and difficulty choosers, then a board in one of the preset layouts.
	@Test
	public void nuevaPartidaDeCuatroPorCuatro() throws Exception {
		arrancar();
		hastaMenu(5);
		menu(1);
		assertEquals(3, c.fase);
		tecla(DERECHA);
		tecla(SELECCION);
		assertEquals(4, c.fase);
		assertEquals(0xFFC83232, colorImagen());
		tecla(ABAJO);
		tecla(SELECCION);
		assertEquals(5, c.fase);
		assertEquals(16, c.num_piezas);
		assertEquals(32, c.ancho_pieza);
		teclas(ABAJO, 2);
		tecla(SELECCION);
		assertEquals(1, c.fase);
		assertEquals(2, c.dificultad);
		assertEquals(5, c.tipo_records);
		assertEquals(0, c.matriz[4][4]);
		boolean[] vista = new boolean[16];
		for (int f=1; f<=4; f++) for (int k=1; k<=4; k++) vista[c.matriz[f][k]] = true;
		for (int i=0; i<16; i++) assertTrue(vista[i]);
		assertEquals(0, c.movimientos);
	}

	// Moves of difficulty 1: a piece next to the hole moves and counts, a diagonal
	// neighbour and a far piece do not.
	@Test
	public void dificultadUno() throws Exception {
		arrancar();
		hastaMenu(5);
		nuevaPartida(1, 1, 1);
		assertEquals(1, c.fase);
		int pieza = c.matriz[2][3];
		mover(2, 3);
		assertEquals(pieza, c.matriz[3][3]);
		assertEquals(0, c.matriz[2][3]);
		assertEquals(1, c.movimientos);
		int[][] antes = tablero();
		mover(3, 2);
		mover(1, 1);
		assertEquals(1, c.movimientos);
		assertArrayEquals(antes, c.matriz);
	}

	// Difficulty 2 takes a diagonal neighbour and refuses a far piece; difficulty 3 takes any piece.
	@Test
	public void dificultadesDosYTres() throws Exception {
		arrancar();
		hastaMenu(5);
		nuevaPartida(1, 1, 2);
		mover(1, 1);
		assertEquals(0, c.movimientos);
		mover(2, 2);
		assertEquals(1, c.movimientos);
		assertEquals(0, c.matriz[2][2]);
		tecla(MENU_IZQ);
		nuevaPartida(1, 1, 3);
		mover(1, 1);
		assertEquals(1, c.movimientos);
		assertEquals(0, c.matriz[1][1]);
	}

	// The right soft key shows the whole picture, a key returns to the board.
	@Test
	public void verImagen() throws Exception {
		arrancar();
		hastaMenu(5);
		nuevaPartida(1, 1, 1);
		tecla(MENU_DER);
		assertEquals(2, c.fase);
		tecla(SELECCION);
		assertEquals(1, c.fase);
		assertEquals(0, c.movimientos);
	}

	// Leaving an unsolved board and playing again offers to continue the same board and
	// moves, or a new game.
	@Test
	public void dejarYContinuar() throws Exception {
		arrancar();
		hastaMenu(5);
		nuevaPartida(1, 1, 1);
		mover(3, 2);
		int[][] antes = tablero();
		tecla(MENU_IZQ);
		assertEquals(59, c.fase);
		menu(1);
		assertEquals(6, c.fase);
		tecla(SELECCION);
		assertEquals(1, c.fase);
		assertEquals(1, c.movimientos);
		assertArrayEquals(antes, c.matriz);
		tecla(MENU_IZQ);
		menu(1);
		tecla(ABAJO);
		tecla(SELECCION);
		assertEquals(3, c.fase);
	}

}
