package cynefen.pzl.reversi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import Utility.Define;

import host.ShadowDisplaySurface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** The game's features, played as a user plays them: taps and the back key on the running activity. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	static final int MODE = 4, TITLE = 1, SELECT = 5, G_INPUT = 10, G_WIN = 14, G_LOSE = 15, G_DRAW = 16, HELP = 20;
	static final int TURN = 17, MEDAL = 48, GMODE = 58, SELCURSOL = 22;
	static final int B = 1, W = 2;

	ActivityController<game> controller;
	game activity;
	game.Screen screen;
	int[][] board;
	ShadowDisplaySurface display;

	@After
	public void stop() {
		if (controller != null) controller.pause().stop().destroy();
	}

	// ---- the features

	@Test
	public void startShowsThePointsOfTheSaveFile() throws Exception {
		writeSavedPoints(1234);
		start();
		assertEquals(1234, screen.iSys[MEDAL]);
		// the surface is destroyed and at once made again: one game loop draws on
		View surface = activity.findViewById(R.id.SurfaceViewMain);
		ViewGroup frame = (ViewGroup)surface.getParent();
		frame.removeView(surface);
		frame.addView(surface, 0);
		Thread.sleep(300);
		assertEquals(1, gameLoops());
		nextFrame();
	}

	@Test
	public void titleMenuAndBackOnEachScreen() throws Exception {
		start();
		tap(240, 432);		// ヘルプ
		waitMode(HELP);
		back();
		waitMode(TITLE);
		tap(240, 512);		// 他のアプリへ
		Application app = RuntimeEnvironment.getApplication();
		waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:\"example-dev\"", intent.getDataString());
		tap(240, 352);		// ゲーム開始
		waitMode(SELECT);
		back();
		waitMode(TITLE);
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void modeSelectStartsEachMode() throws Exception {
		start();
		for (int mode = 0; mode < 3; mode++) {
			newGame(mode);
			assertEquals(mode, screen.iSys[GMODE]);
			if (mode == 1) waitUntil(() -> count(B) == 4 && screen.iSys[TURN] == 1);	// the CPU, black, moves first
			else assertEquals(2, count(B));
			back();
			waitMode(TITLE);
			Thread.sleep(1100);
		}
	}

	@Test
	public void playAgainstTheCpu() throws Exception {
		start();
		newGame(0);
		// a white stone the CPU can take a corner with once black has moved
		board[0][1] = B;
		board[0][2] = W;
		tap(240, 100);		// above the board
		tap(30, 270);		// flips nothing
		tap(240, 760);		// below the board
		tap(500, 450);		// right of the board
		Thread.sleep(400);
		assertEquals(0, screen.iSys[TURN]);
		assertEquals(3, count(B));
		tap(150, 450);		// x 2, y 3: flips x 3
		waitUntil(() -> board[0][0] != 0 && screen.iSys[TURN] == 0);
		assertEquals(W, board[0][0]);	// the CPU took the corner, flipping x 1
		assertEquals(W, board[0][1]);
		assertEquals(B, board[3][3]);
		assertEquals(4, count(B));
		assertEquals(4, count(W));
	}

	@Test
	public void twoPlayersTakeTurns() throws Exception {
		start();
		newGame(2);
		tap(150, 450);		// black x 2, y 3
		waitUntil(() -> screen.iSys[TURN] == 1);
		assertEquals(B, board[3][3]);
		Thread.sleep(400);
		tap(150, 390);		// white x 2, y 2: flips x 3, y 3
		waitUntil(() -> screen.iSys[TURN] == 0);
		assertEquals(W, board[2][2]);
		assertEquals(W, board[3][3]);
		assertEquals(3, count(B));
		assertEquals(3, count(W));
	}

	@Test
	public void backDuringAGameSavesThePointsSoFar() throws Exception {
		writeSavedPoints(7);
		start();
		newGame(2);
		tap(150, 450);
		waitUntil(() -> screen.iSys[TURN] == 1);
		back();
		waitMode(TITLE);
		assertEquals(7, screen.iSys[MEDAL]);
		assertEquals(7, readSavedPoints());
	}

	@Test
	public void helpTurnsThreePages() throws Exception {
		start();
		tap(240, 432);
		waitMode(HELP);
		String[] text = ReflectionHelpers.getField(screen, "sjist");
		assertEquals("【ルール】", text[16]);
		int[] pages = new int[5];
		int[] arrows = {176, 304, 304, 304, 176};	// back, next, next, next, back
		for (int i = 0; i < arrows.length; i++) {
			tap(arrows[i], 472);
			Thread.sleep(700);
			pages[i] = screen.iSys[SELCURSOL];
		}
		assertEquals("[0, 1, 2, 2, 1]", java.util.Arrays.toString(pages));
		back();
		waitMode(TITLE);
	}

	@Test
	public void pointsPersistAfterARestart() throws Exception {
		start();
		newGame(2);
		lastMove(B, 40);
		tap(30, 270);
		waitMode(G_WIN);
		tapToTitle();
		assertEquals(5, screen.iSys[MEDAL]);
		controller.pause().stop().destroy();
		start();
		assertEquals(5, screen.iSys[MEDAL]);
	}

	@Test
	public void adBannerClosesAndStoresTheDate() throws Exception {
		start();
		ViewGroup adLayout = activity.findViewById(R.id.adLayout);
		ViewGroup adView = (ViewGroup)adLayout.getChildAt(0);
		adView.getChildAt(0).performClick();
		assertEquals(View.GONE, adLayout.getVisibility());
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
				activity.getSharedPreferences(activity.getPackageName(), 0).getString("NOW_DATE", null));
	}

	// ---- the rules they rest on

	@Test
	public void flipsEveryLineInAllEightDirectionsAndNoOther() throws Exception {
		start();
		newGame(2);
		clear();
		int[][] lines = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
		for (int[] d : lines) {
			board[3 + d[1]][3 + d[0]] = W;
			board[3 + 2 * d[1]][3 + 2 * d[0]] = B;
		}
		board[3][5] = W;	// two white stones to the right
		board[3][6] = B;
		// for white at x 0, y 7: black to the edge on the right, black then empty above, one line to flip
		for (int x = 1; x < 8; x++) board[7][x] = B;
		board[6][0] = B;
		board[6][1] = B;
		board[5][2] = W;
		tap(210, 450);		// black x 3, y 3
		waitUntil(() -> screen.iSys[TURN] == 1);
		assertEquals(1, count(W));
		Thread.sleep(400);
		tap(30, 690);		// white x 0, y 7
		waitUntil(() -> board[7][0] == W);
		assertEquals(W, board[6][1]);
		assertEquals(B, board[6][0]);
		assertEquals(B, board[7][7]);
		assertEquals(3, count(W));
	}

	@Test
	public void aSideWithNoMovePassesThenTheGameEnds() throws Exception {
		start();
		newGame(2);
		clear();
		board[0][0] = B; board[0][1] = W;
		board[7][0] = B; board[7][1] = W;
		tap(150, 270);		// black x 2, y 0; white has no move
		waitUntil(() -> board[0][1] == B);
		Thread.sleep(200);
		assertEquals(0, screen.iSys[TURN]);
		Thread.sleep(400);
		tap(150, 690);		// black x 2, y 7; neither can move
		waitUntil(() -> screen.iSys[TURN] == 2);
		waitMode(G_WIN);
	}

	@Test
	public void resultAndPointsForEachMode() throws Exception {
		start();
		// mode, mover, black stones after the last move, result, points
		int[][] games = {{0, B, 40, G_WIN, 40}, {0, B, 20, G_LOSE, 10}, {1, W, 20, G_LOSE, 44},
				{1, W, 40, G_WIN, 10}, {2, B, 40, G_WIN, 5}, {2, W, 20, G_LOSE, 5}, {2, B, 32, G_DRAW, 20}};
		int medal = 0;
		for (int[] g : games) {
			newGame(g[0]);
			if (g[0] == 1) waitUntil(() -> screen.iSys[TURN] == 1);
			lastMove(g[1], g[2]);
			Thread.sleep(400);
			tap(30, 270);
			waitMode(g[3]);
			tapToTitle();
			medal += g[4];
			assertEquals(medal, screen.iSys[MEDAL]);
			assertEquals(medal, readSavedPoints());
		}
	}

	// ---- helpers

	void start() throws Exception {
		controller = Robolectric.buildActivity(game.class).setup();
		activity = controller.get();
		screen = ReflectionHelpers.getField(activity, "mScreen");
		board = ReflectionHelpers.getField(screen, "board");
		display = Shadow.extract(activity.findViewById(R.id.SurfaceViewMain));
		waitMode(TITLE);
		Thread.sleep(1100);
	}

	/** From the title: ゲーム開始, then the mode's button, until the first move may be made. */
	void newGame(int mode) throws Exception {
		tap(240, 352);
		waitMode(SELECT);
		tap(240, 352 + 80 * mode);
		waitMode(G_INPUT);
		Thread.sleep(400);
	}

	/** A board full but for the corner x 0, y 0, where the mover's stone flips x 1 and nothing else. */
	void lastMove(int mover, int blackAfter) {
		int black = mover == B ? blackAfter - 5 : blackAfter;	// black stones outside the five cells below
		for (int i = 63; i > 2; i--) if (i != 8 && i != 9) board[i / 8][i % 8] = black-- > 0 ? B : W;
		board[0][0] = 0;
		board[0][1] = B + W - mover;
		board[0][2] = board[1][0] = board[1][1] = mover;
		screen.iSys[TURN] = mover - 1;
	}

	void tapToTitle() throws Exception {
		Thread.sleep(1100);
		tap(240, 400);
		waitMode(TITLE);
		Thread.sleep(1100);
	}

	void clear() {
		for (int[] row : board) java.util.Arrays.fill(row, 0);
	}

	int count(int stone) {
		int n = 0;
		for (int[] row : board) for (int c : row) if (c == stone) n++;
		return n;
	}

	/**
	 * A tap at x, y of the 480x800 picture, in screen pixels: down and a move between two frames, then up
	 * a few frames later; as the system does, each event is recycled once delivered.
	 */
	void tap(float x, float y) throws Exception {
		float s = Define.m_Scale;
		nextFrame();
		synchronized (ReflectionHelpers.getField(screen, "mholder")) {		// the next frame waits for its canvas
			touch(MotionEvent.ACTION_DOWN, x * s, y * s);
			touch(MotionEvent.ACTION_MOVE, x * s, y * s);
		}
		Thread.sleep(150);
		touch(MotionEvent.ACTION_UP, x * s, y * s);
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	void touch(int action, float x, float y) {
		MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
		activity.onTouchEvent(ev);
		ev.recycle();
	}

	long gameLoops() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> java.util.Arrays.stream(stack)
				.anyMatch(f -> f.getClassName().equals(game.Screen.class.getName()) && f.getMethodName().equals("run"))).count();
	}

	/** The back key, pressed between two frames, as the game reads keys once a frame. */
	void back() throws Exception {
		nextFrame();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	void nextFrame() throws Exception {
		Bitmap frame = display.getShownFrame();
		waitUntil(() -> display.getShownFrame() != frame);
	}

	void waitMode(int mode) throws Exception {
		waitUntil(() -> screen.iSys[MODE] == mode);
	}

	void waitUntil(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(done.getAsBoolean());
	}

	void writeSavedPoints(int points) throws Exception {
		try (DataOutputStream out = new DataOutputStream(RuntimeEnvironment.getApplication().openFileOutput("save_janken.bin", 0))) {
			out.write(new byte[60]);
			out.writeInt(points);
			out.write(new byte[1024 - 64]);
		}
	}

	int readSavedPoints() throws Exception {
		try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().openFileInput("save_janken.bin"))) {
			in.skipBytes(60);
			return in.readInt();
		}
	}
}
