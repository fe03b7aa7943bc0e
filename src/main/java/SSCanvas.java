import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class SSCanvas extends Canvas implements Runnable {

	/**
	 * run() calls PeticionSalir on this reference once its loop ends, so it has to be assigned
	 * before salir becomes 1.
	 */
	static puzzle midlet;

	/**
	 * Canvas height and width are read here, read again after setFullScreenMode in the
	 * constructor, and read once more on screens 57 and 58, because switching to full screen can
	 * change the canvas size.
	 */
	public int gh = getHeight();
	public int gw = getWidth();
	/**
	 * Current screen number; the game starts on 57, the logo splash. fase_vieja holds the screen
	 * left at the last transition, and screens 71 and 81 read it to return to options (70) instead
	 * of the main menu.
	 */
	public int fase = 57;
	public int fase_vieja = 57;

	/**
	 * Set to 1 only by main-menu item 7; this ends the loop in run().
	 */
	public int salir = 0;
	public int nivel = 1;
	/**
	 * Per-frame input flags seen by the screen logic. paint sets them from the latches at its
	 * start and zeroes them at its end, so one key press acts on exactly one frame.
	 */
	public int left;
	public int right;
	public int up;
	public int down;
	public int tecla5;
	public int codigotecla;
	/**
	 * Held-state flags: keyPressed sets one direction and clears its opposite, and keyReleased
	 * clears the released direction.
	 */
	public int left2;
	public int right2;
	public int up2;
	public int down2;
	/**
	 * Latches written by keyPressed on the event thread. paint copies them into the per-frame
	 * flags and clears each one only after that frame has consumed it.
	 */
	public int left0;
	public int right0;
	public int up0;
	public int down0;
	public int tecla50;
	public int codigotecla0;
	/**
	 * keyCode2 keeps the raw code of the last press for the menu-key mapping, and action keeps its
	 * game action.
	 */
	public int keyCode2;
	public int action;
	/**
	 * Shared scratch value. Screen 1 uses it for move permission, the border code for the lower
	 * border's y, screen 3 for carousel frame numbers, screen 110 for the code check, and screens
	 * 58 and 59 for a red pulse between 150 and 255 driven by temp2.
	 */
	public int borra1;
	public int temp;
	public int temp2;
	/**
	 * Set to 1 when sound is switched on; while it is 1, paint restarts the song every
	 * duracion_cancion milliseconds.
	 */
	public int sonidoon = 0;
	/**
	 * Splash progress: 0 before the logo is shown, 1 while the logo's five-second timer runs, 2
	 * once the title screen has started its own timer.
	 */
	public int iniciarfondo57 = 0;
	/**
	 * A value of 0 means no language has been chosen yet, so the title screen goes to the language
	 * list (80); 1 to 34 picks both the list entry and the text file loaded on screen 81.
	 */
	public int idioma = 0;
	/**
	 * Brightness pulse between 150 and 255 in steps of 10, stepped once per frame at the end of
	 * paint and used for the arrow marks on screen 110.
	 */
	public short variable_color = 255;
	public short direccion_variable_color = 1;
	/**
	 * tiempoviejo marks the start of the current one-second frame-count window; tiempoviejo2 is
	 * the end time of the last frame, used for 32 ms pacing; tiempoviejo3 is the start of the
	 * five-second timeouts on screens 57 and 58.
	 */
	public long tiempoviejo = System.currentTimeMillis();
	public long tiempoviejo2 = System.currentTimeMillis();
	public long tiempoviejo3 = System.currentTimeMillis();
	/**
	 * cuantos_frames counts frames in the current second, and cuantos_frames_viejo keeps the count
	 * from the last full second.
	 */
	public short cuantos_frames_viejo = 0;
	public short cuantos_frames = 0;

	Font fuente1 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,Font.SIZE_SMALL);
	Font fuente2 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_SMALL);
	Font fuente3 = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,Font.SIZE_LARGE);

	// PUZZLE
	public Sprit imagen = new Sprit(1);
	public Sprit barra = new Sprit(1);
	public Sprit logo = new Sprit(1);
	/**
	 * Carousel thumbnails: frames 1 to 8 match posicion_indicador_imagen and the full-size
	 * pictures loaded into imagen.
	 */
	public Sprit imagen2 = new Sprit(10);
	/**
	 * Number of tiles found in their solved place during the current frame; it is recounted from 0
	 * each frame on screen 1.
	 */
	public int puzzlescorrectos = 0;
	/**
	 * 0 while the puzzle is unsolved. It is set to 1 on the first solved frame and stays at 1,
	 * blocking moves and showing the message, until a new board or a saved record resets it.
	 */
	public int tiempopuzzle = 0;
	/**
	 * Frames left during which screen-changing keys are ignored. Transitions set it to 5 and paint
	 * lowers it by one per frame.
	 */
	public int tiempo_interfase = 0;
	/**
	 * Solved x and y offset of tile i relative to tile 1, filled by constructor3. Indices 1 to
	 * num_piezas are used, and 26 slots fit the 25 of a 5x5 board.
	 */
	int[] puzzlebienx = new int[26];
	int[] puzzlebieny = new int[26];


	/**
	 * Side length, in pixels, used to centre the picture on the main menu and the logo on the
	 * splash; the main menu also splits it into thirds for its grid lines.
	 */
	public int ancho_imagen = 128;

	/**
	 * 0 means no game is in progress, so Play opens the image picker; otherwise it holds 9, 16 or
	 * 25 for the chosen grid.
	 */
	public int num_piezas = 0;
	public int num_filas = 5;
	public int num_columnas = 5;
	public int ancho_pieza = 30;
	public int alto_pieza = 30;
	public int columna_pieza = 1;
	public int fila_pieza = 1;
	/**
	 * Screen position of tile i during the current frame, computed on screen 1 and used by the
	 * solved check.
	 */
	int[] imagenx = new int[26];
	int[] imageny = new int[26];
	/**
	 * Board cells, 1-based: row and column 0 are never used. Each cell holds a tile number, with 0
	 * for the hole. A 6x6 array fits a 5x5 board.
	 */
	public int[][] matriz = new int[6][6];
	public int fila_pieza_en_matriz = 1;
	public int columna_pieza_en_matriz = 0;
	/**
	 * Cursor cell on the board, kept within 1..num_filas and 1..num_columnas.
	 */
	public int fila_flecha = 1;
	public int columna_flecha = 1;
	/**
	 * Hole cell; constructor2 puts it at the bottom-right cell, where every fixed shuffle has its
	 * 0.
	 */
	public int fila_hueco = 3;
	public int columna_hueco = 3;
	public int flechax;
	public int flechay;
	/**
	 * Top margin of the board, and the horizontal margin that constructor2 computes to centre the
	 * board.
	 */
	public int pixeles_arriba = 3;
	public int pixeles_izquierda = 5;
	/**
	 * Moves made in the current game. It is the score stored in the record tables, where fewer
	 * moves rank higher.
	 */
	public int movimientos = 0;
	/**
	 * Cursor of the seven-item main menu.
	 */
	public int posicion_indicador_menu = 1;
	public int posicion_indicador_imagen = 1;
	public int posicion_indicador_matriz = 1;
	/**
	 * Difficulty picker cursor; it starts on the third option.
	 */
	public int posicion_indicador_dificultad = 3;
	/**
	 * Starts out of range. Screen 6 wraps any value above 2 to 1 on its first frame, so 30 becomes
	 * 1; the initial 10 of the records, sound and options cursors likewise becomes 1.
	 */
	public int posicion_indicador_continuar = 30;
	/**
	 * Vertical offset of the scrolling credits, lowered by one each frame on screen 90.
	 */
	public int posicion_indicador_creditos = 0;
	public int posicion_indicador_records = 10;
	public int posicion_indicador_sonido = 10;
	public int posicion_indicador_idioma = 5;
	public int posicion_indicador_opciones = 10;
	/**
	 * Help text scroll offset, clamped between -200 and 0.
	 */
	public int posicion_indicador_ayuda = 0;
	/**
	 * Move rule on screen 1: 1 lets only the four tiles beside the hole move, 2 also the diagonal
	 * ones, and 3 any tile.
	 */
	public int dificultad = 1;
	/**
	 * aleat picks one of the five fixed shuffles, from 1 to 5. While elegir_aleat is 1, aleat
	 * advances every frame, so the shuffle used depends on when the size is confirmed; screen 4
	 * clears elegir_aleat and steps aleat once more.
	 */
	public byte aleat = 1;
	public byte elegir_aleat = 1;
	/**
	 * Position of the bouncing solved message; its per-axis speeds swing between about -9 and 9,
	 * with direction flags 1 for increasing and 2 for decreasing.
	 */
	public int mensajex = 0;
	public int mensajey = 0;
	public byte velocidad_mensajex = 0;
	public byte sentido_velocidad_mensajex = 1;
	public byte velocidad_mensajey = 0;
	public byte sentido_velocidad_mensajey = 1;
	/**
	 * Number of pictures in the carousel; the picker wraps between 1 and this value.
	 */
	public byte num_imagenes = 8;
	/**
	 * Cursor highlight brightness, pulsing between 150 and 255; sentido_color_flecha is 1 while
	 * rising and 2 while falling.
	 */
	public short color_flecha = 200;
	public byte sentido_color_flecha = 1;
	/**
	 * Record table for the current game: (size choice - 1) * 3 + difficulty. For example, 4x4 at
	 * difficulty 2 gives 5.
	 */
	public byte tipo_records = 1;
	/**
	 * Nine record tables of names and move counts, one per size and difficulty. Slots 1 to 8 are
	 * shown and kept in ascending move order; slot 0 is never drawn.
	 */
	public String[] palabras1 = new String[9];
	public int[] puntos1 = new int[9];
	public String[] palabras2 = new String[9];
	public int[] puntos2 = new int[9];
	public String[] palabras3 = new String[9];
	public int[] puntos3 = new int[9];
	public String[] palabras4 = new String[9];
	public int[] puntos4 = new int[9];
	public String[] palabras5 = new String[9];
	public int[] puntos5 = new int[9];
	public String[] palabras6 = new String[9];
	public int[] puntos6 = new int[9];
	public String[] palabras7 = new String[9];
	public int[] puntos7 = new int[9];
	public String[] palabras8 = new String[9];
	public int[] puntos8 = new int[9];
	public String[] palabras9 = new String[9];
	public int[] puntos9 = new int[9];
	/**
	 * Text being typed on screens 101 and 110. While mostrar_ is 1 it ends with a "_" cursor,
	 * which has to be stripped before the text is edited or stored.
	 */
	public String palabra;
	public String letra = "a";
	/**
	 * Time of the last digit press during name entry; pressing the same key again within 1000 ms
	 * replaces the last letter instead of adding one.
	 */
	public long tiempo_tecla = 0;
	/**
	 * Time of the last cursor blink toggle; the cursor toggles every 300 ms.
	 */
	public long tiempo_parpadeo = 0;
	/**
	 * Count of consecutive presses of one key during name entry, from 1 to 9; it picks the
	 * character from that key's list.
	 */
	public short ltc = 1;
	/**
	 * Key code of the last digit pressed. It is reset to 0 once the one-second wait has committed
	 * the letter, so the next press of the same key starts a new letter.
	 */
	public int ultima_tecla = 0;
	/**
	 * mostrar_ is 1 while palabra ends in the cursor; mostrar_2 is the blink phase, and the cursor
	 * is removed while it is 0.
	 */
	public byte mostrar_ = 0;
	public byte parpadeo_ = 0;
	public byte mostrar_2 = 0;
	public byte num_palabras = 0;
	/**
	 * 1 while screen 101 is taking a name for a new record, 0 while it only shows a table.
	 */
	public byte escribiendo = 0;
	/**
	 * Set once the name passes 15 characters; it blocks further letters until one is deleted.
	 */
	public byte maximo_palabra_alcanzado = 0;
	/**
	 * Record store holding the saved state in record 1; it is opened without creating it when the
	 * game starts.
	 */
	RecordStore rs = null;
	static final String BD = "datos";
	/**
	 * Both are set to 1 only after record 1 has been read in full.
	 */
	public byte cargada_dify_BD = 0;
	public byte mostrar_continuar = 0;
	/**
	 * Reader, current line and stream used while loading a language file on screen 81.
	 */
	private Buffer br;
	private String sb;
	private InputStream is;
	/**
	 * Interface text: index n holds line n of the chosen language file, counting from 0, so a file
	 * may have at most 68 lines.
	 */
	public String str[] = new String[68];
	/**
	 * MIDI player for the song, the time it was last started, and the interval in milliseconds
	 * after which paint starts it again.
	 */
	public Player player;
	public long tiempo_musica = 0;
	public int duracion_cancion = 10000;
	/**
	 * indice_password is the next slot, 1 to 9, filled on screen 110, and reaching 10 triggers the
	 * check. While modo_demo is 1 the pickers ignore direction keys and screen 110 asks for the
	 * code. password_incorrecto counts down the frames the error message stays up, and
	 * posind_password scrolls the information text.
	 */
	public byte indice_password = 1;
	public byte modo_demo = 0;
	public byte password_incorrecto = 0;
	public int[] password = new int[10];
	public int posind_password = 0;
	/**
	 * Row heights of the large and small fonts; menus place each row at 10 + row * fuente3gh.
	 */
	public int fuente3gh = fuente3.getHeight();
	public int fuente1gh = fuente1.getHeight();

	public SSCanvas() {

		// Overrides the field's default. While sound is on, paint restarts the song once this many
		// milliseconds have passed since it last started.
		duracion_cancion = 231000;
		try {
			// If the resource or MIDI support is missing, the exception is swallowed and player
			// stays null. Every later player call sits in its own try block, so the game then
			// simply runs without music.
			player = Manager.createPlayer(getClass().getResourceAsStream("/cancion.mid"),
			"audio/midi");
			player.prefetch();
			player.realize();
			player.setLoopCount(1);
		}
		catch (Exception ex) {
		}

		// Switching to full screen can change the canvas size, so height and width are read again
		// right after.
		setFullScreenMode(true);
		//---------------------------------------------------------------------------
		gh = getHeight();
		gw = getWidth();
		//---------------------------------------------------------------------------
		logo.addFrame(1,"/logo.png");
		logo.x = 0;
		logo.y = 60;
		//---------------------------------------------------------------------------
		imagen.addFrame(1,"/mundo.png");
		imagen.x = 50;
		imagen.y = 50;
		//---------------------------------------------------------------------------
		imagen2.addFrame(1,"/catedral2.png");
		imagen2.addFrame(2,"/coche2.png");
		imagen2.addFrame(3,"/costa2.png");
		imagen2.addFrame(4,"/flores2.png");
		imagen2.addFrame(5,"/mundo2.png");
		imagen2.addFrame(6,"/perro2.png");
		imagen2.addFrame(7,"/picos2.png");
		imagen2.addFrame(8,"/vaca2.png");
		// Starting position only: the carousel on screen 3 moves this sprite for each of its five
		// thumbnails every frame.
		imagen2.x = (gw/2)-26;
		imagen2.y = 40;
		//---------------------------------------------------------------------------

		palabra = "";
		letra = "a";

		// Default tables are the same for all nine categories. Slot 0 is a placeholder, and slots
		// 1 to 8 climb from 21 to 400 moves, so a first real result of 50 moves lands in slot 2,
		// in front of the 53.
		palabras1[0] = "no me ves";
		puntos1[0] = 0;
		palabras1[1] = "el1";
		puntos1[1] = 21;
		palabras1[2] = "el2";
		puntos1[2] = 53;
		palabras1[3] = "el3";
		puntos1[3] = 87;
		palabras1[4] = "el4";
		puntos1[4] = 120;
		palabras1[5] = "el5";
		puntos1[5] = 180;
		palabras1[6] = "el6";
		puntos1[6] = 230;
		palabras1[7] = "el7";
		puntos1[7] = 310;
		palabras1[8] = "el8";
		puntos1[8] = 400;

		palabras2[0] = "no me ves";
		puntos2[0] = 0;
		palabras2[1] = "el1";
		puntos2[1] = 21;
		palabras2[2] = "el2";
		puntos2[2] = 53;
		palabras2[3] = "el3";
		puntos2[3] = 87;
		palabras2[4] = "el4";
		puntos2[4] = 120;
		palabras2[5] = "el5";
		puntos2[5] = 180;
		palabras2[6] = "el6";
		puntos2[6] = 230;
		palabras2[7] = "el7";
		puntos2[7] = 310;
		palabras2[8] = "el8";
		puntos2[8] = 400;

		palabras3[0] = "no me ves";
		puntos3[0] = 0;
		palabras3[1] = "el1";
		puntos3[1] = 21;
		palabras3[2] = "el2";
		puntos3[2] = 53;
		palabras3[3] = "el3";
		puntos3[3] = 87;
		palabras3[4] = "el4";
		puntos3[4] = 120;
		palabras3[5] = "el5";
		puntos3[5] = 180;
		palabras3[6] = "el6";
		puntos3[6] = 230;
		palabras3[7] = "el7";
		puntos3[7] = 310;
		palabras3[8] = "el8";
		puntos3[8] = 400;

		palabras4[0] = "no me ves";
		puntos4[0] = 0;
		palabras4[1] = "el1";
		puntos4[1] = 21;
		palabras4[2] = "el2";
		puntos4[2] = 53;
		palabras4[3] = "el3";
		puntos4[3] = 87;
		palabras4[4] = "el4";
		puntos4[4] = 120;
		palabras4[5] = "el5";
		puntos4[5] = 180;
		palabras4[6] = "el6";
		puntos4[6] = 230;
		palabras4[7] = "el7";
		puntos4[7] = 310;
		palabras4[8] = "el8";
		puntos4[8] = 400;

		palabras5[0] = "no me ves";
		puntos5[0] = 0;
		palabras5[1] = "el1";
		puntos5[1] = 21;
		palabras5[2] = "el2";
		puntos5[2] = 53;
		palabras5[3] = "el3";
		puntos5[3] = 87;
		palabras5[4] = "el4";
		puntos5[4] = 120;
		palabras5[5] = "el5";
		puntos5[5] = 180;
		palabras5[6] = "el6";
		puntos5[6] = 230;
		palabras5[7] = "el7";
		puntos5[7] = 310;
		palabras5[8] = "el8";
		puntos5[8] = 400;

		palabras6[0] = "no me ves";
		puntos6[0] = 0;
		palabras6[1] = "el1";
		puntos6[1] = 21;
		palabras6[2] = "el2";
		puntos6[2] = 53;
		palabras6[3] = "el3";
		puntos6[3] = 87;
		palabras6[4] = "el4";
		puntos6[4] = 120;
		palabras6[5] = "el5";
		puntos6[5] = 180;
		palabras6[6] = "el6";
		puntos6[6] = 230;
		palabras6[7] = "el7";
		puntos6[7] = 310;
		palabras6[8] = "el8";
		puntos6[8] = 400;

		palabras7[0] = "no me ves";
		puntos7[0] = 0;
		palabras7[1] = "el1";
		puntos7[1] = 21;
		palabras7[2] = "el2";
		puntos7[2] = 53;
		palabras7[3] = "el3";
		puntos7[3] = 87;
		palabras7[4] = "el4";
		puntos7[4] = 120;
		palabras7[5] = "el5";
		puntos7[5] = 180;
		palabras7[6] = "el6";
		puntos7[6] = 230;
		palabras7[7] = "el7";
		puntos7[7] = 310;
		palabras7[8] = "el8";
		puntos7[8] = 400;

		palabras8[0] = "no me ves";
		puntos8[0] = 0;
		palabras8[1] = "el1";
		puntos8[1] = 21;
		palabras8[2] = "el2";
		puntos8[2] = 53;
		palabras8[3] = "el3";
		puntos8[3] = 87;
		palabras8[4] = "el4";
		puntos8[4] = 120;
		palabras8[5] = "el5";
		puntos8[5] = 180;
		palabras8[6] = "el6";
		puntos8[6] = 230;
		palabras8[7] = "el7";
		puntos8[7] = 310;
		palabras8[8] = "el8";
		puntos8[8] = 400;

		palabras9[0] = "no me ves";
		puntos9[0] = 0;
		palabras9[1] = "el1";
		puntos9[1] = 21;
		palabras9[2] = "el2";
		puntos9[2] = 53;
		palabras9[3] = "el3";
		puntos9[3] = 87;
		palabras9[4] = "el4";
		puntos9[4] = 120;
		palabras9[5] = "el5";
		puntos9[5] = 180;
		palabras9[6] = "el6";
		puntos9[6] = 230;
		palabras9[7] = "el7";
		puntos9[7] = 310;
		palabras9[8] = "el8";
		puntos9[8] = 400;

		// Runs after the defaults are in place, so stored records and game state override them; if
		// the store does not exist, the defaults stay.
		leer_fichero();
		fuente3gh = fuente3.getHeight();

	}

	//--------------------------------------------------------------------------------------

	public void constructor2() {

		// Grid side from the tile count: 25 gives 5, 16 gives 4 and 9 gives 3. Any other count
		// leaves num_filas as it was, and the board is always square.
		if (num_piezas == 25) {
			num_filas = 5;
		}

		if (num_piezas == 16) {
			num_filas = 4;
		}

		if (num_piezas == 9) {
			num_filas = 3;
		}

		num_columnas = num_filas;
		// The hole starts at the bottom-right cell, matching the 0 in every shuffle below.
		fila_hueco = num_filas;
		columna_hueco = num_filas;

		// Tile size is the picture size divided by the grid, by integer division. A 128-pixel
		// picture on 3 columns gives 42-pixel tiles, and 2 pixels of the picture are never shown.
		ancho_pieza = imagen.sprites[1].getWidth() / num_columnas;
		alto_pieza = imagen.sprites[1].getHeight() / num_filas;

		// Centres the board horizontally: with a 176-pixel screen and three 42-pixel tiles, (176 -
		// 126) / 2 = 25.
		pixeles_izquierda = (gw - (ancho_pieza*num_filas)) / 2;

		// Five fixed arrangements per size, picked by aleat from 1 to 5; a value outside that
		// range leaves the previous board in matriz.
		if (num_piezas == 9) {

			if (aleat == 1) {
				matriz[1][1] = 2;
				matriz[1][2] = 5;
				matriz[1][3] = 4;
				matriz[2][1] = 8;
				matriz[2][2] = 6;
				matriz[2][3] = 7;
				matriz[3][1] = 1;
				matriz[3][2] = 3;
				matriz[3][3] = 0;
			}

			if (aleat == 2) {
				matriz[1][1] = 3;
				matriz[1][2] = 8;
				matriz[1][3] = 2;
				matriz[2][1] = 4;
				matriz[2][2] = 6;
				matriz[2][3] = 7;
				matriz[3][1] = 5;
				matriz[3][2] = 1;
				matriz[3][3] = 0;
			}

			if (aleat == 3) {
				matriz[1][1] = 5;
				matriz[1][2] = 6;
				matriz[1][3] = 3;
				matriz[2][1] = 4;
				matriz[2][2] = 7;
				matriz[2][3] = 1;
				matriz[3][1] = 2;
				matriz[3][2] = 8;
				matriz[3][3] = 0;
			}

			if (aleat == 4) {
				matriz[1][1] = 7;
				matriz[1][2] = 8;
				matriz[1][3] = 2;
				matriz[2][1] = 3;
				matriz[2][2] = 6;
				matriz[2][3] = 5;
				matriz[3][1] = 1;
				matriz[3][2] = 4;
				matriz[3][3] = 0;
			}

			if (aleat == 5) {
				matriz[1][1] = 6;
				matriz[1][2] = 8;
				matriz[1][3] = 2;
				matriz[2][1] = 4;
				matriz[2][2] = 5;
				matriz[2][3] = 7;
				matriz[3][1] = 1;
				matriz[3][2] = 3;
				matriz[3][3] = 0;
			}

		}

		if (num_piezas == 16) {

			if (aleat == 1) {

				matriz[1][1] = 8;  matriz[1][2] = 6;   matriz[1][3] = 12;  matriz[1][4] = 1;
				matriz[2][1] = 14; matriz[2][2] = 15;  matriz[2][3] = 2;   matriz[2][4] = 9;
				matriz[3][1] = 5;  matriz[3][2] = 10;  matriz[3][3] = 3;   matriz[3][4] = 11;
				matriz[4][1] = 13; matriz[4][2] = 4;   matriz[4][3] = 7;   matriz[4][4] = 0;

			}

			if (aleat == 2) {

				matriz[1][1] = 6;  matriz[1][2] = 8;   matriz[1][3] = 2;   matriz[1][4] = 13;
				matriz[2][1] = 1;  matriz[2][2] = 15;  matriz[2][3] = 11;  matriz[2][4] = 3;
				matriz[3][1] = 12; matriz[3][2] = 5;   matriz[3][3] = 14;  matriz[3][4] = 4;
				matriz[4][1] = 7;  matriz[4][2] = 10;  matriz[4][3] = 9;   matriz[4][4] = 0;

			}

			if (aleat == 3) {

				matriz[1][1] = 5;  matriz[1][2] = 2;   matriz[1][3] = 12;  matriz[1][4] = 4;
				matriz[2][1] = 6;  matriz[2][2] = 11;  matriz[2][3] = 15;  matriz[2][4] = 9;
				matriz[3][1] = 1;  matriz[3][2] = 13;  matriz[3][3] = 7;   matriz[3][4] = 8;
				matriz[4][1] = 10; matriz[4][2] = 14;  matriz[4][3] = 3;   matriz[4][4] = 0;

			}

			if (aleat == 4) {

				matriz[1][1] = 7;  matriz[1][2] = 10;  matriz[1][3] = 1;   matriz[1][4] = 8;
				matriz[2][1] = 3;  matriz[2][2] = 6;   matriz[2][3] = 5;   matriz[2][4] = 13;
				matriz[3][1] = 9;  matriz[3][2] = 11;  matriz[3][3] = 12;  matriz[3][4] = 15;
				matriz[4][1] = 4;  matriz[4][2] = 2;   matriz[4][3] = 14;  matriz[4][4] = 0;

			}

			if (aleat == 5) {

				matriz[1][1] = 6;  matriz[1][2] = 9;   matriz[1][3] = 1;   matriz[1][4] = 4;
				matriz[2][1] = 12; matriz[2][2] = 15;  matriz[2][3] = 10;  matriz[2][4] = 13;
				matriz[3][1] = 2;  matriz[3][2] = 7;   matriz[3][3] = 5;   matriz[3][4] = 14;
				matriz[4][1] = 8;  matriz[4][2] = 3;   matriz[4][3] = 11;  matriz[4][4] = 0;

			}

		}

		if (num_piezas == 25) {

			if (aleat == 1) {

				matriz[1][1] = 3; matriz[1][2] = 14; matriz[1][3] = 7;  matriz[1][4] = 20; matriz[1][5] = 2;
				matriz[2][1] = 21; matriz[2][2] = 9; matriz[2][3] = 13; matriz[2][4] = 19; matriz[2][5] = 6;
				matriz[3][1] = 11; matriz[3][2] = 22; matriz[3][3] = 10; matriz[3][4] = 16; matriz[3][5] = 1;
				matriz[4][1] = 23; matriz[4][2] = 8; matriz[4][3] = 24; matriz[4][4] = 4; matriz[4][5] = 17;
				matriz[5][1] = 12; matriz[5][2] = 18; matriz[5][3] = 5; matriz[5][4] = 15; matriz[5][5] = 0;

			}

			if (aleat == 2) {

				matriz[1][1] = 11; matriz[1][2] = 7; matriz[1][3] = 3; matriz[1][4] = 6; matriz[1][5] = 9;
				matriz[2][1] = 18; matriz[2][2] = 16; matriz[2][3] = 12; matriz[2][4] = 15; matriz[2][5] = 4;
				matriz[3][1] = 2; matriz[3][2] = 21; matriz[3][3] = 10; matriz[3][4] = 13; matriz[3][5] = 17;
				matriz[4][1] = 14; matriz[4][2] = 23; matriz[4][3] = 19; matriz[4][4] = 24; matriz[4][5] = 22;
				matriz[5][1] = 8; matriz[5][2] = 1; matriz[5][3] = 20; matriz[5][4] = 5; matriz[5][5] = 0;

			}

			if (aleat == 3) {

				matriz[1][1] = 10; matriz[1][2] = 11; matriz[1][3] = 18; matriz[1][4] = 21; matriz[1][5] = 5;
				matriz[2][1] = 20; matriz[2][2] = 4; matriz[2][3] = 2; matriz[2][4] = 12; matriz[2][5] = 16;
				matriz[3][1] = 13; matriz[3][2] = 17; matriz[3][3] = 19; matriz[3][4] = 7; matriz[3][5] = 22;
				matriz[4][1] = 23; matriz[4][2] = 24; matriz[4][3] = 14; matriz[4][4] = 15; matriz[4][5] = 8;
				matriz[5][1] = 1; matriz[5][2] = 6; matriz[5][3] = 9; matriz[5][4] = 3; matriz[5][5] = 0;

			}

			if (aleat == 4) {

				matriz[1][1] = 1; matriz[1][2] = 8; matriz[1][3] = 7; matriz[1][4] = 16; matriz[1][5] = 11;
				matriz[2][1] = 14; matriz[2][2] = 19; matriz[2][3] = 2; matriz[2][4] = 21; matriz[2][5] = 22;
				matriz[3][1] = 9; matriz[3][2] = 18; matriz[3][3] = 12; matriz[3][4] = 4; matriz[3][5] = 5;
				matriz[4][1] = 6; matriz[4][2] = 20; matriz[4][3] = 10; matriz[4][4] = 17; matriz[4][5] = 23;
				matriz[5][1] = 3; matriz[5][2] = 15; matriz[5][3] = 24; matriz[5][4] = 13; matriz[5][5] = 0;

			}

			if (aleat == 5) {

				matriz[1][1] = 17; matriz[1][2] = 5; matriz[1][3] = 3; matriz[1][4] = 14; matriz[1][5] = 2;
				matriz[2][1] = 8; matriz[2][2] = 23; matriz[2][3] = 10; matriz[2][4] = 20; matriz[2][5] = 11;
				matriz[3][1] = 18; matriz[3][2] = 24; matriz[3][3] = 19; matriz[3][4] = 6; matriz[3][5] = 4;
				matriz[4][1] = 1; matriz[4][2] = 16; matriz[4][3] = 13; matriz[4][4] = 21; matriz[4][5] = 7;
				matriz[5][1] = 12; matriz[5][2] = 9; matriz[5][3] = 22; matriz[5][4] = 15; matriz[5][5] = 0;

			}

		}

		// Fresh game: empty name, no moves, not solved, and the cursor at cell 3,3, which on a 3x3
		// board is the hole.
		palabra = "";
		movimientos = 0;
		tiempopuzzle = 0;
		fila_flecha = 3;
		columna_flecha = 3;

		// Has to run after the tile size is set above, because the solved offsets are multiples of
		// ancho_pieza and alto_pieza.
		constructor3();

	}

	//--------------------------------------------------------------------------------------

	public void constructor3() {

		// For tile i, steps i cells in row-major order to find its solved cell. With 4 columns and
		// i = 6, the column runs 1 to 4, wraps to row 2 column 1, then moves to column 2, so
		// puzzlebienx[6] = ancho_pieza and puzzlebieny[6] = alto_pieza. Tile 1 gets 0,0, which
		// makes every offset relative to tile 1.
		for (int i=1;i<=num_piezas;i++) {
			columna_pieza = 0;
			fila_pieza = 1;

			for (int j=1;j<=i;j++) {
				columna_pieza++;
				if (columna_pieza>num_columnas) {
					fila_pieza++;
					columna_pieza = 1;
				}
			}

			puzzlebienx[i] = (columna_pieza-1)*ancho_pieza;
			puzzlebieny[i] = (fila_pieza-1)*alto_pieza;
		}

	}

	//-----------------------------------------------------------------------------------------

	public void run() {

		// serviceRepaints waits until paint has returned, and paint itself holds each frame to at
		// least 32 ms, so each pass of this loop is one frame.
		while(salir!=1) {

			repaint();

			serviceRepaints();
		}

		// Reached only after main-menu item 7 sets salir to 1.
		midlet.PeticionSalir();

	}

	//-----------------------------------------------------------------------------------------

	public void keyReleased(int keyCode){
		// Clears only the held-state flags. Latches already set by keyPressed stay set until paint
		// consumes them, so a quick tap is never lost.
		switch (getGameAction(keyCode)){

			case Canvas.UP:
				up2 = 0;
				break;

			case Canvas.LEFT:
				left2 = 0;
				break;

			case Canvas.RIGHT:
				right2 = 0;
				break;

			case Canvas.DOWN:
				down2 = 0;
				break;

			default:
				break;

		}

	}

	//-------------------------------------------------------------------------------

	public void keyPressed(int keyCode){

		// codigotecla0 starts as the raw code, so digit keys reach name and code entry as KEY_NUM0
		// to KEY_NUM9, which are 48 to 57.
		keyCode2 = keyCode;
		codigotecla0 = keyCode;
		action = 0;
		action = getGameAction(keyCode);

		switch (action){

			// Each direction sets its latch for paint and its held flag, and clears the opposite
			// held flag.
			case Canvas.UP:
				up2 = 1;
				down2 = 0;
				up0 = 1;
				break;

			case Canvas.LEFT:
				left2 = 1;
				right2 = 0;
				left0 = 1;
				break;

			case Canvas.RIGHT:
				right2 = 1;
				left2 = 0;
				right0 = 1;
				break;

			case Canvas.DOWN:
				down2 = 1;
				up2 = 0;
				down0 = 1;
				break;

			// FIRE becomes the select latch; a FIRE key may also be mapped to a menu key below, in
			// which case one press counts as both.
			case Canvas.FIRE:
				tecla50 = 1;
				break;

			default:
				break;

		}

		// Raw -6 and -7 are dropped first so that only the mappings below can produce them. A -6
		// or -7 reported with a game action other than none or FIRE therefore ends up as no
		// menu key.
		if (codigotecla0 ==-6 || codigotecla0 ==-7) codigotecla0 = 0;

		// teclas de menu: se traducen los distintos codigos a -6 (izquierda) y -7 (derecha)
		if ((keyCode2 == -6) && (action == 0 || action == Canvas.FIRE)) codigotecla0 = -6;
		if ((keyCode2 == -7) && (action == 0 || action == Canvas.FIRE)) codigotecla0 = -7;

		// Codes 21 and 22, in either sign, with no game action are taken as the left and right
		// menu keys.
		if ((keyCode2 == -21 || keyCode2 == 21) && action == 0) codigotecla0 = -6;
		if ((keyCode2 == -22 || keyCode2 == 22) && action == 0) codigotecla0 = -7;

		// For example, a press with raw code -1 and game action FIRE becomes the left menu key -6
		// and, from the switch above, also sets tecla50.
		if ((keyCode2 == -1) && action == Canvas.FIRE) codigotecla0 = -6;
		if ((keyCode2 == -4) && action == Canvas.FIRE) codigotecla0 = -7;

		// '*' and the code 41 act as the left menu key.
		if (codigotecla0 ==41 || codigotecla0 ==Canvas.KEY_STAR) codigotecla0 = -6;

		// '5' and '0' also act as select.
		if (codigotecla0 ==Canvas.KEY_NUM5 || codigotecla0 ==Canvas.KEY_NUM0) tecla50 = 1;

	}

	//-----------------------------------------------------------------------------------

	public void paint(Graphics g){

		// incluir los clicks en el codigo principal
		if (left0 == 1) left = 1;
		if (right0 == 1) right = 1;
		if (up0 == 1) up = 1;
		if (down0 == 1) down = 1;
		if (tecla50 == 1) tecla5 = 1;
		// The latched code is taken only when it is not 0, so codigotecla stays 0 on frames with
		// no new code.
		if (codigotecla0 !=0) codigotecla = codigotecla0;

		// Large font by default; screens that need another set their own.
		g.setFont(fuente3);

		// PUZZLE-----------------------------------------------------------------------------------------------------

		if (fase == 1) {

			// Board screen: handles cursor moves and tile moves, draws each tile clipped from the
			// picture, checks for a solve and shows the move count.
			g.setColor(0,90,130);
			g.fillRect(0,0,gw,gh);

			// The cursor stops at the board edges and never wraps.
			if ((up==1) && (fila_flecha>1)) {
				fila_flecha--;
			}
			if ((down==1) && (fila_flecha<num_filas)) {
				fila_flecha++;
			}
			if ((left==1) && (columna_flecha>1)) {
				columna_flecha--;
			}
			if ((right==1) && (columna_flecha<num_columnas)) {
				columna_flecha++;
			}

			// Moves are taken only during play and outside the cooldown, so the select press that
			// started the board cannot also move a tile.
			if ((tecla5==1) && (tiempo_interfase==0) && (tiempopuzzle==0)) {
				temp = 0;

				// With the hole at 3,3, the cell 2,3 may move at difficulty 1, the cell 2,2 only
				// at 2 or 3, and difficulty 3 lets even 1,1 jump straight into the hole.
				if (dificultad==1) { // 4 direcciones
					if ((fila_flecha>=fila_hueco-1) && (fila_flecha<=fila_hueco+1) && (columna_flecha==columna_hueco)) temp = 1;
					if ((columna_flecha>=columna_hueco-1) && (columna_flecha<=columna_hueco+1) && (fila_flecha==fila_hueco)) temp = 1;
				}

				if (dificultad==2) { // 8 direcciones
					if ((fila_flecha>=fila_hueco-1) && (fila_flecha<=fila_hueco+1) && (columna_flecha>=columna_hueco-1) && (columna_flecha<=columna_hueco+1)) temp = 1;
				}

				if (dificultad==3) { // cualquier pieza
					temp = 1;
				}

				if (temp==1 && (fila_flecha!=fila_hueco || columna_flecha!=columna_hueco)) {
					// The chosen piece is copied into the hole before its own cell is zeroed;
					// reversing the two lines would lose the piece. The hole itself is no move.
					matriz[fila_hueco][columna_hueco] = matriz[fila_flecha][columna_flecha];
					matriz[fila_flecha][columna_flecha] = 0;
					// The hole takes the cursor's cell, so the cursor now points at the new hole.
					fila_hueco = fila_flecha;
					columna_hueco = columna_flecha;
					movimientos++;
				}
			}

			// For each tile except the hole, finds its solved cell (the same stepping as
			// constructor3) and its current cell (by scanning matriz row-major for the value i),
			// then places the whole picture so that the part for the solved cell falls on the
			// current cell. The clip keeps only one tile showing.
			for (int i=1;i<=num_piezas-1;i++) {
				columna_pieza = 0;
				fila_pieza = 1;

				for (int j=1;j<=i;j++) {
					columna_pieza++;
					if (columna_pieza>num_columnas) {
						fila_pieza++;
						columna_pieza = 1;
					}
				}

				columna_pieza_en_matriz = 0;
				fila_pieza_en_matriz = 1;

				// If the value i is not found, the scan finishes on the last cell, so the tile is
				// drawn at the bottom-right.
				for (int j=1;j<=num_piezas;j++) {
					columna_pieza_en_matriz++;
					if (columna_pieza_en_matriz>num_columnas) {
						fila_pieza_en_matriz++;
						columna_pieza_en_matriz = 1;
					}

					if (matriz[fila_pieza_en_matriz][columna_pieza_en_matriz]==i) {
						break;
					}
				}

				// Example: on a 3x3 board with 42-pixel tiles, tile 2 sitting at cell 3,1 has
				// imagenx = left margin and imageny = 84 + top margin. Its solved column is 2, so
				// imagen.x is 42 pixels further left, which shows picture columns 42 to 83 in that
				// cell.
				imagenx[i] = ((columna_pieza_en_matriz-1) * ancho_pieza) + pixeles_izquierda;
				imageny[i] = ((fila_pieza_en_matriz-1) * alto_pieza) + pixeles_arriba;
				imagen.x = imagenx[i] - ((columna_pieza-1) * ancho_pieza);
				imagen.y = imageny[i] - ((fila_pieza-1) * alto_pieza);
				g.setClip(imagenx[i],imageny[i],ancho_pieza,alto_pieza);
				imagen.draw(g);

			}

			// The clip is reset so that later drawing is not confined to the last tile.
			g.setClip(0,0,gw,gh);

			// Pulse of 10 per frame that turns at the limits: 250 rises to 260, is clamped to 255
			// and starts falling; 150 is the floor.
			if (sentido_color_flecha ==1) color_flecha = (short)(color_flecha+10);
			else color_flecha = (short)(color_flecha-10);

			if (color_flecha >255){
				color_flecha = 255;
				sentido_color_flecha = 2;
			}
			if (color_flecha <150){
				color_flecha = 150;
				sentido_color_flecha = 1;
			}

			// Two nested rectangles at the cursor cell, red outside and a darker green inside,
			// both following the pulse.
			flechax = ((columna_flecha-1) * ancho_pieza) + pixeles_izquierda;
			flechay = ((fila_flecha-1) * alto_pieza) + pixeles_arriba;
			g.setColor(color_flecha,0,0);
			g.drawRect(flechax,flechay,ancho_pieza-1,alto_pieza-1);
			g.setColor(0,color_flecha -60,0);
			g.drawRect(flechax+1,flechay+1,ancho_pieza-3,alto_pieza-3);

			// A tile counts as placed when its screen offset from tile 1 equals its solved offset,
			// so the check uses positions relative to tile 1.
			puzzlescorrectos = 0;

			for (int i=1;i<=num_piezas-1;i++) {
				if ((imagenx[i]==puzzlebienx[i]+imagenx[1])&&(imageny[i]==puzzlebieny[i]+imageny[1])) puzzlescorrectos++;
			}

			// Only the first solved frame sets up the message: it starts near the top centre,
			// moving right at speed 8.
			if ((puzzlescorrectos==num_piezas-1)&&(tiempopuzzle==0)) {
				tiempopuzzle=1;
				mensajex = (gw/2)-4;
				mensajey = 18;
				velocidad_mensajex = 8;
				sentido_velocidad_mensajex = 1;
				velocidad_mensajey = 0;
				sentido_velocidad_mensajey = 1;
			}

			// Each axis speed changes by 1 per frame and reverses after passing 8 or -8. Along x
			// the speed goes 9, 8, 7 and so on down to -9, then back up, which makes the message
			// swing; the text is drawn one pixel down-right in black first as a shadow.
			if (tiempopuzzle > 0) {

				tiempopuzzle=1;

				if (sentido_velocidad_mensajex == 1) velocidad_mensajex++;
				else velocidad_mensajex--;
				if (velocidad_mensajex > 8) sentido_velocidad_mensajex = 2;
				if (velocidad_mensajex < -8) sentido_velocidad_mensajex = 1;
				mensajex += velocidad_mensajex;

				if (sentido_velocidad_mensajey == 1) velocidad_mensajey++;
				else velocidad_mensajey--;
				if (velocidad_mensajey > 8) sentido_velocidad_mensajey = 2;
				if (velocidad_mensajey < -8) sentido_velocidad_mensajey = 1;
				mensajey += velocidad_mensajey;

				g.setColor(0,0,0);
				g.drawString(str[3],mensajex+1,mensajey+1,Graphics.TOP|Graphics.HCENTER);
				g.setColor(255,0,0);
				g.drawString(str[3],mensajex,mensajey,Graphics.TOP|Graphics.HCENTER);

			}

			// The right menu key opens the reference view of the full picture on screen 2.
			if (codigotecla==-7 && tiempo_interfase==0) {
				fase_vieja = fase;
				fase = 2;
				tiempo_interfase=5;
			}

			// The left menu key opens name entry, with an empty name and no cursor, for the record
			// table after a solve. Otherwise it returns to the main menu with the game kept for
			// continuing.
			if (codigotecla==-6 && tiempo_interfase==0) {
				// Both branches leave the board; the cooldown stops the same press from acting on
				// the next screen.
				fase_vieja = fase;
				tiempo_interfase=5;
				if (tiempopuzzle > 0) {
					fase = 101;
					escribiendo = 1;
					palabra = "";
					mostrar_ = 0;
				}
				else {
					fase = 59;
				}
			}

			// Bottom bar: move count centred, with the two menu labels in the corners.
			g.setFont(fuente2);
			g.setColor(255,0,0);
			g.drawString((""+movimientos), gw/2, gh-fuente3gh, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[1], 2, gh-fuente3gh, Graphics.TOP |Graphics.LEFT);
			g.drawString(str[2], gw-2, gh-fuente3gh, Graphics.TOP |Graphics.RIGHT);

		}

		// Shows the whole picture at the board's position; any select or menu key returns to the
		// board.
		if (fase == 2) {
			g.setColor(0,90,130);
			g.fillRect(0,0,gw,gh);
			imagen.x = pixeles_izquierda;
			imagen.y = pixeles_arriba;
			imagen.draw(g);
			g.setFont(fuente2);
			g.setColor(255,255,255);
			g.drawString(str[4], gw-2, gh-fuente3gh, Graphics.TOP |Graphics.RIGHT);

			if ((codigotecla==-6 || codigotecla==-7 || tecla5 ==1) && tiempo_interfase==0) {
				fase_vieja = fase;
				fase = 1;
				tiempo_interfase=5;
			}

		}

		// lineas superior e inferior
		if ((fase==1) || (fase==2)) {
			g.setColor(255,255,255);
			g.fillRect(0,pixeles_arriba-3,gw,2);
			g.setColor(130,130,130);
			g.drawLine(0,pixeles_arriba-1,gw,pixeles_arriba-1);
			temp = pixeles_arriba+(num_filas*alto_pieza);
			g.setColor(255,255,255);
			g.fillRect(0,temp,gw,2);
			g.setColor(190,190,190);
			g.drawLine(0,temp+2,gw,temp+2);
			g.setColor(85,85,85);
			g.drawLine(0,temp+3,gw,temp+3);
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 3) {
			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			// Direction keys are ignored while modo_demo is 1, so the picker stays on its current
			// picture.
			if (left==1 && modo_demo == 0) posicion_indicador_imagen--;
			if (right==1 && modo_demo == 0)posicion_indicador_imagen++;

			if (posicion_indicador_imagen < 1) posicion_indicador_imagen = num_imagenes;
			if (posicion_indicador_imagen > num_imagenes) posicion_indicador_imagen = 1;

			g.setFont(fuente2);
			g.setColor(255,255,255);
			g.drawString(str[5], gw/2, 2, Graphics.TOP|Graphics.HCENTER);

			// imagen lejana izquierda
			temp = posicion_indicador_imagen-2;
			if (temp==0) temp = num_imagenes;
			if (temp==-1) temp = num_imagenes-1;
			imagen2.frame = temp;
			imagen2.x = -10;
			imagen2.y = 60;
			imagen2.draw(g);

			// imagen lejana derecha
			temp = posicion_indicador_imagen+2;
			if (temp==num_imagenes+1) temp = 1;
			if (temp==num_imagenes+2) temp = 2;
			imagen2.frame = temp;
			imagen2.x = gw-43;
			imagen2.y = 60;
			imagen2.draw(g);

			// pequeña izquierda
			temp = posicion_indicador_imagen-1;
			if (temp < 1) temp = num_imagenes;
			imagen2.frame = temp;
			// The near thumbnails sit halfway between the far ones and the centre one.
			imagen2.x = ((gw/2)-26-10)/2;
			imagen2.y = 50;
			imagen2.draw(g);

			temp = posicion_indicador_imagen+1;
			if (temp > num_imagenes) temp = 1;
			// pequeña derecha
			imagen2.frame = temp;
			imagen2.x = ((gw/2)-26+gw-43)/2;
			imagen2.y = 50;
			imagen2.draw(g);

			// imagen grande
			imagen2.frame = posicion_indicador_imagen;
			imagen2.x = (gw/2)-26;
			imagen2.y = 40;
			imagen2.draw(g);

			if (sentido_color_flecha ==1) color_flecha = (short)(color_flecha+10);
			else color_flecha = (short)(color_flecha-10);

			if (color_flecha >255){
				color_flecha = 255;
				sentido_color_flecha = 2;
			}
			if (color_flecha <150){
				color_flecha = 150;
				sentido_color_flecha = 1;
			}

			g.setColor(color_flecha,0,0);
			g.drawRect(imagen2.x-2,imagen2.y-2,56,56);
			g.setColor(0,color_flecha -60,0);
			g.drawRect(imagen2.x-1,imagen2.y-1,54,54);

			// Releases the previous picture and runs the collector before the new picture is
			// decoded, so both large images need not be held at once. Then the size picker opens.
			if ((codigotecla==-6 || codigotecla==-7 || tecla5 ==1) && tiempo_interfase==0) {
				imagen.sprites[1] = null;
				esperar();

				if (posicion_indicador_imagen==1) imagen.addFrame(1,"/catedral.png");
				if (posicion_indicador_imagen==2) imagen.addFrame(1,"/coche.png");
				if (posicion_indicador_imagen==3) imagen.addFrame(1,"/costa.png");
				if (posicion_indicador_imagen==4) imagen.addFrame(1,"/flores.png");
				if (posicion_indicador_imagen==5) imagen.addFrame(1,"/mundo.png");
				if (posicion_indicador_imagen==6) imagen.addFrame(1,"/perro.png");
				if (posicion_indicador_imagen==7) imagen.addFrame(1,"/picos.png");
				if (posicion_indicador_imagen==8) imagen.addFrame(1,"/vaca.png");

				esperar();
				fase_vieja = fase;
				fase = 4;
				tiempo_interfase=5;
			}

		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 4) {

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			if (up==1 && modo_demo == 0) posicion_indicador_matriz--;
			if (down == 1 && modo_demo == 0) posicion_indicador_matriz++;

			// The cursor wraps between the three sizes; the highlight bar shares the labels' row
			// formula.
			if (posicion_indicador_matriz < 1) posicion_indicador_matriz = 3;
			if (posicion_indicador_matriz > 3) posicion_indicador_matriz = 1;

			g.setColor(0,0,128);
			g.fillRect(0,10+(fuente3gh*posicion_indicador_matriz),gw,fuente3gh);

			g.setColor(255,255,255);
			g.drawString(str[6], gw/2, 2, Graphics.TOP|Graphics.HCENTER);
			g.drawString("3 x 3", gw/2, 10+(fuente3gh*1), Graphics.TOP |Graphics.HCENTER);
			g.drawString("4 x 4", gw/2, 10+(fuente3gh*2), Graphics.TOP |Graphics.HCENTER);
			g.drawString("5 x 5", gw/2, 10+(fuente3gh*3), Graphics.TOP |Graphics.HCENTER);

			if ((codigotecla==-6 || codigotecla==-7 || tecla5 ==1) && tiempo_interfase==0) {
				// 3x3, 4x4 and 5x5 give 9, 16 and 25 tiles.
				if (posicion_indicador_matriz==1) num_piezas = 9;
				if (posicion_indicador_matriz==2) num_piezas = 16;
				if (posicion_indicador_matriz==3) num_piezas = 25;
				// Stops the per-frame cycling and steps to the next shuffle once more, so aleat 5
				// becomes 6 and wraps to 1.
				elegir_aleat = 0;
				aleat++;
				if (aleat > 5) aleat = 1;

				// The board is built here, before the difficulty is chosen; screen 5 only sets the
				// move rule and the record table.
				constructor2();
				fase_vieja = fase;
				fase = 5;
				tiempo_interfase=5;
			}

		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 5) {

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			if (up==1 && modo_demo == 0) posicion_indicador_dificultad--;
			if (down==1 && modo_demo == 0) posicion_indicador_dificultad++;

			if (posicion_indicador_dificultad < 1) posicion_indicador_dificultad = 3;
			if (posicion_indicador_dificultad > 3) posicion_indicador_dificultad = 1;

			g.setColor(0,0,128);
			g.fillRect(0,10+(fuente3gh*posicion_indicador_dificultad),gw,fuente3gh);

			g.setColor(255,255,255);
			g.drawString(str[7], gw/2, 2, Graphics.TOP|Graphics.HCENTER);
			g.drawString(str[8], gw/2, 10+(fuente3gh*1), Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[9], gw/2, 10+(fuente3gh*2), Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[10], gw/2, 10+(fuente3gh*3), Graphics.TOP |Graphics.HCENTER);

			if ((codigotecla==-6 || codigotecla==-7 || tecla5 ==1) && tiempo_interfase==0) {
				// Sets the move rule and the record table. The size cursor still holds the last
				// size choice, so 5x5 at difficulty 3 gives table 9.
				if (posicion_indicador_dificultad==1) {
					dificultad= 1;
					if (posicion_indicador_matriz==1) tipo_records=1;
					if (posicion_indicador_matriz==2) tipo_records=4;
					if (posicion_indicador_matriz==3) tipo_records=7;
				}
				if (posicion_indicador_dificultad==2) {
					dificultad= 2;
					if (posicion_indicador_matriz==1) tipo_records=2;
					if (posicion_indicador_matriz==2) tipo_records=5;
					if (posicion_indicador_matriz==3) tipo_records=8;
				}
				if (posicion_indicador_dificultad==3) {
					dificultad= 3;
					if (posicion_indicador_matriz==1) tipo_records=3;
					if (posicion_indicador_matriz==2) tipo_records=6;
					if (posicion_indicador_matriz==3) tipo_records=9;
				}
				fase_vieja = fase;
				fase = 1;
				tiempo_interfase=5;
			}

		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 6) {

			// Continue prompt, shown when Play is chosen while a game exists: option 1 returns to
			// the kept board, and option 2 opens the image picker for a new one.
			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			if (up==1) posicion_indicador_continuar--;
			if (down==1) posicion_indicador_continuar++;

			if (posicion_indicador_continuar < 1) posicion_indicador_continuar = 2;
			if (posicion_indicador_continuar > 2) posicion_indicador_continuar = 1;

			g.setColor(0,0,128);
			g.fillRect(0,10+(fuente3gh*posicion_indicador_continuar),gw,fuente3gh);

			g.setColor(255,255,255);
			g.drawString(str[11], gw/2, 10+(fuente3gh*1), Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[12], gw/2, 10+(fuente3gh*2), Graphics.TOP |Graphics.HCENTER);

			if ((codigotecla==-6 || codigotecla==-7 || tecla5 ==1) && tiempo_interfase==0) {
				if (posicion_indicador_continuar == 1) {
					fase_vieja = fase;
					fase = 1;
					tiempo_interfase=5;
				}
				if (posicion_indicador_continuar == 2) {
					fase_vieja = fase;
					fase=3;
					tiempo_interfase=5;
				}

				// Reset so the prompt opens on its first option next time.
				posicion_indicador_continuar = 1;

			}

		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 57){
			// Logo splash on black. The canvas size is read every frame here because full-screen
			// mode may not have taken effect yet.
			g.setColor(0,0,0);
			g.fillRect(0, 0, getWidth(), getHeight());
			gw = getWidth();
			gh = getHeight();

			// The logo is drawn from the second frame on; the first frame only starts the
			// five-second timer.
			if (iniciarfondo57 == 1) {
				logo.x = (gw/2)-(ancho_imagen/2);
				logo.y = (gh/2)-13;
				logo.draw(g);
			}

			if (iniciarfondo57 == 0){
				iniciarfondo57 = 1;
				tiempoviejo3 = System.currentTimeMillis();
			}

			// Any select or menu key, or five seconds, moves on to the title. Frame 1 of the logo
			// is swapped for the title image, which is placed around the screen centre.
			if (tecla5 == 1 || codigotecla == -6 || codigotecla == -7 || System.currentTimeMillis()>tiempoviejo3+5000){
				fase_vieja = fase;
				tiempo_interfase=5;
				fase = 58;
				logo.sprites[1] = null;
				esperar();
				logo.addFrame(1, "/titulo.png");
				logo.x = (gw/2)-50;
				logo.y = (gh/2)-14;
				esperar();
			}
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 58) {
			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			// Pulse of temp between 150 and 255 in steps of 10; the main menu uses it for its red
			// marks.
			if (temp2 == 1) temp+=10;
			else temp-=10;
			if (temp >255){
				temp = 255;
				temp2 = 2;
			}
			if (temp <150){
				temp = 150;
				temp2 = 1;
			}

			logo.draw(g);

			// Restarts the timer on the first title frame so the title gets its own five seconds.
			if (iniciarfondo57 == 1){
				iniciarfondo57 = 2;
				tiempoviejo3 = System.currentTimeMillis();
			}

			// The cooldown set by the splash keeps the key that ended it from also skipping the
			// title.
			if (tiempo_interfase == 0) {
				if (tecla5 == 1 || codigotecla == -6 || codigotecla == -7 || System.currentTimeMillis()>tiempoviejo3+5000){

					gh = getHeight();
					gw = getWidth();

					fase_vieja = fase;
					tiempo_interfase=5;

					// No language stored yet leads to the language list; otherwise the stored
					// language is loaded straight away.
					if (idioma == 0) fase = 80;
					else fase = 81;

				}
			}
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 59) {

			if (temp2 == 1) temp+=10;
			else temp-=10;
			if (temp >255){
				temp = 255;
				temp2 = 2;
		}
			if (temp <150){
				temp = 150;
				temp2 = 1;
			}

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			// The current picture is drawn centred, with a white 3x3 grid over it. With the
			// 128-pixel width, the grid lines fall 42 and 84 pixels from its edges.
			imagen.x = (gw/2)-(ancho_imagen/2);
			imagen.y = pixeles_arriba;
			imagen.draw(g);

			// rejilla sobre la imagen
			g.setColor(255,255,255);
			g.fillRect(0,pixeles_arriba-3,gw,2);
			g.setColor(130,130,130);
			g.drawLine(0,pixeles_arriba-1,gw,pixeles_arriba-1);
			g.setColor(255,255,255);
			g.drawRect(imagen.x,imagen.y,ancho_imagen-1,ancho_imagen);
			g.drawLine(imagen.x+(ancho_imagen/3),imagen.y,imagen.x+(ancho_imagen/3),imagen.y+(ancho_imagen));
			g.drawLine((imagen.x)+(ancho_imagen/3)+(ancho_imagen/3),imagen.y,(imagen.x)+(ancho_imagen/3)+(ancho_imagen/3),imagen.y+(ancho_imagen));
			g.drawLine(imagen.x,imagen.y+(ancho_imagen/3),imagen.x+(ancho_imagen-1),imagen.y+(ancho_imagen/3));
			g.drawLine(imagen.x,imagen.y+(ancho_imagen/3)+(ancho_imagen/3),imagen.x+(ancho_imagen-1),imagen.y+(ancho_imagen/3)+(ancho_imagen/3));

			logo.y = 8;
			logo.draw(g);

			// Left and right cycle through the seven items, wrapping from 7 to 1 and back.
			if (left==1) posicion_indicador_menu--;
			if (right==1) posicion_indicador_menu++;

			if (posicion_indicador_menu > 7) posicion_indicador_menu  = 1;
			if (posicion_indicador_menu < 1) posicion_indicador_menu  = 7;

			int texto_y = gh-fuente3gh;

			// Each arrow is drawn four times, two pixels apart and darker by 30 each time, giving
			// a fading trail. Since temp stays within 150 to 255, the darkest shade is at least 60
			// and the label colour's green and blue at least 50, so no colour value goes negative.
			g.setColor(temp,0,0);
			g.drawString(">", (gw/2)+56, texto_y, Graphics.TOP|Graphics.LEFT);
			g.drawString("<", (gw/2)-55, texto_y, Graphics.TOP|Graphics.RIGHT);
			g.setColor(temp-30,0,0);
			g.drawString(">", (gw/2)+54, texto_y, Graphics.TOP|Graphics.LEFT);
			g.drawString("<", (gw/2)-53, texto_y, Graphics.TOP|Graphics.RIGHT);
			g.setColor(temp-60,0,0);
			g.drawString(">", (gw/2)+52, texto_y, Graphics.TOP|Graphics.LEFT);
			g.drawString("<", (gw/2)-51, texto_y, Graphics.TOP|Graphics.RIGHT);
			g.setColor(temp-90,0,0);
			g.drawString(">", (gw/2)+50, texto_y, Graphics.TOP|Graphics.LEFT);
			g.drawString("<", (gw/2)-49, texto_y, Graphics.TOP|Graphics.RIGHT);

			g.setColor(255,temp-100,temp-100);

			if (posicion_indicador_menu == 1) g.drawString(str[13], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);
			if (posicion_indicador_menu == 2) g.drawString(str[14], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);
			if (posicion_indicador_menu == 3) g.drawString(str[15], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);
			if (posicion_indicador_menu == 4) g.drawString(str[16], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);
			if (posicion_indicador_menu == 5) g.drawString(str[17], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);
			if (posicion_indicador_menu == 6) g.drawString(str[45], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);
			if (posicion_indicador_menu == 7) g.drawString(str[18], gw/2, texto_y, Graphics.TOP |Graphics.HCENTER);

			if ((tecla5 == 1 || codigotecla == -6 || codigotecla==-7) && tiempo_interfase==0) {
				fase_vieja = fase;
				tiempo_interfase=5;
				// Play opens the image picker when no game exists, and the continue prompt
				// otherwise.
				if (posicion_indicador_menu == 1) {
					if (num_piezas ==0) {
						fase = 3;
					}
					else {
						fase = 6;
					}
				}
				if (posicion_indicador_menu == 2) {
					fase = 60;
				}
				if (posicion_indicador_menu == 3) {
					fase = 70;
				}
				if (posicion_indicador_menu == 4) {
					fase = 90;
				}
				if (posicion_indicador_menu == 5) {
					fase = 100;
				}
				// The code screen opens with empty input and the first digit slot.
				if (posicion_indicador_menu == 6) {
					fase = 110;
					palabra = "";
					mostrar_ = 0;
					indice_password = 1;
				}
				if (posicion_indicador_menu == 7) salir = 1;
			}
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 60) {

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			// Up moves the text down toward offset 0 and down moves it up, to at most 200 pixels.
			if (up==1) posicion_indicador_ayuda += 10;
			if (down==1) posicion_indicador_ayuda -= 10;

			if (posicion_indicador_ayuda < -200) posicion_indicador_ayuda = -200;
			if (posicion_indicador_ayuda > 0) posicion_indicador_ayuda = 0;

			g.setColor(250,255,255);
			g.drawString(str[19], gw/2, posicion_indicador_ayuda+3, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[20], gw/2, posicion_indicador_ayuda+30, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[21], gw/2, posicion_indicador_ayuda+50, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[22], gw/2, posicion_indicador_ayuda+70, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[23], gw/2, posicion_indicador_ayuda+90, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[24], gw/2, posicion_indicador_ayuda+110, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[25], gw/2, posicion_indicador_ayuda+130, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[26], gw/2, posicion_indicador_ayuda+150, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[27], gw/2, posicion_indicador_ayuda+170, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[28], gw/2, posicion_indicador_ayuda+190, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[29], gw/2, posicion_indicador_ayuda+210, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[30], gw/2, posicion_indicador_ayuda+230, Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[31], gw/2, posicion_indicador_ayuda+250, Graphics.TOP |Graphics.HCENTER);

			if ((tecla5 == 1 || codigotecla == -6 || codigotecla==-7) && tiempo_interfase==0) {
				fase_vieja = fase;
				fase = 59;
				tiempo_interfase=5;
			}
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 70) {

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			// Three options: back to the menu, sound, and language. The labels are drawn as
			// str[32], str[34], str[33], in that order.
			if (up==1) posicion_indicador_opciones--;
			if (down==1) posicion_indicador_opciones++;

			if (posicion_indicador_opciones < 1) posicion_indicador_opciones = 3;
			if (posicion_indicador_opciones > 3) posicion_indicador_opciones = 1;

			g.setColor(0,0,128);
			g.fillRect(0,10+(fuente3gh*posicion_indicador_opciones),gw,fuente3gh);

			g.setColor(255,255,255);
			g.drawString(str[32], gw/2, 10+(fuente3gh*1), Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[34], gw/2, 10+(fuente3gh*2), Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[33], gw/2, 10+(fuente3gh*3), Graphics.TOP |Graphics.HCENTER);

			if ((tecla5 == 1 || codigotecla == -6 || codigotecla==-7) && tiempo_interfase==0) {
				if (posicion_indicador_opciones == 1) {
					fase_vieja = fase;
					fase = 59;
					tiempo_interfase=5;
				}

				if (posicion_indicador_opciones == 2) {
					fase_vieja = fase;
					fase = 71;
					tiempo_interfase=5;
				}

				if (posicion_indicador_opciones == 3) {
					fase_vieja = fase;
					fase = 80;
					tiempo_interfase=5;
				}
			}
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 71) {

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			if (up==1) posicion_indicador_sonido--;
			if (down==1) posicion_indicador_sonido++;

			if (posicion_indicador_sonido < 1) posicion_indicador_sonido = 2;
			if (posicion_indicador_sonido > 2) posicion_indicador_sonido = 1;

			g.setColor(0,0,128);
			g.fillRect(0,10+(fuente3gh*posicion_indicador_sonido),gw,fuente3gh);

			g.setColor(255,255,255);
			g.drawString(str[35], gw/2, 10+(fuente3gh*1), Graphics.TOP |Graphics.HCENTER);
			g.drawString(str[36], gw/2, 10+(fuente3gh*2), Graphics.TOP |Graphics.HCENTER);

			if ((tecla5==1 || codigotecla == -6 || codigotecla==-7) && tiempo_interfase==0) {
				// Option 1 stops the song and option 2 starts it. The start time is stored so
				// paint replays the song duracion_cancion milliseconds later.
				if (posicion_indicador_sonido == 1){
					sonidoon = 0;
					try {player.stop();} catch (Exception ex) {}
				}
				if (posicion_indicador_sonido == 2){
					sonidoon = 1;
					try { player.start();} catch (Exception ex) {}
					tiempo_musica = System.currentTimeMillis();
				}

				// Returns to options when the sound screen was opened from there, otherwise to the
				// main menu.
				if (fase_vieja == 70) {
					fase_vieja = fase;
					fase = 70;
					tiempo_interfase=5;
				}
				else {
					fase_vieja = fase;
					fase = 59;
					tiempo_interfase=5;
				}
			}
		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 80) {

			g.setColor(0,111,150);
			g.fillRect(0,0,gw,gh);

			if (up==1) posicion_indicador_idioma--;
			if (down==1) posicion_indicador_idioma++;

			// The cursor wraps over the 34 languages.
			if (posicion_indicador_idioma < 1) posicion_indicador_idioma = 34;
			if (posicion_indicador_idioma > 34) posicion_indicador_idioma = 1;

			g.setColor(0,0,128);
			g.fillRect(0,60,gw,fuente3gh);

			// desplaza la lista para que el idioma elegido quede en la barra
			temp = 60+(posicion_indicador_idioma*-fuente3gh);

			g.setColor(255,255,255);
			g.drawString("SPANISH", gw/2, (fuente3gh*1)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("EUSKERA", gw/2, (fuente3gh*2)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("CATALÀ", gw/2, (fuente3gh*3)+temp, Graphics.TOP |Graphics.HCENTER);

			g.drawString("GALEGO", gw/2, (fuente3gh*4)+temp, Graphics.TOP |Graphics.HCENTER);

			g.drawString("ENGLISH", gw/2, (fuente3gh*5)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("FRENCH", gw/2, (fuente3gh*6)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("GERMAN", gw/2, (fuente3gh*7)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("ITALIAN", gw/2, (fuente3gh*8)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("PORTUGUESE", gw/2, (fuente3gh*9)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("RUSSIAN", gw/2, (fuente3gh*10)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("CZECH", gw/2, (fuente3gh*11)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("POLISH", gw/2, (fuente3gh*12)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("HUNGARIAN", gw/2, (fuente3gh*13)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("ROMANIAN", gw/2, (fuente3gh*14)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("GREEK", gw/2, (fuente3gh*15)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("CHINESE", gw/2, (fuente3gh*16)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("JAPANESE", gw/2, (fuente3gh*17)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("KOREAN", gw/2, (fuente3gh*18)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("ARAB", gw/2, (fuente3gh*19)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("SWEDISH", gw/2, (fuente3gh*20)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("FINNISH", gw/2, (fuente3gh*21)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("NORWEGIAN", gw/2, (fuente3gh*22)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("DUTCH", gw/2, (fuente3gh*23)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("DANISH", gw/2, (fuente3gh*24)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("ICELANDIC", gw/2, (fuente3gh*25)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("INDONESIAN", gw/2, (fuente3gh*26)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("ESPERANTO", gw/2, (fuente3gh*27)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("SWAHILI", gw/2, (fuente3gh*28)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("TURKISH", gw/2, (fuente3gh*29)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("HINDI", gw/2, (fuente3gh*30)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("HEBREW", gw/2, (fuente3gh*31)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("SLOVAK", gw/2, (fuente3gh*32)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("CROATIAN", gw/2, (fuente3gh*33)+temp, Graphics.TOP |Graphics.HCENTER);
			g.drawString("ESTONIAN", gw/2, (fuente3gh*34)+temp, Graphics.TOP |Graphics.HCENTER);

			// fase_vieja is left unchanged, so screen 81 still sees 70 or 58 and returns to
			// options or to the main menu accordingly.
			if ((tecla5==1 || codigotecla == -6 || codigotecla==-7) && tiempo_interfase==0) {
				fase=81;
				idioma = posicion_indicador_idioma;
			}

		}

		//--------------------------------------------------------------------------------------------------------------------------------

		if (fase == 81) {

			// Loads the chosen language file into str, line n into index n, starting at 0. Screen
			// 81 lasts one frame and passes straight on.
			int linea = 0;
			try {
				if (idioma ==1) is = getClass().getResourceAsStream("/espanol.txt");
				if (idioma ==2) is = getClass().getResourceAsStream("/euskera.txt");
				if (idioma ==3) is = getClass().getResourceAsStream("/catalan.txt");
				if (idioma ==4) is = getClass().getResourceAsStream("/gallego.txt");
				if (idioma ==5) is = getClass().getResourceAsStream("/english.txt");
				if (idioma ==6) is = getClass().getResourceAsStream("/french.txt");
				if (idioma ==7) is = getClass().getResourceAsStream("/german.txt");
				if (idioma ==8) is = getClass().getResourceAsStream("/italian.txt");
				if (idioma ==9) is = getClass().getResourceAsStream("/portuguese.txt");
				if (idioma ==10) is = getClass().getResourceAsStream("/russian.txt");
				if (idioma ==11) is = getClass().getResourceAsStream("/czech.txt");
				if (idioma ==12) is = getClass().getResourceAsStream("/polish.txt");
				if (idioma ==13) is = getClass().getResourceAsStream("/hungarian.txt");
				if (idioma ==14) is = getClass().getResourceAsStream("/romanian.txt");
				if (idioma ==15) is = getClass().getResourceAsStream("/greek.txt");
				if (idioma ==16) is = getClass().getResourceAsStream("/chinese.txt");
				if (idioma ==17) is = getClass().getResourceAsStream("/japanese.txt");
				if (idioma ==18) is = getClass().getResourceAsStream("/korean.txt");
				if (idioma ==19) is = getClass().getResourceAsStream("/arab.txt");
				if (idioma ==20) is = getClass().getResourceAsStream("/swedish.txt");
				if (idioma ==21) is = getClass().getResourceAsStream("/finnish.txt");
				if (idioma ==22) is = getClass().getResourceAsStream("/norwegian.txt");
				if (idioma ==23) is = getClass().getResourceAsStream("/dutch.txt");
				if (idioma ==24) is = getClass().getResourceAsStream("/danish.txt");
				if (idioma ==25) is = getClass().getResourceAsStream("/icelandic.txt");
				if (idioma ==26) is = getClass().getResourceAsStream("/indonesian.txt");
				if (idioma ==27) is = getClass().getResourceAsStream("/esperanto.txt");
				if (idioma ==28) is = getClass().getResourceAsStream("/swahili.txt");
				if (idioma ==29) is = getClass().getResourceAsStream("/turkish.txt");
				if (idioma ==30) is = getClass().getResourceAsStream("/hindi.txt");
				if (idioma ==31) is = getClass().getResourceAsStream("/hebrew.txt");
				if (idioma ==32) is = getClass().getResourceAsStream("/slovak.txt");
				if (idioma ==33) is = getClass().getResourceAsStream("/croatian.txt");
				if (idioma ==34) is = getClass().getResourceAsStream("/estonian.txt");
				// Decodes the file as UTF-8 and reads until readLine returns null.
				br = new Buffer(new InputStreamReader(is,"UTF-8"));
				while ((sb = br.readLine()) != null) {
				str[linea] = sb;
				linea++;
				}
				// An IOException stops the load, leaving str with whatever lines were read before
				// it.
				is.close();
		}
		catch (IOException ex){}

		// Returns to options if the language was changed from there, otherwise to the main menu.
		if (fase_vieja == 70) {
			fase_vieja = fase;
			fase = 70;
			tiempo_interfase=5;
		}
		else {
			fase_vieja = fase;
			fase = 59;
			tiempo_interfase=5;
		}

	}

			//--------------------------------------------------------------------------------------------------------------------------------

	if (fase == 90) {
	// Credits scroll up one pixel per frame; once the block has passed 280 pixels above the top,
	// it restarts 20 pixels below the bottom.
	g.setFont(fuente2);
	g.setColor(0,0,0);
	g.fillRect(0,0,gw,gh);

	posicion_indicador_creditos--;
	if (posicion_indicador_creditos < -280) posicion_indicador_creditos = gh+20;

	g.setColor(255,0,0);
	g.drawString(str[19], gw/2, posicion_indicador_creditos+2, Graphics.TOP |Graphics.HCENTER);

	g.setColor(0,0,255);
	g.drawString(str[37], gw/2, posicion_indicador_creditos+40, Graphics.TOP |Graphics.HCENTER);
	g.setColor(255,255,255);
	g.drawString("Iker Goenaga", gw/2, posicion_indicador_creditos+60, Graphics.TOP |Graphics.HCENTER);

	g.setColor(0,0,255);
	g.drawString(str[38], gw/2, posicion_indicador_creditos+90, Graphics.TOP |Graphics.HCENTER);
	g.setColor(255,255,255);
	g.drawString("Pablo Serrano", gw/2, posicion_indicador_creditos+110, Graphics.TOP |Graphics.HCENTER);

	g.setColor(0,0,255);
	g.drawString(str[39], gw/2, posicion_indicador_creditos+140, Graphics.TOP |Graphics.HCENTER);
	g.setColor(255,255,255);
	g.drawString("NIKO", gw/2, posicion_indicador_creditos+160, Graphics.TOP |Graphics.HCENTER);

	g.setColor(0,0,255);
	g.drawString(str[40], gw/2, posicion_indicador_creditos+190, Graphics.TOP |Graphics.HCENTER);
	g.setColor(255,255,255);
	g.drawString("Marta Ibarra", gw/2, posicion_indicador_creditos+210, Graphics.TOP |Graphics.HCENTER);

	g.setColor(255,0,0);
	g.drawString("juegos.example", gw/2, posicion_indicador_creditos+240, Graphics.TOP |Graphics.HCENTER);
	g.setColor(255,0,0);
	g.drawString("2006", gw/2, posicion_indicador_creditos+260, Graphics.TOP |Graphics.HCENTER);

	if ((tecla5 == 1 || codigotecla==-6 || codigotecla==-7) && tiempo_interfase==0) {
	fase_vieja = fase;
	fase = 59;
	tiempo_interfase=5;
	}
	}

	//--------------------------------------------------------------------------------------------------------------------------------

	if (fase == 100) {
	// Record category list: nine rows 14 pixels apart, ordered by size and then difficulty, the
	// same numbering as tipo_records.
	g.setFont(fuente1);
	g.setColor(0,111,150);
	g.fillRect(0,0,gw,gh);

	if (up == 1) posicion_indicador_records--;
	if (down == 1) posicion_indicador_records++;

	if (posicion_indicador_records < 1) posicion_indicador_records = 9;
	if (posicion_indicador_records > 9) posicion_indicador_records = 1;

	g.setColor(0,0,128);
	// The bar for row n starts at 14 * n - 12, which matches the text at 2 + 14 * (n - 1).
	g.fillRect(0,(posicion_indicador_records*14)-12,gw,14);

	g.setColor(255,255,255);
	g.drawString("3x3 "+str[8], gw/2-50, 2, Graphics.TOP|Graphics.LEFT);
	g.drawString("3x3 "+str[9], gw/2-50, 16, Graphics.TOP |Graphics.LEFT);
	g.drawString("3x3 "+str[10], gw/2-50, 30, Graphics.TOP |Graphics.LEFT);

	g.drawString("4x4 "+str[8], gw/2-50, 44, Graphics.TOP|Graphics.LEFT);
	g.drawString("4x4 "+str[9], gw/2-50, 58, Graphics.TOP |Graphics.LEFT);
	g.drawString("4x4 "+str[10], gw/2-50, 72, Graphics.TOP |Graphics.LEFT);

	g.drawString("5x5 "+str[8], gw/2-50, 86, Graphics.TOP|Graphics.LEFT);
	g.drawString("5x5 "+str[9], gw/2-50, 100, Graphics.TOP |Graphics.LEFT);
	g.drawString("5x5 "+str[10], gw/2-50, 114, Graphics.TOP |Graphics.LEFT);

	// Opens screen 101 on the chosen table; escribiendo is 0 here, so 101 only shows it.
	if ((codigotecla==-6 || codigotecla==-7 || tecla5 == 1) && tiempo_interfase==0) {
	fase_vieja = fase;
	fase = 101;
	tiempo_interfase=5;
	}

	}

	//--------------------------------------------------------------------------------------------------------------------------------

	if (fase == 101) {
	g.setFont(fuente1);
	g.setColor(0,111,150);
	g.fillRect(0,0,gw,gh);
	g.setColor(255,255,255);

	if (escribiendo == 0) {
	// Shows slots 1 to 8 of the table picked by posicion_indicador_records, one row every 15
	// pixels.
	for (int i=1;i <=8;i++) {
	if (posicion_indicador_records == 1) g.drawString(i+"º "+palabras1[i]+" ... "+puntos1[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 2) g.drawString(i+"º "+palabras2[i]+" ... "+puntos2[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 3) g.drawString(i+"º "+palabras3[i]+" ... "+puntos3[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 4) g.drawString(i+"º "+palabras4[i]+" ... "+puntos4[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 5) g.drawString(i+"º "+palabras5[i]+" ... "+puntos5[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 6) g.drawString(i+"º "+palabras6[i]+" ... "+puntos6[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 7) g.drawString(i+"º "+palabras7[i]+" ... "+puntos7[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 8) g.drawString(i+"º "+palabras8[i]+" ... "+puntos8[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	if (posicion_indicador_records == 9) g.drawString(i+"º "+palabras9[i]+" ... "+puntos9[i], 2, -13+(15*i), Graphics.TOP |Graphics.LEFT);
	}
	}

	// In view mode any select or menu key goes back to the main menu; during name entry this exit
	// is closed.
	if ((tecla5 == 1 || codigotecla == -6 || codigotecla==-7) && escribiendo == 0 && tiempo_interfase==0) {
	fase_vieja = fase;
	fase = 59;
	tiempo_interfase=5;
	}

	if (escribiendo == 1) {

	// Multi-tap entry: a digit key adds its first character, and each further press within a
	// second replaces it with the next one. Pressing 2 three times gives a, then b, then c.
	for (int i=Canvas.KEY_NUM0;i<=Canvas.KEY_NUM9;i++){ // tecleando

	if (codigotecla == i && maximo_palabra_alcanzado == 0){

	// The blinking cursor is removed before the text is changed.
	if (mostrar_ == 1) {
	palabra = palabra.substring(0, palabra.length()-1);
	mostrar_ = 0;
	}

	//t9: la misma tecla en menos de un segundo sustituye la ultima letra
	if (System.currentTimeMillis()<=tiempo_tecla+1000 && ultima_tecla == i) {
	ltc++;
	palabra = palabra.substring(0, palabra.length()-1);
	}
	else ltc = 1;

	// After the ninth character a key's list starts again at its first.
	if (ltc > 9) ltc = 1;
	tiempo_tecla = System.currentTimeMillis();
	ultima_tecla = i;
	if (i==Canvas.KEY_NUM1){
	if (ltc==1) letra = ".";
	if (ltc==2) letra = ",";
	if (ltc==3) letra = "?";
	if (ltc==4) letra = "!";
	if (ltc==5) letra = "1";
	if (ltc==6) letra = "@";
	if (ltc==7) letra = "'";
	if (ltc==8) letra = "-";
	if (ltc==9) letra = "_";
	}
	if (i==Canvas.KEY_NUM2){
	if (ltc==1) letra = "a";
	if (ltc==2) letra = "b";
	if (ltc==3) letra = "c";
	if (ltc==4) letra = "á";
	if (ltc==5) letra = "2";
	if (ltc==6) letra = "A";
	if (ltc==7) letra = "B";
	if (ltc==8) letra = "C";
	if (ltc==9) letra = "Á";
	}
	if (i==Canvas.KEY_NUM3){
	if (ltc==1) letra = "d";
	if (ltc==2) letra = "e";
	if (ltc==3) letra = "f";
	if (ltc==4) letra = "é";
	if (ltc==5) letra = "3";
	if (ltc==6) letra = "D";
	if (ltc==7) letra = "E";
	if (ltc==8) letra = "F";
	if (ltc==9) letra = "É";
	}
	if (i==Canvas.KEY_NUM4){
	if (ltc==1) letra = "g";
	if (ltc==2) letra = "h";
	if (ltc==3) letra = "i";
	if (ltc==4) letra = "í";
	if (ltc==5) letra = "4";
	if (ltc==6) letra = "G";
	if (ltc==7) letra = "H";
	if (ltc==8) letra = "I";
	if (ltc==9) letra = "Í";
	}
	if (i==Canvas.KEY_NUM5){
	if (ltc==1) letra = "j";
	if (ltc==2) letra = "k";
	if (ltc==3) letra = "l";
	if (ltc==4) letra = "€";
	if (ltc==5) letra = "5";
	if (ltc==6) letra = "J";
	if (ltc==7) letra = "K";
	if (ltc==8) letra = "L";
	if (ltc==9) letra = "$";
	}
	if (i==Canvas.KEY_NUM6){
	if (ltc==1) letra = "m";
	if (ltc==2) letra = "n";
	if (ltc==3) letra = "o";
	if (ltc==4) letra = "ó";
	if (ltc==5) letra = "6";
	if (ltc==6) letra = "M";
	if (ltc==7) letra = "N";
	if (ltc==8) letra = "O";
	if (ltc==9) letra = "Ó";
	}
	if (i==Canvas.KEY_NUM7){
	if (ltc==1) letra = "p";
	if (ltc==2) letra = "q";
	if (ltc==3) letra = "r";
	if (ltc==4) letra = "s";
	if (ltc==5) letra = "7";
	if (ltc==6) letra = "P";
	if (ltc==7) letra = "Q";
	if (ltc==8) letra = "R";
	if (ltc==9) letra = "S";
	}
	if (i==Canvas.KEY_NUM8){
	if (ltc==1) letra = "t";
	if (ltc==2) letra = "u";
	if (ltc==3) letra = "v";
	if (ltc==4) letra = "ú";
	if (ltc==5) letra = "8";
	if (ltc==6) letra = "T";
	if (ltc==7) letra = "U";
	if (ltc==8) letra = "V";
	if (ltc==9) letra = "Ú";
	}
	if (i==Canvas.KEY_NUM9){
	if (ltc==1) letra = "w";
	if (ltc==2) letra = "x";
	if (ltc==3) letra = "y";
	if (ltc==4) letra = "z";
	if (ltc==5) letra = "9";
	if (ltc==6) letra = "W";
	if (ltc==7) letra = "X";
	if (ltc==8) letra = "Y";
	if (ltc==9) letra = "Z";
	}
	if (i==Canvas.KEY_NUM0){
	if (ltc==1) letra = " ";
	if (ltc==2) letra = "(";
	if (ltc==3) letra = ")";
	if (ltc==4) letra = "*";
	if (ltc==5) letra = "0";
	if (ltc==6) letra = "#";
	if (ltc==7) letra = "/";
	if (ltc==8) letra = "+";
	if (ltc==9) letra = ":";
	}

	palabra = palabra+letra;
	}
	}

	// After a second without a key press, the letter is committed and the cursor is added.
	// ultima_tecla is cleared so that pressing the same key again starts a new letter.
	if (System.currentTimeMillis()>tiempo_tecla+1000 && mostrar_ == 0) {
	palabra = palabra.concat("_");
	mostrar_ = 1;
	if (ultima_tecla !=0) {
	ultima_tecla = 0;
	mostrar_2 = 1;
	tiempo_parpadeo = System.currentTimeMillis();
	}
	}

	// The blink phase flips every 300 ms. When the phase is off, the cursor is removed below; the
	// idle check above adds it back on a later frame.
	if (System.currentTimeMillis() > tiempo_parpadeo+300) {
	if (mostrar_2 == 1) mostrar_2 = 0;
	else mostrar_2 = 1;
	tiempo_parpadeo = System.currentTimeMillis();
	}

	if (mostrar_2 == 0 && mostrar_ == 1) {
	palabra = palabra.substring(0, palabra.length()-1);
	mostrar_ = 0;
	}

	// The name keeps at most 15 characters. At 16 with the cursor, the cursor is dropped; at 16
	// without it, the last letter is. Either way further letters are blocked.
	if (palabra.length()> 15 && mostrar_ == 1) {
	mostrar_ = 0;
	palabra = palabra.substring(0, palabra.length()-1);
	maximo_palabra_alcanzado = 1;
	}

	if (palabra.length()> 15 && mostrar_ == 0) {
	palabra = palabra.substring(0, palabra.length()-1);
	maximo_palabra_alcanzado = 1;
	}

	// The right menu key removes the cursor and then one letter, and clears the length block.
	if (codigotecla==-7 && palabra.length()>0) {
	if (mostrar_ == 1) {
	palabra = palabra.substring(0, palabra.length()-1);
	mostrar_ = 0;
	}
	if (palabra.length()>0) palabra = palabra.substring(0, palabra.length()-1);
	maximo_palabra_alcanzado = 0;
	}


	// Move count, prompt, the text being typed and the two key labels.
	g.drawString(str[41]+movimientos, 5, gh-90, Graphics.TOP|Graphics.LEFT);
	g.drawString(str[42], 5, gh-70, Graphics.TOP|Graphics.LEFT);
	g.drawString(palabra, 5, gh-50, Graphics.TOP|Graphics.LEFT);
	g.drawString(str[43], 5, gh-20, Graphics.TOP|Graphics.LEFT);
	g.drawString(str[44], gw-5, gh-20, Graphics.TOP|Graphics.RIGHT);

	// The left menu key stores the name: it strips the cursor, then inserts the name into the
	// table of the game just played.
	if (codigotecla == -6 && tiempo_interfase==0) {
	escribiendo = 0;
	tiempo_interfase=5;
	if (mostrar_ == 1) {
	palabra = palabra.substring(0, palabra.length()-1);
	mostrar_ = 0;
	}

		// The view shown after saving is the table the score went into.
		posicion_indicador_records = tipo_records;

	// The name goes into the first slot whose moves exceed this score; the lower entries shift
	// down one and slot 8 is dropped. Ties keep the older entry ahead. With the defaults, 50 moves
	// passes 21, goes in at slot 2 before 53, and 400 falls off. A score at or above all eight
	// changes nothing.
	if (posicion_indicador_records == 1) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos1[i]) continue;
	for (int j=8;j>i;j--) {
	puntos1[j] = puntos1[j-1];
	palabras1[j] = palabras1[j-1];
	}
	if (i <=8) {
	palabras1[i] = palabra;
	puntos1[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 2) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos2[i]) continue;
	for (int j=8;j>i;j--) {
	puntos2[j] = puntos2[j-1];
	palabras2[j] = palabras2[j-1];
	}
	if (i <=8) {
	palabras2[i] = palabra;
	puntos2[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 3) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos3[i]) continue;
	for (int j=8;j>i;j--) {
	puntos3[j] = puntos3[j-1];
	palabras3[j] = palabras3[j-1];
	}
	if (i <=8) {
	palabras3[i] = palabra;
	puntos3[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 4) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos4[i]) continue;
	for (int j=8;j>i;j--) {
	puntos4[j] = puntos4[j-1];
	palabras4[j] = palabras4[j-1];
	}
	if (i <=8) {
	palabras4[i] = palabra;
	puntos4[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 5) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos5[i]) continue;
	for (int j=8;j>i;j--) {
	puntos5[j] = puntos5[j-1];
	palabras5[j] = palabras5[j-1];
	}
	if (i <=8) {
	palabras5[i] = palabra;
	puntos5[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 6) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos6[i]) continue;
	for (int j=8;j>i;j--) {
	puntos6[j] = puntos6[j-1];
	palabras6[j] = palabras6[j-1];
	}
	if (i <=8) {
	palabras6[i] = palabra;
	puntos6[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 7) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos7[i]) continue;
	for (int j=8;j>i;j--) {
	puntos7[j] = puntos7[j-1];
	palabras7[j] = palabras7[j-1];
	}
	if (i <=8) {
	palabras7[i] = palabra;
	puntos7[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 8) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos8[i]) continue;
	for (int j=8;j>i;j--) {
	puntos8[j] = puntos8[j-1];
	palabras8[j] = palabras8[j-1];
	}
	if (i <=8) {
	palabras8[i] = palabra;
	puntos8[i] = movimientos;
	}
	break;
	}
	}

	if (posicion_indicador_records == 9) {
	for (int i=1;i<=8;i++) {
	if (movimientos >=puntos9[i]) continue;
	for (int j=8;j>i;j--) {
	puntos9[j] = puntos9[j-1];
	palabras9[j] = palabras9[j-1];
	}
	if (i <=8) {
	palabras9[i] = palabra;
	puntos9[i] = movimientos;
	}
	break;
	}
	}

	// Clears the finished game, so Play now opens the image picker.
	palabra = "";
	movimientos = 0;
	num_piezas = 0;
	tiempopuzzle = 0;
	fila_flecha = 3;
	columna_flecha = 3;

	}
	}
	}

	//--------------------------------------------------------------------------------------------------------------------------------

	if (fase == 110) {
	// Code screen. Once modo_demo is 0 it shows two text lines; while it is 1 it takes a
	// nine-digit code and shows scrolling information.
	g.setFont(fuente1);
	g.setColor(0,0,0);
	g.fillRect(0,0,gw,gh);
	g.setColor(255,255,255);

	if (modo_demo == 0) {
		  g.drawString(str[64], gw/2, 30, Graphics.TOP|Graphics.HCENTER);
	g.drawString(str[65], gw/2, 50, Graphics.TOP|Graphics.HCENTER);
	}
	else {

	// 48 to 57 are the key codes of the digits 0 to 9.
	if (codigotecla >=48 && codigotecla<=57){

	if (mostrar_ == 1) {
	mostrar_ = 0;
	palabra = palabra.substring(0, palabra.length()-1);
	}

	// Each digit is stored in the next code slot and added to the visible text.
	if (codigotecla==48) {
	password[indice_password] = 0;
	indice_password++;
	palabra = palabra + "0";
	}
	if (codigotecla==49) {
	password[indice_password] = 1;
	indice_password++;
	palabra = palabra + "1";
	}
	if (codigotecla==50) {
	password[indice_password] = 2;
	indice_password++;
	palabra = palabra + "2";
	}
	if (codigotecla==51) {
	password[indice_password] = 3;
	indice_password++;
	palabra = palabra + "3";
	}
	if (codigotecla==52) {
	password[indice_password] = 4;
	indice_password++;
	palabra = palabra + "4";
	}
	if (codigotecla==53) {
	password[indice_password] = 5;
	indice_password++;
	palabra = palabra + "5";
	}
	if (codigotecla==54) {
	password[indice_password] = 6;
	indice_password++;
	palabra = palabra + "6";
	}
	if (codigotecla==55) {
	password[indice_password] = 7;
	indice_password++;
	palabra = palabra + "7";
	}
	if (codigotecla==56) {
	password[indice_password] = 8;
	indice_password++;
	palabra = palabra + "8";
	}
	if (codigotecla==57) {
	password[indice_password] = 9;
	indice_password++;
	palabra = palabra + "9";
	}

	mostrar_ = 1;
	palabra = palabra.concat("_");
	tiempo_parpadeo = System.currentTimeMillis();
	}

	// The right menu key removes the cursor and the last digit, and steps the slot back by one.
	if (codigotecla==-7 && palabra.length()>0) {
	if (mostrar_ == 1) {
	palabra = palabra.substring(0, palabra.length()-1);
	mostrar_ = 0;
	}
	if (palabra.length()>0) {
	palabra = palabra.substring(0, palabra.length()-1);
	indice_password--;
	}
	}

	// The cursor blinks every 300 ms by adding or removing the trailing "_".
	if (System.currentTimeMillis() > tiempo_parpadeo+300) {

	if (mostrar_ == 1) {
	mostrar_ = 0;
	palabra = palabra.substring(0, palabra.length()-1);
	}
	else {
	mostrar_ = 1;
	palabra = palabra.concat("_");
	}

	tiempo_parpadeo = System.currentTimeMillis();
	}

	// After nine digits the code is compared slot by slot with a fixed sequence. A match sets
	// modo_demo to 0; otherwise the error shows for 25 frames. The input is cleared either way.
	if (indice_password ==10) {

	temp = 0;

	if (password[1] != 4) temp = 1;
	if (password[2] != 6) temp = 1;
	if (password[3] != 9) temp = 1;
	if (password[4] != 1) temp = 1;
	if (password[5] != 3) temp = 1;
	if (password[6] != 5) temp = 1;
	if (password[7] != 0) temp = 1;
	if (password[8] != 1) temp = 1;
	if (password[9] != 4) temp = 1;

	if (temp == 0) {
	modo_demo = 0;
	}
	else {
	password_incorrecto = 25;
	}

	palabra = "";
	mostrar_ = 0;
	indice_password = 1;

	}

	// Up and down scroll the information by 20 pixels. A press of digit 2 or 8 is not taken as a
	// scroll, since those keys may also report UP and DOWN.
	if (up == 1 && codigotecla != 50) posind_password+=20;
	if (down == 1 && codigotecla != 56) posind_password-=20;
	if (posind_password > 0) posind_password = 0;
	if (posind_password < -950) posind_password = -950;
	// The information is drawn only while no error message is counting down.
	if (password_incorrecto == 0) {

		g.drawString(str[46], gw/2, posind_password+10, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[47], gw/2, posind_password+30, Graphics.TOP |Graphics.HCENTER);
	g.drawLine(0,posind_password+55,gw,posind_password+55);

	g.drawString(str[48], gw/2, posind_password+60, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[49], gw/2, posind_password+80, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[5], gw/2, posind_password+100, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[6], gw/2, posind_password+120, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[7], gw/2, posind_password+140, Graphics.TOP |Graphics.HCENTER);
	g.drawLine(0,posind_password+160+fuente1gh,gw,posind_password+160+fuente1gh);

	g.drawString(str[50], gw/2, posind_password+200, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[51], 2, posind_password+220, Graphics.TOP |Graphics.LEFT);
	g.drawString(str[52], gw/2, posind_password+220, Graphics.TOP |Graphics.HCENTER);
	g.drawString(str[53], gw-2, posind_password+220, Graphics.TOP |Graphics.RIGHT);

	g.drawLine(0,posind_password+220+fuente1gh,gw,posind_password+220+fuente1gh);

	g.drawString("Spain:", 2, posind_password+250, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+270, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("5501", gw-2, posind_password+270, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Great Britain:", 2, posind_password+300, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+320, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("60012", gw-2, posind_password+320, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Germany:", 2, posind_password+350, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("OPEN PUZZLEPRO", 2, posind_password+370, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("60023", gw-2, posind_password+370, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Switzerland:", 2, posind_password+400, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("OPEN PUZZLEPRO", 2, posind_password+420, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("60034", gw-2, posind_password+420, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Austria:", 2, posind_password+450, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("OPEN PUZZLEPRO", 2, posind_password+470, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("0900000000", gw-2, posind_password+490, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Belgium, Holland:", 2, posind_password+520, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EM PUZZLEPRO", 2, posind_password+540, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("5502", gw-2, posind_password+540, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Portugal:", 2, posind_password+570, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+590, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("5503", gw-2, posind_password+590, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("EEUU:", 2, posind_password+620, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+640, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("60045", gw-2, posind_password+640, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Australia:", 2, posind_password+670, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+690, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("19000000", gw-2, posind_password+690, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Mexico, Colombia,", 2, posind_password+720, Graphics.TOP |Graphics.LEFT);
	g.drawString("Venezuela, Peru:", 2, posind_password+740, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+760, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("5504", gw-2, posind_password+760, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Argentina:", 2, posind_password+790, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+810, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("60056", gw-2, posind_password+810, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString("Ecuador:", 2, posind_password+840, Graphics.TOP |Graphics.LEFT);
	g.setColor(255,0,0);
	g.drawString("EN PUZZLEPRO", 2, posind_password+860, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,255);
	g.drawString("5505", gw-2, posind_password+860, Graphics.TOP |Graphics.RIGHT);

	g.setColor(255,255,255);
	g.drawString(str[54], gw/2, posind_password+900, Graphics.TOP|Graphics.HCENTER);
	g.drawString(str[55], gw/2, posind_password+920, Graphics.TOP|Graphics.HCENTER);
	g.drawString(str[56], gw/2, posind_password+940, Graphics.TOP|Graphics.HCENTER);
	g.drawString(str[58], gw/2, posind_password+970, Graphics.TOP|Graphics.HCENTER);
	g.drawString(str[59], gw/2, posind_password+1000, Graphics.TOP|Graphics.HCENTER);

	// Two small marks near the right edge, one at the top and one above the input box, drawn in
	// four shades of the pulse stepping down by 15, to at least 105.
	g.setColor(variable_color,variable_color,variable_color);
	g.drawLine(gw-12,6,gw-7,1);
	g.drawLine(gw-2,6,gw-7,1);
	g.drawLine(gw-12,7,gw-7,2);
	g.drawLine(gw-2,7,gw-7,2);

	g.setColor(variable_color-15,variable_color-15,variable_color-15);
	g.drawLine(gw-12,8,gw-7,3);
	g.drawLine(gw-2,8,gw-7,3);
	g.drawLine(gw-12,9,gw-7,4);
	g.drawLine(gw-2,9,gw-7,4);

	g.setColor(variable_color-30,variable_color-30,variable_color-30);
	g.drawLine(gw-12,10,gw-7,5);
	g.drawLine(gw-2,10,gw-7,5);
	g.drawLine(gw-12,11,gw-7,6);
	g.drawLine(gw-2,11,gw-7,6);

	g.setColor(variable_color-45,variable_color-45,variable_color-45);
	g.drawLine(gw-12,12,gw-7,7);
	g.drawLine(gw-2,12,gw-7,7);
	g.drawLine(gw-12,13,gw-7,8);
	g.drawLine(gw-2,13,gw-7,8);

	g.setColor(variable_color,variable_color,variable_color);
	g.drawLine(gw-12,gh-60,gw-7,gh-55);
	g.drawLine(gw-2,gh-60,gw-7,gh-55);
	g.drawLine(gw-12,gh-61,gw-7,gh-56);
	g.drawLine(gw-2,gh-61,gw-7,gh-56);

	g.setColor(variable_color-15,variable_color-15,variable_color-15);
	g.drawLine(gw-12,gh-62,gw-7,gh-57);
	g.drawLine(gw-2,gh-62,gw-7,gh-57);
	g.drawLine(gw-12,gh-63,gw-7,gh-58);
	g.drawLine(gw-2,gh-63,gw-7,gh-58);

	g.setColor(variable_color-30,variable_color-30,variable_color-30);
	g.drawLine(gw-12,gh-64,gw-7,gh-59);
	g.drawLine(gw-2,gh-64,gw-7,gh-59);
	g.drawLine(gw-12,gh-65,gw-7,gh-60);
	g.drawLine(gw-2,gh-65,gw-7,gh-60);

	g.setColor(variable_color-45,variable_color-45,variable_color-45);
	g.drawLine(gw-12,gh-66,gw-7,gh-61);
	g.drawLine(gw-2,gh-66,gw-7,gh-61);
	g.drawLine(gw-12,gh-67,gw-7,gh-62);
	g.drawLine(gw-2,gh-67,gw-7,gh-62);

	}

	// The error message stays for password_incorrecto frames, one fewer each frame.
	if (password_incorrecto > 0) {
	password_incorrecto--;
	g.drawString(str[60], gw/2, 30, Graphics.TOP |Graphics.HCENTER);
	}

	// Input box with the typed code, and a black bar for the key labels.
	g.setColor(100,100,0);
	g.fillRect(0,gh-53,gw,34);
	g.setColor(255,255,0);
	g.drawRect(0,gh-53,gw-1,34);
	g.setColor(255,255,255);
	g.drawString(str[61], 4, gh-50, Graphics.TOP |Graphics.LEFT);
	g.drawString(palabra, 10, gh-35, Graphics.TOP |Graphics.LEFT);
	g.setColor(0,0,0);
	g.fillRect(0,gh-18,gw,18);
	g.setColor(255,255,255);
	g.drawString(str[62], gw-2, gh-fuente1gh, Graphics.TOP |Graphics.RIGHT);
	}


	// Select or the right menu key leave only once modo_demo is 0, so while it is 1 the right key
	// can delete digits without leaving; the left menu key always leaves.
	if ((tecla5==1 || codigotecla ==-7) && modo_demo == 0 && tiempo_interfase==0) {
	fase_vieja = fase;
	fase = 59;
	tiempo_interfase=5;
	}

	if (codigotecla == -6 && tiempo_interfase==0) {
	fase_vieja = fase;
	fase = 59;
	tiempo_interfase=5;
	}

	g.drawString(str[63], 2, gh-fuente1gh, Graphics.TOP |Graphics.LEFT);
	}

	//--------------------------------------------------------------------------------------------------------------------------------

	// sonido: se vuelve a lanzar la cancion cuando termina
	if (sonidoon == 1 && System.currentTimeMillis()>tiempo_musica+duracion_cancion) {
	// The song is started again from the player once its interval has passed, and the timer
	// restarts.
	try{player.start();}catch(Exception ex){}tiempo_musica = System.currentTimeMillis();
	}

	//--------------------------------------------------------------------------------------------------------------------------------

	if (tiempo_interfase> 0) tiempo_interfase--;
	if (elegir_aleat == 1) aleat++;
	if (aleat > 5) aleat = 1;

	if (direccion_variable_color ==1) variable_color = (short)(variable_color+10);
	else variable_color = (short)(variable_color-10);

	if (variable_color >255){
	variable_color = 255;
	direccion_variable_color = 2;
	}

	if (variable_color <150){
	variable_color = 150;
	direccion_variable_color = 1;
	}

	// limpiar las teclas ya procesadas
	if (left0 == 1 && left == 1) left0 = 0;
	if (right0 == 1 && right == 1) right0 = 0;
	if (up0 == 1 && up == 1) up0 = 0;
	if (down0 == 1 && down == 1) down0 = 0;
	if (tecla50 == 1 && tecla5 == 1) tecla50 = 0;
	// A latch is cleared only if this frame used it. A key pressed after the copy at the top of
	// paint stays latched for the next frame.
	if (codigotecla0 !=0 && codigotecla == codigotecla0) codigotecla0 = 0;

	// All per-frame flags are zeroed, so the next frame sees only new presses.
	left = right = up = down = tecla5 = codigotecla = 0;
	cuantos_frames++;

	// Once a second, the frame count is saved and restarted.
	if (System.currentTimeMillis()>tiempoviejo+1000){
	tiempoviejo = System.currentTimeMillis();
	cuantos_frames_viejo = cuantos_frames;
	cuantos_frames = 0;
	}

	// velocidad pantalla: como minimo 32 ms por fotograma
	while(System.currentTimeMillis()<tiempoviejo2+32) {}
	// The end of this frame becomes the reference for the next 32 ms wait.
	tiempoviejo2 = System.currentTimeMillis();

	g.setColor(255,0,0);

	}

	//--------------------------------------------------------------------------------------------------------------------------------

	//rand
	public int rand(int minimo,int maximo) {
	// Returns a value from minimo to maximo: nextInt() % (maximo + 1) lies between -maximo and
	// maximo and is retried until it is at least minimo. minimo must not exceed maximo, or the loop
	// never ends.
	Random randomGenerator2 = new Random();
	int r2;
	for (;;) {
	r2=(randomGenerator2.nextInt()%(maximo+1));
	if (r2>=minimo) break;
	}
	return r2;
	}

	/**
	 * Returns 0 or 1: nextInt() % 2 is -1, 0 or 1, so only 0 gives 0 and both odd results,
	 * negative or positive, give 1.
	 */
	public int rand2() {
	Random randomGenerator2 = new Random();
	if ((randomGenerator2.nextInt()%2)==0) return 0;
	else return 1;
	}

	/**
	 * Restores state from record 1 of the store. If the store does not exist, nothing is read and
	 * the defaults stay, including the starting picture.
	 */
	private void leer_fichero() {

	int leidos = 0;

	try {rs = RecordStore.openRecordStore(BD, false);leidos=1;
	} catch(RecordStoreNotFoundException resnf) { leidos=0;
	} catch(RecordStoreException rse){ leidos=0;}

	if (leidos==1) { // leer registro 1

	try {

	// The stream reads this array in place, so filling it with getRecord after wrapping still
	// gives the stream the record's bytes.
	byte[] buffer = new byte[rs.getRecordSize(1)];

	ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
	DataInputStream in = new DataInputStream(bais);
	rs.getRecord(1,buffer,0);

	// Fields are read in a fixed order of ints and bytes, then 25 board cells, 72 scores and 72
	// names. The record has to hold exactly this sequence; any read failure jumps to the catch and
	// leaves a mix of loaded and default values.
	tiempopuzzle = in.readInt();
	num_piezas = in.readInt();
	num_filas = in.readInt();
	num_columnas = in.readInt();
	ancho_pieza = in.readInt();
	alto_pieza = in.readInt();
	fila_flecha = in.readInt();
	columna_flecha = in.readInt();
	fila_hueco = in.readInt();
	columna_hueco = in.readInt();
	movimientos = in.readInt();
	dificultad = in.readInt();
	aleat = in.readByte();
	elegir_aleat = in.readByte();
	tipo_records = in.readByte();
	posicion_indicador_records = in.readInt();
	posicion_indicador_imagen = in.readInt();
	pixeles_izquierda = in.readInt();
	idioma = in.readInt();
	modo_demo = in.readByte();

	// All 25 cells of a 5x5 board are read, whatever the stored grid size.
	for ( int t0=1; t0<=5; t0++ ) {
	for ( int t1=1; t1<=5; t1++ ) {
	matriz[t0][t1] = in.readInt();
	}
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos1[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos2[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos3[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos4[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos5[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos6[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos7[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos8[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	puntos9[t0] = in.readInt();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras1[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras2[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras3[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras4[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras5[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras6[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras7[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras8[t0] = in.readUTF();
	}

	for ( int t0=1; t0<=8; t0++ ) {
	palabras9[t0] = in.readUTF();
	}

	// Set only when every read above has succeeded.
	cargada_dify_BD = 1;
	mostrar_continuar =1;

	bais.reset(); bais.close(); bais = null; in.close();in = null;
	}
	catch(Exception e){}

	// The store is closed even when reading failed.
	try {rs.closeRecordStore();} catch(RecordStoreException rse){}

	// Loads the same full-size picture as screen 3 for the stored choice; a value outside 1 to 8
	// leaves frame 1 empty.
	imagen.sprites[1] = null;
	esperar();

		if (posicion_indicador_imagen==1) imagen.addFrame(1,"/catedral.png");
		if (posicion_indicador_imagen==2) imagen.addFrame(1,"/coche.png");
		if (posicion_indicador_imagen==3) imagen.addFrame(1,"/costa.png");
		if (posicion_indicador_imagen==4) imagen.addFrame(1,"/flores.png");
		if (posicion_indicador_imagen==5) imagen.addFrame(1,"/mundo.png");
		if (posicion_indicador_imagen==6) imagen.addFrame(1,"/perro.png");
		if (posicion_indicador_imagen==7) imagen.addFrame(1,"/picos.png");
		if (posicion_indicador_imagen==8) imagen.addFrame(1,"/vaca.png");

	esperar();
	// Recomputes the solved offsets from the loaded tile count and tile size.
	constructor3();

	// Puts the language list cursor on the stored language.
	posicion_indicador_idioma = idioma;

	}
	}

	//--------------------------------------------------------------------------------------------------------------

	// fuerza varias pasadas del recolector de basura
	void esperar() {
	// i runs from 1 to 19, so the collector is requested 19 times.
	for (int i=1;i<20;i++) {
	System.gc();
	}
	}

	}
