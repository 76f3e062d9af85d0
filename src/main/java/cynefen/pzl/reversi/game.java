/*
 * Runs a Reversi game, either against the CPU or between two players, drawn on an Android
 * SurfaceView with a banner ad below it. The activity builds the layout and the ad, and forwards
 * touches and the back key to its inner Screen. Screen owns a thread that, about every 33 ms,
 * drains the touch queue into Tx and Ty, calls the Loop_ method chosen by iSys[_GAMEMODE], and
 * copies a 480x800 offscreen bitmap to the surface. Play moves through iSys from splash loading to
 * the title, the mode select, help and a match, then back to the title. Points persist as
 * big-endian ints in a 1024-byte scratchpad that save writes to a private file. View changes are
 * posted to the main thread.
 */
package cynefen.pzl.reversi;

import Utility.CLog;
import Utility.C_MyAppShow;
import Utility.Define;
import Utility.Pref;
import Utility.ReLayout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Activity that builds the layout and hands touches and the back key to Screen. Screen is an inner
 * class, so its render thread can poll the outer events queue directly.
 */
public class game extends AppCompatActivity {
	private SurfaceView mSurfaceView;
	private Screen mScreen;
	private LinearLayout m_Llayout;
	private C_MyAppShow	m_pMyAppClass;
	private LinearLayout	m_pMyAppList;
	private AdView adView;
	/**
	 * Logical canvas size. Every coordinate Screen draws with is in this 480x800 space, and
	 * surfaceCreated derives nsx and nsy to map raw touch pixels into it.
	 */
	private final int WIDTH = 480;    // スクリーン幅
	private final int HEIGHT = 800;    // スクリーン高
	
	/**
	 * Key states stored in Screen.KeyFlag. GetKey reports KEY_HOLD instead of KEY_PUSH when
	 * KeyFlagOld, copied at the end of each frame, was already KEY_PUSH.
	 */
	private final int KEY_FREE = 0;    // 押されていない
	private final int KEY_PUSH = 1;    // 押した瞬間
	private final int KEY_HOLD = 2;    // 押し続けている
	/**
	 * Index into KeyFlag that onKeyDown writes for the back key; Loop_Game and Loop_Help read it
	 * through GetKey.
	 */
	private final int KEY_SOFT1 = 21;    // 決定(ソフトキー左)
	/**
	 * Filled on the UI thread by onTouchEvent and drained on Screen's render thread, which is why
	 * the queue is concurrent.
	 */
	private final Queue<MotionEvent> events = new ConcurrentLinkedQueue<MotionEvent>();

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper.
	 */
	private Handler mHandler = new Handler();// メインスレッドのハンドラ

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		/* アプリケーションの参照を設定 */
		Define.setActivity(this);
		
		// クラッシュレポート
		Fabric.with(this, new Crashlytics());
		
		final Window window = getWindow();
		// The full-screen flag and the no-title request that follows are both applied before
		// setContentView, because Android rejects window features requested after content has been
		// added.
		window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// タイトル無し
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ViewGroup cvs = (ViewGroup)this.getLayoutInflater().inflate(R.layout.main, null);
		// The inflated tree is passed through ReLayout in portrait mode before it is attached as
		// the content view.
		ReLayout.reLayout(this, cvs, ReLayout.LayoutType.PORTRAIT);
		this.setContentView(cvs);
		
		mSurfaceView = findViewById(R.id.SurfaceViewMain);
		// Screen draws through the holder of the layout's SurfaceView. Its constructor starts the
		// render thread at once, so the game loop may already run before onCreate finishes.
		mScreen = new Screen(this, mSurfaceView);
		// レイアウトの調整
		m_pMyAppList = new LinearLayout(this);
		// A wrap-content layout kept for Screen; onCreate does not attach it to any parent.
		m_pMyAppList.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		m_pMyAppList.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
		// Container that receives the banner once onAdLoaded fires. Bottom gravity keeps the
		// banner at its lower edge.
		m_Llayout = this.findViewById(R.id.adLayout);
		m_Llayout.setGravity(Gravity.BOTTOM);
		// 広告の設定と表示
		initAdMob();
		// Screen's adView field gets this layout, so the visibility changes Screen posts act on
		// m_pMyAppList, not on the banner or on m_Llayout.
		mScreen.adView = m_pMyAppList;
	}
	
	@Override
	protected void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onRestart(){
		super.onRestart();
	}
	
	@Override
	protected void onPause(){
		super.onPause();
	}
	
	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	//キーが押されたとき処理を行うメソッド
	
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// Runs on the UI thread and writes Screen's KeyFlag and iSys arrays directly while the
		// render thread is reading them.
		switch(keyCode)
		{
		case	KeyEvent.KEYCODE_BACK:
			// Consumed by Loop_Game, which saves the points and returns to the title, and by
			// Loop_Help. Other modes react only through the branches below.
			mScreen.KeyFlag[KEY_SOFT1] = KEY_PUSH;
			// On the title or first-play screen, the back key closes the activity through Screen's
			// stored context.
			if(mScreen.iSys[Screen._GAMEMODE] == Screen.TITLE || mScreen.iSys[Screen._GAMEMODE] == Screen.FIRSTPLAY){
				((Activity)mScreen._app).finish();
			}else
			if(mScreen.iSys[Screen._GAMEMODE] == Screen.WEBVIEW){
				// Leaving the web view changes only the mode; _SCENESTART keeps its value.
				mScreen.iSys[Screen._GAMEMODE] = Screen.TITLE;
			}else
			if(mScreen.iSys[Screen._GAMEMODE] == Screen.SELECT){
				// Zeroing _SCENESTART makes Loop_Title rerun its one-time reset block on the next
				// frame.
				mScreen.iSys[Screen._SCENESTART] = 0;
				mScreen.iSys[Screen._GAMEMODE] = Screen.TITLE;
			}else
			if(mScreen.iSys[Screen._GAMEMODE] == Screen.HELP){
				mScreen.iSys[Screen._SCENESTART] = 0;
				mScreen.iSys[Screen._GAMEMODE] = Screen.TITLE;
			}
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * AdMobを初期化する
	 */
	private void initAdMob() {
		// バナーの生成
		adView = new AdView(this);
		// The listener below adds the banner to m_Llayout only after a load succeeds, so a failed
		// load leaves the container empty. loadAd at the end starts the request.
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		CLog.d("AdMobAPP ID" + ":" + "ca-app-pub-0000000000000000~0000000000");
		CLog.d("AdMobバナーID" + ":" + "ca-app-pub-0000000000000000/0000000000");
		// 広告のパラメータを設定
		AdRequest request = new AdRequest.Builder().build();
		// 広告の読み込み
		adView.setAdListener(new AdListener() {
			// 広告の読み込みが完了
			public void onAdLoaded() {
				CLog.d("広告の読み込みが完了");
				m_Llayout.addView(adView,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			
			// エラーが発生
			public void onAdFailedToLoad(int errorCode) {
				CLog.d("エラー発生" + ":" + errorCode);
			}
			
			// ユーザーが広告をタップした場合
			public void onAdOpened() {
				CLog.d("ユーザーが広告をタップ");
			}
			
			// ユーザーが広告のリンク先 URL にアクセス
			public void onAdLeftApplication() {
				CLog.d("ユーザーが広告のリンク先 URL にアクセス");
			}
			
			// 現在のアプリがバックグラウンドに移動した場合
			public void onAdClicked() {
				CLog.d("現在のアプリがバックグラウンドに移動");
			}
			
			// ユーザーがアプリに戻った場合
			public void onAdClosed() {
				CLog.d("リンク先 URL にアクセスした後にアプリに戻った場合");
				// When the user returns from an ad, the whole ad container is hidden and the
				// current date from getNowDate is stored under NOW_DATE.
				m_Llayout.setVisibility(View.GONE);
				Pref.putString(getApplicationContext(), "NOW_DATE", getNowDate()).commit();
			}
		});
		
		// 広告の表示
		adView.loadAd(request);
	}
	/**
	 * Formats the current time as a four-digit year, month and day separated by slashes, using the
	 * default locale and time zone.
	 */
	private String getNowDate(){
		final DateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		final Date date = new Date(System.currentTimeMillis());
		return df.format(date);
	}
	public boolean onTouchEvent(MotionEvent ev) {
		// MotionEvent.obtain makes a copy because the framework may reuse the original after this
		// method returns. The render thread reads the copy later.
		events.add(MotionEvent.obtain(ev));
		try {
			// Each touch event blocks the UI thread for about 10 ms. Any interruption is ignored.
			Thread.sleep(10);
		}catch (Exception e){
		}
		// Returning true claims every touch event, including moves, which the render loop then
		// ignores.
		return true;
	}
	
	/**
	 * Runs the game. Its thread drains touches, runs the Loop_ method chosen by iSys[_GAMEMODE],
	 * and posts the offscreen bitmap to the surface.
	 */
	public class Screen extends SurfaceView implements
			SurfaceHolder.Callback, Runnable {
		/**
		 * Offscreen 480x800 image. Every Loop_ method draws into it through g, and run copies it
		 * to the surface once per frame.
		 */
		private Bitmap offs;
		private Canvas g;
		/**
		 * Shared by all drawing helpers, so text size, colour and style persist between calls.
		 * Callers set the text size before they measure or draw text.
		 */
		private Paint paint;
		private SurfaceHolder mholder;
		/**
		 * run keeps looping only while this field equals the running thread. Assigning null or a
		 * new thread makes the old loop stop at its next check.
		 */
		private volatile Thread mainLoop = null;
		/**
		 * Receives m_pMyAppList from the activity. It is touched only from Runnables posted to the
		 * main thread.
		 */
		public LinearLayout adView;
		public Context _app;
		private float m_fScalex;    // X軸方向の拡大率
		private float m_fScaley;    // Y軸方向の拡大率
		/**
		 * Ratios from surface pixels to the 480x800 space, set in surfaceCreated. They stay 0
		 * until then, so any touch handled earlier maps to 0,0.
		 */
		private float nsx,nsy;
		private int width;
		private int height;
		/**
		 * TITLE is a mode value, while _GAMEMODE and _SCENESTART are indexes into iSys. The two
		 * kinds share numbers (WEBVIEW and _SCENESTART are both 7), so they must not be mixed up.
		 */
		public final static int TITLE = 1;//タイトル
		public final static int _GAMEMODE = 4;//ゲームモード
		public final static int _SCENESTART = 7;//シーンフラグ
		
		private final static int NONE = 0;//なし
		private final static int BLACK = 1;//黒
		private final static int WHITE = 2;//白
		
		private final static int INIT = 4;//イニシャル
		private final static int SELECT = 5;//モードセレクト
		private final static int FIRSTPLAY = 2;
		private final static int GAMEPLAY = 6;//ゲーム
		private final static int G_START = 9;//開始
		private final static int G_INPUT = 10;//入力
		private final static int G_KEKKA = 12;//結果
		
		private final static int G_WIN = 14;//勝ち
		private final static int G_LOSE = 15;//負け
		private final static int G_DRAW = 16;//引き分け
		private final static int WEBVIEW = 7;//ウエブビュー
		private final static int HELP = 20;//ﾍﾙﾌﾟ
		private final static int MENU = 180;//メニュー
		private final static int GAMEMENU = 36;//ゲームメニュー
		/**
		 * Mode values come from the mode-select cursor row and are stored in iSys[_GMODE].
		 */
		private final static int MODE_SENTE_VS_CPU = 0;//対CPU先手
		private final static int MODE_GOTE_VS_CPU = 1;//対CPU後手
		private final static int MODE_HUMAN_VS_HUMAN = 2;//対人戦
		/**
		 * Values of iSys[_TURN]. Loop_Game also uses 2 to mark that neither side can move.
		 */
		private final static int TURN_BLACK = 0;//黒ターン
		private final static int TURN_WHITE = 1;//白ターン
		
		/**
		 * Each square is drawn 60 pixels wide starting at y 240, so the board covers x 0 to 480
		 * and y 240 to 720 of the canvas.
		 */
		private final static int BOARDSIZE = 8;
		
		/**
		 * Last touch-down position in canvas coordinates, set to -1 on release. Several handlers
		 * also set -1 themselves so that one press triggers only one action.
		 */
		private int Tx,Ty;
		/**
		 * RGB triples that window_Show picks with iSys[_BCOLOR]*3. The 45 entries give 15 triples,
		 * and indexes below 8 take the gradient path.
		 */
		private int[] color = {64,64,64,210,0,0,0,0,210,0,210,0,210,210,0,0,210,210,210,0,210,0,0,0,64,64,64,210,0,0,0,0,210,0,210,0,210,210,0,0,210,210, 32, 0, 32};
		/**
		 * Message window size in 8-pixel tiles, so 30 by 5 tiles is 240 by 40 pixels.
		 */
		private int[] Window_Msg = { 30, 5 };
		private long fpstimer;
		/**
		 * Indexed as board[y][x], row first.
		 */
		private int[][] board = new int[BOARDSIZE][BOARDSIZE] ;
		/**
		 * Eight directions, paired by index with vec_x. Index 0 is up, then clockwise through
		 * up-right, right, down-right, down, down-left, left and up-left.
		 */
		private int[] vec_y = {-1, -1, 0, 1, 1, 1, 0, -1};
		private int[] vec_x = {0, 1, 1,	1, 0, -1, -1, -1};
		
		/**
		 * Images by slot number, filled by readGrp. Slots 0 to 5 are loaded during Loop_Init.
		 */
		private Bitmap[] Img = new Bitmap[50];
		/**
		 * Shared game state, indexed by the underscore constants. Every slot starts at 0.
		 */
		public int iSys[] = new int[500];
		public int KeyFlag[] = new int[500];
		private int KeyFlagOld[] = new int[500];
		/**
		 * The constants below are iSys indexes, except the WINDOW_ values, which are flags for
		 * window_Show.
		 */
		private final static int _BCOLOR = 43;//カラーチェンジ用
		private final static int _LOADGRP = 10;//画像ロード
		private final static int _TURN = 17;//順番黒 白
		private final static int _SCORE = 36;//スコア
		private final static int _TENMETU = 37;//点滅
		private final static int _SPEED = 51;//1フレームの待機時間
		private final static int _GETPOINT = 55;//獲得ポイント
		private final static int _CNT1 = 52;//黒の石数
		private final static int _CNT2 = 53;//白の石数
		private final static int _GMODE = 58;//対戦モード
		private final static int _CURSOL = 9;//カーソル
		private final static int _WAIT = 8;//ウエイト
		private final static int _DRAW_W= 2;//スクリーン幅
		private final static int _DRAW_H = 3;//スクリーン高
		private final static int _PLAYTIME = 69;//プレイタイム
		private final static int _TITLE_MODE = 30;//タイトルモード
		private final static int _MENUCUR = 83;//メニューカーソル
		private final static int WINDOW_MSG = 0;//メッセージ
		private final static int WINDOW_TITLE = 1;//タイトル
		private final static int WINDOW_HELP = 8;//ヘルプ
		private final static int WINDOW_TITLEMSG = 10;//タイトルMSG
		private final static int _SELCURSOL = 22;
		/**
		 * Save image that save writes whole and Loop_Init reads back from the same file. set and
		 * get store 4-byte ints in it: the point total at offset 60 and twenty high scores from
		 * offset 64, in bytes 64 to 143.
		 */
		private byte[] scratchpad = new byte[1024];
		private Random random = new Random();
		private int hiscore[] = new int[20];
		private final static int SAVE_HISCORE1 = 64;
		/**
		 * Raw bytes and decoded lines of the text resource, filled by readText. sjist holds up to
		 * 256 lines.
		 */
		private byte sjisbuf[] = new byte[8192];
		private String sjist[] = new String[256];
		private String sjis;
		private String[] MsgBoxStr = new String[5];
		private Handler mHandler = new Handler();// メインスレッドのハンドラ
		private final static int _MEDAL = 48;
		private final static int SAVE_MEDAL = 60;
		private MediaPlayer player[] = new MediaPlayer[4];
		private int PlayF[] = new int[4];
		/**
		 * Time of the last accepted action. It is compared with the clock to debounce taps and to
		 * time the delays between game phases.
		 */
		private long waittime;
		/**
		 * Sets the start state (mode INIT, 33 ms per frame), creates the offscreen canvas, loads
		 * the splash into slot 3 for Loop_Init, then starts the render thread. setFixedSize makes
		 * the surface buffer Define.Width by Define.Height whatever the view size is.
		 */
		public Screen(Context context, SurfaceView view)
		{
			super(context);
			mholder = view.getHolder();
			mholder.addCallback(this);
			// 半透明ピクセルフォーマットを設定
			mholder.setFormat(PixelFormat.TRANSLUCENT);
			setFocusable(true);  // キー操作を有効に
			requestFocus();
			width = Define.Width;
			height = Define.Height;
			mholder.setFixedSize(width, height);
			int i;
			_app = context;
			
			// 33 ms per frame is about 30 frames a second. run sleeps only for the part of it that
			// the frame did not use.
			iSys[_SPEED] = 33;
			iSys[_SCENESTART] = 0;
			iSys[_GAMEMODE] = INIT;
			for(i=0;i<5;i++)
				MsgBoxStr[i] = "";
			setFocusable(true);	// 追加	
			offs = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
			g = new Canvas(offs);
			paint = new Paint();
			paint.setAntiAlias(true); // アンチエイリアス処理
			paint.setTextSize(40);
			// readGrp decodes R.drawable.title_logo + no, so it depends on the drawable ids after
			// title_logo being numbered in order.
			readGrp(3);
			// スクリーン領域に対し上下左右にフィットするように拡大・縮小
			m_fScalex = 1.f;
			m_fScaley = 1.f;
			this.mainLoop = new Thread(this);
			// スレッドをスタートさせる
			this.mainLoop.start();
		}

		/**
		 * Computes the touch scale once the surface exists. With Define.Width 720, nsx is 480/720,
		 * so a touch at x 360 becomes Tx 240.
		 */
		@Override
		public void surfaceCreated(SurfaceHolder holder){
			width = Define.Width;
			height = Define.Height;
			nsx = ((float)WIDTH / (float)width);
			nsy = ((float)HEIGHT / (float)height);
		}
		/**
		 * Clearing mainLoop ends the render loop at its next check. save then writes the
		 * scratchpad so the points survive.
		 */
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			this.mainLoop = null;
			save();

		}
		/**
		 * Each change starts a fresh render thread; any earlier one exits because mainLoop no
		 * longer names it. The width and height parameters are not used; the values from Define
		 * are taken instead.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format,
				int width, int height) {
			this.width = Define.Width;
			this.height = Define.Height;
			this.mainLoop = new Thread(this);
			// スレッドをスタートさせる
			this.mainLoop.start();
			

		}
		/**
		 * Each frame drains queued touches, runs the handler for the current mode, scales and
		 * blits offs to the locked surface canvas, copies KeyFlag into KeyFlagOld, posts, and
		 * sleeps for what remains of iSys[_SPEED]. Any exception ends the thread, including the
		 * one caused by a null canvas from lockCanvas when no surface exists.
		 */
		@Override
		public void run(){
			// スレッドが実行されている間はループを行う
			long wait_start;	// 待機時間計測開始変数
			long wait_end;
			int wait_time;
			while (mainLoop == Thread.currentThread()) {
				
				// fpstimer is refreshed at most once a second; nothing else in the loop reads it.
				if( fpstimer +1000 < System.currentTimeMillis()){
					fpstimer = System.currentTimeMillis();
				}
				
				wait_start = System.currentTimeMillis();	// 待機時間の計測開始
				try
				{
					
					// Touches are consumed before the mode handler runs, so the handler sees this
					// frame's input. Only the last down or up in the batch sets Tx and Ty, and
					// moves are ignored.
					final Canvas canvas1 = mholder.lockCanvas();
					// イベントがある限り処理する.
					while (true) {
						// イベントの取り出し
						final MotionEvent ev = events.poll();
						// イベントが無くなったらループを抜ける
						if (ev == null) {
							break;
						}
						// イベントの種類ごとに処理する.
						switch (ev.getAction()) {
							case MotionEvent.ACTION_DOWN:// ダウン時の処理
								Tx = (int)((ev.getX()*nsx));
								Ty = (int)((ev.getY()*nsy));

								break;
							case MotionEvent.ACTION_UP:// アップ時の処理
								Tx = -1;
								Ty = -1;
								break;
							default :// その他(無視)
						}
					}
					// Every in-game phase goes to Loop_Game, which switches on the phase itself.
					// TITLE, FIRSTPLAY and WEBVIEW share Loop_Title, and an unknown value draws
					// nothing new.
					switch(iSys[_GAMEMODE]){
					case INIT:
						Loop_Init();
						break;
					case SELECT:
						Loop_StageSelect();
						break;
					case GAMEPLAY:
						Loop_Game();
						break;
					case G_START:
						Loop_Game();
						break;
					case G_WIN:
						Loop_Game();
						break;
					case G_LOSE:
						Loop_Game();
						break;
					case G_DRAW:
						Loop_Game();
						break;
					case G_KEKKA:
						Loop_Game();
						break;
					case MENU:
						Loop_Game();
						break;
					case GAMEMENU:
						Loop_Game();
						break;
					case HELP:
						Loop_Help();
						break;
					case FIRSTPLAY:
						Loop_Title();
						break;
					case WEBVIEW:
						Loop_Title();
						break;
					case G_INPUT:
						Loop_Game();
						break;
					case TITLE:
						Loop_Title();
						break;
					default :
						break;
					}
					
					// With both scales at 1 the canvas is unscaled. The filter adds bitmap
					// filtering when offs is copied.
					canvas1.scale(m_fScalex, m_fScaley);
					canvas1.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG));
					canvas1.drawBitmap(offs, 0, 0, null);
					// キーの現在の状態を記録
					for (int i = 0; i < KeyFlag.length; i++) {
						KeyFlagOld[i] = KeyFlag[i];
					}
					mholder.unlockCanvasAndPost(canvas1);
					
				} catch (final Exception e) {
					break;// エラーの時はループを抜ける
				}
				wait_end = System.currentTimeMillis();	// 待機時間の計測終了
				// A 12 ms frame leaves 33 - 12 = 21 ms to sleep. A frame longer than 33 ms gives a
				// negative value and no sleep.
				wait_time = (iSys[_SPEED] - (int)(wait_end-wait_start));	// 待機時間を計算
				
				// 待機がマイナスになる場合は待機しない
				if(wait_time > 0)
					try {
						Thread.sleep(wait_time);	// 時間待機
					} catch (final Exception e) {
						break;// エラーの時はループを抜ける
					}
			}
		}
		/** 初期化ルーチン */
		private void Loop_Init() {
			// Shows the splash from slot 3 and loads one image per frame into slots 0 to 5, using
			// iSys[_LOADGRP] as the counter. After slot 5 it loads the save file, high scores,
			// points and text, then switches to TITLE. iSys[_WAIT] stays 0 in this mode, so the
			// block runs every frame.
			setColor(g, 255, 255, 255);
			fillRect(g, 0, 0, 480, 800);
			drawImage(g, Img[3], 240 - Img[3].getWidth() / 2, 400 - Img[3].getHeight() / 2);
			if (iSys[_WAIT] == 0) {
				iSys[_DRAW_W] = getWidth();
				iSys[_DRAW_H] =getHeight();
				readGrp(iSys[_LOADGRP]);
				iSys[_LOADGRP]++;// 画像ロード用
				// Slot 3 is decoded again on the fourth frame; this block releases it at the end.
				if (iSys[_LOADGRP] > 5) {
					try {
						// A missing or unreadable save file is only logged. scratchpad then stays
						// zero, so every score and the point total load as 0.
						FileInputStream fis = this.getContext().openFileInput("save_janken.bin");
						BufferedInputStream in = new BufferedInputStream(fis);
						in.read(scratchpad);
						in.close();
						System.gc();
						fis.close();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Twenty big-endian ints from offset 64, four bytes apart.
					for (int i = 0; i < 20; i++) {
						hiscore[i] = get(SAVE_HISCORE1 + i * 4);
					}
					readText(sjist, "t.txt");
					iSys[_GAMEMODE] = TITLE;
					iSys[_WAIT] = 0;
					// The point total is restored from offset 60, and save rewrites the file at
					// once, which creates it on a first run.
					iSys[_MEDAL] = get(SAVE_MEDAL);
					save();
					// Starting waittime here makes the title ignore taps for its first second.
					waittime = System.currentTimeMillis();
					// The splash is released after the last frame that draws it, since the mode is
					// TITLE from now on.
					Img[3] = null;
					System.gc();
				}
			}
		}
		private void Loop_Help() {
			window_Show(g, WINDOW_HELP);
			// Hit boxes are the 64-pixel arrow squares at x 144 and 272, y 440, multiplied by
			// Define.m_Scale.
			if (Tx > Define.m_Scale *144 && Ty > Define.m_Scale * 440 && Tx < Define.m_Scale * 208 && Ty < Define.m_Scale * 504) {
				if (waittime + 700 < System.currentTimeMillis() ) {
					iSys[_SELCURSOL]--;
					if (iSys[_SELCURSOL] < 0) {
						iSys[_SELCURSOL] = 0;
					}
					waittime = System.currentTimeMillis();
				}
			}
			if (Tx > Define.m_Scale *272 && Ty > Define.m_Scale * 440 && Tx < Define.m_Scale * 336 && Ty < Define.m_Scale * 504) {
				if (waittime + 700 < System.currentTimeMillis() ) {
					iSys[_SELCURSOL]++;
					if (iSys[_SELCURSOL] > 2) {
						iSys[_SELCURSOL] = 2;
					}
					waittime = System.currentTimeMillis();
				}
			}
			// The back key set by onKeyDown returns to the title. Clearing the flag makes sure the
			// press is handled once.
			if(GetKey(KEY_SOFT1) == KEY_PUSH){
				KeyFlag[KEY_SOFT1] = KEY_FREE;
				iSys[_SCENESTART] = 0;
				iSys[_GAMEMODE] = TITLE;
			}
			// The left arrow appears only when a previous page exists, and the right arrow only
			// before the last page. Both come from Img[1].
			if(iSys[_SELCURSOL] > 0){
				drawImage(g, Img[1], 144, 440, 288+32, 128, 64, 64);
			}
			if(iSys[_SELCURSOL] < 2){
				drawImage(g, Img[1], 272, 440, 288+96, 128, 64, 64);
			}
			
			// Text size drops to 24 for the page text and goes back to 40 afterwards, because
			// paint is shared.
			paint.setTextSize(24);
			XCenterString(g, 472, (iSys[_SELCURSOL]+1)+"/3");
			for (int i = 0; i < 6; i++) {
				XCenterString(g, 224+i*32, sjist[16 + (iSys[_SELCURSOL]) * 7+ i]);
			}
			paint.setTextSize(40);
		}
		/**
		 * Draws the title background and the point total, then serves three modes. TITLE handles
		 * its buttons and returns early. FIRSTPLAY draws a sign-in overlay. For FIRSTPLAY and
		 * WEBVIEW the tail runs the one-time reset and the grid of tiles below y 528.
		 */
		private void Loop_Title(){
			drawImage(g, Img[2], 0, 0);


			setColor(g, 0, 0, 0);
			fillRect(g, 8, 8, 480 - 16, 160 - 16);
			setColor(g, 0, 102, 0);
			fillRect(g, 16, 16, 480 - 32, 160 - 32);
			
			drawImage(g, Img[0], 0, 16);

			paint.setTextSize(32);
			XCenterString(g, 260, "POINT:" + (iSys[_MEDAL]));
			// A tap only selects a button. iSys[_WAIT] then counts down 10 frames, about 330 ms,
			// with the highlight blinking on even counts, before the action runs.
			if (iSys[_GAMEMODE] == TITLE) {
				GrPtn(g, 1,80 * 4, 64, 80, 320, 1);
				GrPtn(g, 1,80 * 4, 64, 80, 400, 1);
				GrPtn(g, 1,80 * 4, 64, 80, 480, 1);
				if (iSys[_WAIT] > 0 && iSys[_WAIT] % 2 == 0) {
					if (iSys[_CURSOL] == 0) GrPtn(g, 1,80 * 4, 64, 80, 320, 2);
					if (iSys[_CURSOL] == 2) GrPtn(g, 1,80 * 4, 64, 80, 400, 2);
					if (iSys[_CURSOL] == 4) GrPtn(g, 1,80 * 4, 64, 80, 480, 2);
				}
				paint.setTextSize(32);
				XCenterString(g, 332, "ゲーム開始");
				XCenterString(g, 412, "ヘルプ");
				XCenterString(g, 492, "他のアプリへ");
				// Taps count only when no action is pending and a second has passed since
				// waittime. This stops the tap that left a result screen from also pressing a
				// button.
				if (iSys[_WAIT] == 0 && waittime + 1000 < System.currentTimeMillis()) {
					if (Tx > Define.m_Scale * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 320 && Ty < Define.m_Scale * 384) {
						iSys[_CURSOL] = 0;
						iSys[_WAIT] = 10;
						// Clearing the touch keeps the same press from being read again on the
						// next frame.
						Tx = -1; Ty = -1;
					}
					
					if (Tx > Define.m_Scale * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 400 && Ty < Define.m_Scale * 464) {
						iSys[_CURSOL] = 2;
						iSys[_WAIT] = 10;
						Tx = -1; Ty = -1;
					}
					if (Tx > Define.m_Scale * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 480 && Ty < Define.m_Scale * 544) {
						iSys[_CURSOL] = 4;
						iSys[_WAIT] = 10;
						Tx = -1; Ty = -1;
					}
				}
				if (iSys[_WAIT] > 0) {
					iSys[_WAIT]--;
					if (iSys[_WAIT] == 0) {
						// Row 0 leads to the mode select; the GAMEPLAY value written first is
						// replaced at once by SELECT. Row 2 opens help, and row 4 opens an
						// external link with an ACTION_VIEW intent.
						if (iSys[_CURSOL] == 0) {
							iSys[_SCENESTART] = 0;
							iSys[_GAMEMODE] = GAMEPLAY;
							iSys[_GAMEMODE] = SELECT;
						} else if (iSys[_CURSOL] == 2) {
							iSys[_SCENESTART] = 0;
							iSys[_GAMEMODE] = HELP;
						}else if (iSys[_CURSOL] == 3) {
							Tx = -1;
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/game/jm.php"));
								((Activity) this.getContext()).startActivity(intent); 
							} catch (Exception e) {
								
							}
						}
						else if (iSys[_CURSOL] == 4) {
							Tx = -1;
							try {
								// A failure to start the external activity is ignored.
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"example-dev\""));
								((Activity) this.getContext()).startActivity(intent); 
							} catch (Exception e) {
								
							}
						}
						else if (iSys[_CURSOL] == 5) {
							((Activity)_app).finish();
						}
					}
				}
				paint.setTextSize(32);
				XCenterString(g, 184, "初級");
				// Returning here keeps the tail reset block from running while the title is shown.
				return;
			} else if (iSys[_GAMEMODE] == FIRSTPLAY) {
				// The first FIRSTPLAY frame only marks the scene as started; the overlay appears
				// from the next frame.
				if (iSys[_SCENESTART] == 0) {
					iSys[_SCENESTART] = 1;
					return;
				} else if (iSys[_SCENESTART] == 1) {
					setColor(g, 0,0,0,128);
					fillRect(g, 0,0,480,800);
				paint.setTextSize(32);

				GrPtn(g, 1, 320, 64, 80, 280, 1);
				GrPtn(g, 1, 320, 64, 80, 320, 1);
				GrPtn(g, 1, 320, 64, 80, 460, 1);

				if (iSys[_WAIT] > 0 && iSys[_WAIT] % 2 == 0) {
					if (iSys[_CURSOL] == 0) GrPtn(g, 1, 320, 64, 80, 280, 2);
					if (iSys[_CURSOL] == 1) GrPtn(g, 1, 320, 64, 80, 320, 2);
					if (iSys[_CURSOL] == 2) GrPtn(g, 1, 320, 64, 80, 360, 2);
				}
				
				XCenterString(g, 272, "ユーザー登録");
				XCenterString(g, 352, "ログイン");
				XCenterString(g, 432, "ゲスト");
				window_Show(g, WINDOW_TITLEMSG);
				// As on the title, a tap picks a row and iSys[_WAIT] delays the action by 10
				// frames. Here Tx is not cleared, so a held finger restarts the count every frame
				// and the action fires only after release.
				if (Tx > m_fScalex * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 280 && Ty < Define.m_Scale * 344) {
					iSys[_CURSOL] = 0;
					iSys[_WAIT] = 10;
				}
				if (Tx > m_fScalex * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 320 && Ty < Define.m_Scale * 384) {
					iSys[_CURSOL] = 1;
					iSys[_WAIT] = 10;
				}
				if (Tx > m_fScalex * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 360 && Ty < Define.m_Scale * 424) {
					iSys[_CURSOL] = 2;
					iSys[_WAIT] = 10;
				}
				if (iSys[_WAIT] > 0) {
					iSys[_WAIT]--;
					if (iSys[_WAIT] == 0) {
						if (iSys[_CURSOL] == 0) {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://203.0.113.10/game/regist.php"));
								((Activity) this.getContext()).startActivity(intent); 
							} catch (Exception e) {
								
							}
						}
						else if (iSys[_CURSOL] == 1) {
							iSys[_SCENESTART] = 2;
						}else if (iSys[_CURSOL] == 2) {
							// The guest choice grants 100 points and starts a game directly.
							iSys[_MEDAL] = 100;
							iSys[_SCENESTART] = 0;
							iSys[_GAMEMODE] = GAMEPLAY;
						}
					}
				}
				}else if(iSys[_SCENESTART] == 2){
				}
			}

			// One-time reset for the scene: it zeroes play time, score, menu cursors and the help
			// page, saves, then marks the scene as started.
			if (iSys[_SCENESTART] == 0) {
				iSys[_PLAYTIME] = 0;
				iSys[_SCORE] = 0;
				iSys[_TITLE_MODE] = 0;
				System.gc();
				iSys[_MENUCUR] = 0;
				iSys[_SELCURSOL] = 0;
				iSys[_TITLE_MODE] = 0;
				save();
				iSys[_SCENESTART] = 1;
			}
			if(iSys[_SCENESTART] != 0){
				if(iSys[_SCENESTART] == 1){
					if(Tx > -1 && Ty >= 528 && Ty < 720){
						// The grid has six 80-pixel columns and two 96-pixel rows. For example, Tx
						// 170 and Ty 640 give 2 + (112/96)*6 = 2 + 6 = 8.
						int no = (Tx / 80) + (Ty - 528)/96 * 6;

						try {
							// WebView creation and setContentView must happen on the main thread,
							// so they are posted through mHandler. The JavaScript interface "roid"
							// exposes a Func_WebView built with this Screen and the context.
							mHandler.post(new Runnable() {
								@SuppressLint("JavascriptInterface")
								@Override
								public void run() {
									// WebViewの設定
									Func_WebView JSMethod = new Func_WebView(Screen.this, _app);
									WebView webView = new WebView(_app);  // WebView生成
									webView.getSettings().setJavaScriptEnabled(true);  // JavaScriptを有効に
									webView.addJavascriptInterface(JSMethod, "roid");
									webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
									webView.setWebViewClient(new WebViewClient() {

										@Override
										public void onPageStarted(WebView view,
												String url, Bitmap favicon) {
											Toast.makeText(_app, "Now Loading : " + url, Toast.LENGTH_LONG).show();
											Toast.makeText(_app, "Now Loading", Toast.LENGTH_LONG).show();
											
											
										}

										@Override
										public void onPageFinished(WebView view,
												String url) {
										}

										@Override
										public void onReceivedError(WebView view,
												int errorCode, String description,
												String failingUrl) {
										}

										/* ハイパーリンクをタップしたときに呼び出されるメソッド */
										@Override
										public boolean shouldOverrideUrlLoading(WebView view, String url) {
											return false;
										}
									});
									// Activity で表示：
									((Activity) _app).setContentView(webView);
									webView.loadUrl("http://203.0.113.10/game/_uranai/index_smartphone.php?no="+no);
								}
							});
							
							// The mode is set right after posting, before the Runnable has run.
							iSys[_GAMEMODE] = WEBVIEW;
						} catch (Exception e) {
							try {
								e.printStackTrace();
							}
							catch (Exception dde) {
								System.out.println(dde.toString());
							}
						}
					}
				}else{
				}
			}
		}
		
		/**
		 * Mode select. The chosen row, 0 to 2, is stored as iSys[_GMODE] to match
		 * MODE_SENTE_VS_CPU, MODE_GOTE_VS_CPU and MODE_HUMAN_VS_HUMAN. It starts a new game with
		 * _SCENESTART 0, so Loop_Game resets the board.
		 */
		private void Loop_StageSelect() {
			drawImage(g, Img[2], 0, 0);

			setColor(g, 0, 0, 0);
			fillRect(g, 8, 8, 480 - 16, 160 - 16);
			setColor(g, 0, 102, 0);
			fillRect(g, 16, 16, 480 - 32, 160 - 32);
			drawImage(g, Img[0], 0, 16);
			GrPtn(g, 1,80 * 4, 64, 80, 320, 1);
			GrPtn(g, 1,80 * 4, 64, 80, 400, 1);
			GrPtn(g, 1,80 * 4, 64, 80, 480, 1);
			
			
			
			// Same 10-frame blink-then-act scheme as the title buttons.
			if (iSys[_WAIT] > 0 && iSys[_WAIT] % 2 == 0) {
				if (iSys[_CURSOL] == 0) GrPtn(g, 1,80 * 4, 64, 80, 320, 2);
				if (iSys[_CURSOL] == 1) GrPtn(g, 1,80 * 4, 64, 80, 400, 2);
				if (iSys[_CURSOL] == 2) GrPtn(g, 1,80 * 4, 64, 80, 480, 2);
			}
			paint.setTextSize(32);
			
			XCenterString(g, 184, "モードセレクト");
			XCenterString(g, 332, "対CPU戦 先手");
			XCenterString(g, 412, "対CPU戦 後手");
			XCenterString(g, 492, "対人戦");
			
			if (iSys[_WAIT] == 0 && waittime + 1000 < System.currentTimeMillis()) {
				if (Tx > Define.m_Scale * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 320 && Ty < Define.m_Scale * 384) {
					iSys[_CURSOL] = 0;
					iSys[_WAIT] = 10;
					Tx = -1; Ty = -1;
				}
				
				if (Tx > Define.m_Scale * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 400 && Ty < Define.m_Scale * 464) {
					iSys[_CURSOL] = 1;
					iSys[_WAIT] = 10;
					Tx = -1; Ty = -1;
				}
				if (Tx > Define.m_Scale * 80 && Tx < Define.m_Scale * 400 && Ty > Define.m_Scale * 480 && Ty < Define.m_Scale * 544) {
					iSys[_CURSOL] = 2;
					iSys[_WAIT] = 10;
					Tx = -1; Ty = -1;
				}
			}
			if (iSys[_WAIT] > 0) {
				iSys[_WAIT]--;
				if (iSys[_WAIT] == 0) {
					iSys[_GMODE] = iSys[_CURSOL];
					if (iSys[_CURSOL] == 0) {
						iSys[_SCENESTART] = 0;
						iSys[_GAMEMODE] = GAMEPLAY;
						
						// View visibility may only change on the main thread, so hiding the view
						// is posted.
						mHandler.post(new Runnable() {
							public void run() {
								adView.setVisibility(View.GONE);
							}
						});
						
					} else if (iSys[_CURSOL] == 1) {
						iSys[_SCENESTART] = 0;
						iSys[_GAMEMODE] = GAMEPLAY;
						
						mHandler.post(new Runnable() {
							public void run() {
								adView.setVisibility(View.GONE);
							}
						});
						
						
					}
					else if (iSys[_CURSOL] == 2) {
						iSys[_SCENESTART] = 0;
						iSys[_GAMEMODE] = GAMEPLAY;
						
						mHandler.post(new Runnable() {
							public void run() {
								adView.setVisibility(View.GONE);
							}
						});
						
					}
					else if (iSys[_CURSOL] == 3) {
						iSys[_SCENESTART] = 0;
						iSys[_GAMEMODE] = TITLE;
					}
					
				}

			}

		}
		/**
		 * One frame of a match: back-key exit, then the phase logic for iSys[_GAMEMODE], then
		 * drawing. disp runs before the phase texts, so the end-of-game comparison and the score
		 * display both read stone counts from this frame. synchronized locks on this Screen.
		 */
		synchronized void Loop_Game() {
			if(GetKey(KEY_SOFT1) == KEY_PUSH &&iSys[_GAMEMODE] != G_KEKKA){
				set(SAVE_MEDAL,iSys[_MEDAL]);
				save();
				KeyFlag[KEY_SOFT1] = KEY_FREE;
				iSys[_SCENESTART] = 0;
				iSys[_GAMEMODE] = TITLE;
				
				mHandler.post(new Runnable() {
					public void run() {
						adView.setVisibility(View.VISIBLE);
					}
				});
				
				return;
			}else{
				// Otherwise the flag is cleared every frame, so a back press during G_KEKKA is
				// dropped.
				KeyFlag[KEY_SOFT1] = KEY_FREE;
			}
			if (iSys[_GAMEMODE] == GAMEPLAY) {//準備
				if (iSys[_SCENESTART] == 0) {
					waittime = System.currentTimeMillis();
					iSys[_TENMETU] = 0;
					iSys[_TURN] = TURN_BLACK;
					iSys[_SCENESTART] = 1;
					// Clears all 64 cells, using i / 8 as the row and i % 8 as the column. It then
					// places the four centre stones: black at row 3 column 4 and row 4 column 3,
					// white on the diagonal at 3,3 and 4,4.
					for(int i=0;i<BOARDSIZE*BOARDSIZE;i++){
						
						board[i/BOARDSIZE][i%BOARDSIZE] = NONE;
					}
					board[3][4] = BLACK;
					board[4][3] = BLACK;
					board[4][4] = WHITE;
					board[3][3] = WHITE;
				}
				// G_START shows the start message for one second before input opens.
				iSys[_GAMEMODE] = G_START;
				waittime = System.currentTimeMillis();
			}else if (iSys[_GAMEMODE] == G_START) {//準備
				if(waittime + 1000 < System.currentTimeMillis()){
					iSys[_GAMEMODE] = G_INPUT;
					iSys[_WAIT] = 0;
					iSys[_TENMETU] = 0;
					iSys[_TURN] = TURN_BLACK;
					waittime = System.currentTimeMillis();
				}
			}else
			if (iSys[_GAMEMODE] == G_INPUT) {//入力
				// At least 300 ms must pass after the last move or tap before the next one is
				// taken.
				if(waittime + 300 < System.currentTimeMillis()){
					// CPUの手番
					if((iSys[_GMODE] == MODE_GOTE_VS_CPU && (iSys[_TURN] == TURN_BLACK)) ||
					(iSys[_GMODE] == MODE_SENTE_VS_CPU && (iSys[_TURN] == TURN_WHITE)) ){
						// The CPU picks a random cell unless an empty corner is a legal move. Tx
						// and Ty here are board pixels 0 to 479, so Tx / 60 is a column from 0 to
						// 7. Corners are tested in order, and a later legal corner replaces an
						// earlier one. The loop ends because checkEnd only leaves the turn with a
						// side that has a legal move, or sets it to 2.
						do {
							Tx = Rand(480);
							Ty = Rand(480);
							if (board[0][0] == NONE && check(0, 0, iSys[_TURN]) == 1) {
								Tx = 0;Ty = 0;
							}
							if (board[BOARDSIZE - 1][0] == NONE && check(0, BOARDSIZE - 1, iSys[_TURN]) == 1) {
								Tx = 0;Ty = 420;
							}
							if (board[0][BOARDSIZE - 1] == NONE && check(BOARDSIZE - 1, 0, iSys[_TURN]) == 1) {
								Tx = 420;Ty = 0;
							}
							if (board[BOARDSIZE - 1][BOARDSIZE - 1] == NONE && check(BOARDSIZE - 1, BOARDSIZE - 1, iSys[_TURN]) == 1) {
								Tx = 420;Ty = 420;
							}
	
						} while (put(Tx / 60, Ty / 60, iSys[_TURN]) != 1);
						Tx = -1;Ty = -1;
							
						// After a move the turn passes. checkEnd returning 1 means the new side
						// must pass, so the turn goes back to the mover. Returning 2 means neither
						// side can move, which starts the two-second end display.
						iSys[_TURN] = (iSys[_TURN] + 1) % 2;
						int ends = checkEnd(iSys[_TURN]);
						if (ends == 1){
							iSys[_TURN] = (iSys[_TURN] + 1) % 2;
						}else if (ends == 2) {//投了
							iSys[_TURN] = 2;
							waittime = System.currentTimeMillis();
						} else {
						}
						
					}else if(Tx > 0 && Ty > Define.m_Scale * 240 && Tx < Define.m_Scale * 480 && Ty < Define.m_Scale * 720){
						int x = (int)(Tx/ (Define.m_Scale*60));
						int y = (int)((Ty - (Define.m_Scale*240))/ (Define.m_Scale*60));
						if (put(x, y, iSys[_TURN]) == 1) {
							
							iSys[_TURN] = (iSys[_TURN] + 1) % 2;
							int ends = checkEnd(iSys[_TURN]);
							if (ends == 1){
								iSys[_TURN] = (iSys[_TURN] + 1) % 2;
							}else if (ends == 2) {//投了
								iSys[_TURN] = 2;
								waittime = System.currentTimeMillis();
							} else {
							}
						} 
						
						else{
						}
						// waittime is reset even when put rejects the square, so any tap on the
						// board pauses input for 300 ms.
						waittime = System.currentTimeMillis();
					}else{
					}
				}
					else{
					}
			}else if (iSys[_GAMEMODE] == G_WIN || iSys[_GAMEMODE] == G_LOSE || iSys[_GAMEMODE] == G_DRAW) {//結果
				// Points for a finished game, recomputed each frame until the player taps. G_WIN
				// means black has more stones. In MODE_SENTE_VS_CPU the player is black, and a win
				// earns black's stone count, for example 40 for a 40 to 24 game. A CPU win earns
				// 10, each result with two players earns 5, and a draw earns 20.
				if(waittime + 1000 < System.currentTimeMillis()){
					if(iSys[_GAMEMODE] == G_WIN){
						if (iSys[_GMODE] == MODE_SENTE_VS_CPU) {
							iSys[_GETPOINT] = iSys[_CNT1];
						}
						if (iSys[_GMODE] == MODE_GOTE_VS_CPU) {
							iSys[_GETPOINT] = 10;
						}
						if (iSys[_GMODE] == MODE_HUMAN_VS_HUMAN) {
							iSys[_GETPOINT] = 5;
						}
					}
					if(iSys[_GAMEMODE] == G_LOSE){
						if (iSys[_GMODE] == MODE_SENTE_VS_CPU) {
							iSys[_GETPOINT] = 10;
						}
						if (iSys[_GMODE] == MODE_GOTE_VS_CPU) {
							iSys[_GETPOINT] = iSys[_CNT2];
						}
						if (iSys[_GMODE] == MODE_HUMAN_VS_HUMAN) {
							iSys[_GETPOINT] = 5;
						}
					}
					if(iSys[_GAMEMODE] == G_DRAW){
						iSys[_GETPOINT] = 20;
					}
					// After the one-second delay, any tap adds the points, writes them to the
					// scratchpad and the file, and returns to the title, where waittime blocks the
					// buttons for another second.
					if (Tx > 0 && Ty > 0) {
						iSys[_MEDAL] += iSys[_GETPOINT];
						set(SAVE_MEDAL,iSys[_MEDAL]);
						save();
						iSys[_SCENESTART] = 0;
						iSys[_GAMEMODE] = TITLE;
						waittime = System.currentTimeMillis();
						mHandler.post(new Runnable() {
							public void run() {
								adView.setVisibility(View.VISIBLE);
							}
						});
					}
				}
			}
			
			
			disp();
			
			if(iSys[_GAMEMODE] == G_START){
				
				paint.setTextSize(32);
				XCenterString(g, 184, "スタート！");
				
			}
			
			
			if (iSys[_GAMEMODE] == G_INPUT) {
				
				paint.setTextSize(32);
				if (iSys[_TURN] == TURN_BLACK) {
					if (iSys[_GMODE] == MODE_SENTE_VS_CPU) 		XCenterString(g, 184, "プレイヤーの番です");
					if (iSys[_GMODE] == MODE_GOTE_VS_CPU) 		XCenterString(g, 184, "CPUの番です");
					if (iSys[_GMODE] == MODE_HUMAN_VS_HUMAN)	XCenterString(g, 184, "黒の番です");
				}
				if (iSys[_TURN] == TURN_WHITE) {
					if (iSys[_GMODE] == MODE_SENTE_VS_CPU) 		XCenterString(g, 184, "CPUの番です");
					if (iSys[_GMODE] == MODE_GOTE_VS_CPU) 		XCenterString(g, 184, "プレイヤーの番です");
					if (iSys[_GMODE] == MODE_HUMAN_VS_HUMAN)	XCenterString(g, 184, "白の番です");
				}
				// Turn 2 comes only from checkEnd returning 2. After 2 seconds, the stone counts
				// decide the result.
				if (iSys[_TURN] == 2) {
					XCenterString(g, 184, "投了です");
					if(waittime + 2000 < System.currentTimeMillis()){
						if(iSys[_CNT1] > iSys[_CNT2]){
							iSys[_GAMEMODE] = G_WIN;
						}
						if(iSys[_CNT1] < iSys[_CNT2]){
							iSys[_GAMEMODE] = G_LOSE;
						}
						if(iSys[_CNT1] == iSys[_CNT2]){
							iSys[_GAMEMODE] = G_DRAW;
						}
						
					}
				}
			}else if (iSys[_GAMEMODE] == G_WIN || iSys[_GAMEMODE] == G_LOSE || iSys[_GAMEMODE] == G_DRAW){
				paint.setTextSize(32);
				
				if(iSys[_GAMEMODE] == G_WIN){
					if (iSys[_GMODE] == MODE_SENTE_VS_CPU) 		XCenterString(g, 184, "プレイヤーの勝ちです");
					if (iSys[_GMODE] == MODE_GOTE_VS_CPU) 		XCenterString(g, 184, "CPUの勝ちです");
					if (iSys[_GMODE] == MODE_HUMAN_VS_HUMAN)	XCenterString(g, 184, "先手の勝ちです");
				}
				if(iSys[_GAMEMODE] == G_LOSE){
					if (iSys[_GMODE] == MODE_SENTE_VS_CPU) 		XCenterString(g, 184, "CPUの勝ちです");
					if (iSys[_GMODE] == MODE_GOTE_VS_CPU) 		XCenterString(g, 184, "プレイヤーの勝ちです");
					if (iSys[_GMODE] == MODE_HUMAN_VS_HUMAN)	XCenterString(g, 184, "後手の勝ちです");
				}
				if(iSys[_GAMEMODE] == G_DRAW){
					XCenterString(g, 184, "引き分けです");
				}
				// A translucent layer over the board area keeps the result text readable.
				setColor(g, 0, 0, 0, 64);
				fillRect(g, 0, 240, 480, 480);
				XCenterString(g, 320, iSys[_GETPOINT]+"ポイントGet!");
				XCenterString(g, 400, "画面をタップすると");
				XCenterString(g, 432, "タイトルに戻ります");
			}
			// Stone icons and counts for black on the left and white on the right, drawn in every
			// phase.
			GrPtn(g, 5, 60, 60, 32, 32, 1);
			GrPtn(g, 5, 60, 60, 272, 32, 2);
			paint.setTextSize(64);
			PutStr(g, 112, 32, "" + iSys[_CNT1]);
			PutStr(g, 352, 32, "" + iSys[_CNT2]);
		}
		
		
		
		/**
		 * Draws a framed window in 8-pixel tiles at CX, CY, w tiles wide and h tiles high.
		 * WINDOW_HELP is 60 by 40 tiles, which is 480 by 320 pixels starting at y 192. With the
		 * default iSys[_BCOLOR] of 0, an unknown flag leaves w and h at 0 and nothing is drawn.
		 */
		private void window_Show(Canvas g, int flag) {
			int CX=0, CY=0;
			int w=0, h=0;

			switch(flag){
			case WINDOW_MSG:
				CX = 0; CY = 136;
				w = Window_Msg[0]; 
				h = Window_Msg[1];
				break;
			case WINDOW_TITLE:
				CX = 104; CY = 224;
				w = 34; h = 36;
				break;
			case WINDOW_HELP:
				CX = 0; CY = 192;
				w = 60; h = 40;
				break;
			case WINDOW_TITLEMSG:
				CX = 40; CY = 520;
				w = 50; h = 20;
				break;
				}
			for(int i=0;i<1;i++){
				for(int j=0;j<1;j++){
					// Colour indexes below 8 get a vertical gradient in 2-pixel strips that fades
					// from black at the top to the full colour at the bottom. For WINDOW_HELP the
					// divisor h*8-6 is 314, so at b = 157 each channel is scaled by 500/1000,
					// giving 32 for the default grey of 64.
					if(iSys[_BCOLOR] < 8){
						// 縦方向のグラデーション
						for(int b=0;b<h*8-4;b+=2){
							setColor(g, color[iSys[_BCOLOR]*3+0]*(b*1000/(h*8-6)) / 1000,
										color[iSys[_BCOLOR]*3+1]*(b*1000/(h*8-6)) / 1000,
										color[iSys[_BCOLOR]*3+2]*(b*1000/(h*8-6)) / 1000);
							fillRect(g, CX+2, CY+2+b+i*h*8, w*8-4, 2);
						}
					}else{
						// Other colour indexes get a flat half-transparent fill, shifted 80 pixels
						// to the right.
						setColor(g, color[iSys[_BCOLOR]*3+0],color[iSys[_BCOLOR]*3+1],color[iSys[_BCOLOR]*3+2], 0x80);
						fillRect(g, CX+2+80, CY+2+i*h*8, w*8-4, h*8-4);
						fillRect(g, CX+2+80, CY+2+i*h*8, w*8-4, h*8-4);
					}
				}

			}
			
			// Only WINDOW_MSG and WINDOW_TITLE draw their own text. The title menu spaces its
			// entries 72 pixels apart and shows the one equal to iSys[_TITLE_MODE] in light
			// yellow.
			if(flag == WINDOW_MSG){
				PutStr(g, CX+6, CY+8, MsgBoxStr[0]);
			}
			if(flag == WINDOW_TITLE){
					if(iSys[_TITLE_MODE] == 0)
					   XCenterString(g, CY+40+0*72, "New Game",255,255,128);
					else
					   XCenterString(g, CY+40+0*72, "New Game");
					if(iSys[_TITLE_MODE] == 1)
					   XCenterString(g, CY+40+1*72, "Help",255,255,128);
					else
					   XCenterString(g, CY+40+1*72, "Help");
					if(iSys[_TITLE_MODE] == 2)
					   XCenterString(g, CY+40+2*72, "More Games",255,255,128);
					else
					   XCenterString(g, CY+40+2*72, "More Games");
					if(iSys[_TITLE_MODE] == 3)
					   XCenterString(g, CY+40+3*72, "Exit Game",255,255,128);
					else
					   XCenterString(g, CY+40+3*72, "Exit Game");
			}else{
			}


			for(int i=0;i<1;i++){
				for(int j=0;j<1;j++){
					// The frame comes from 8-pixel patterns of Img[1]: 60 to 63 for the corners,
					// 66 and 67 for the top and bottom edges, and 64 and 65 for the sides.
					if(w>0 && h>0){
						GrPtn(g, 1, 8, 8, CX, CY+i*h*8, 60);
						GrPtn(g, 1, 8, 8, CX+(w-1)*8, CY+i*h*8, 61);
						GrPtn(g, 1, 8, 8, CX, CY+(h-1)*8+i*h*8, 62);
						GrPtn(g, 1, 8, 8, CX+(w-1)*8, CY+(h-1)*8+i*h*8, 63);
						for(int b=1;b<w-1;b++){
							GrPtn(g, 1, 8, 8, CX+b*8, CY+i*h*8, 66);
							GrPtn(g, 1, 8, 8, CX+b*8, CY+(h-1)*8+i*h*8, 67);
						}
						for(int b=1;b<h-1;b++){
							GrPtn(g, 1, 8, 8, CX, CY+b*8+i*h*8, 64);
							GrPtn(g, 1, 8, 8, CX+(w-1)*8, CY+b*8+i*h*8, 65);
						}
					}
				}
			}


		}
		/**
		 * setColor 色をセット
		 * 
		 * @param r
		 *            R値
		 * @param gg
		 *            G値
		 * @param b
		 *            B値
		 */
		private void setColor(final Canvas g, final int r, final int gg, final int b) {
			// The Canvas argument is not used. The colour goes into the shared paint, so it
			// applies to every draw until the next setColor.
			paint.setColor(Color.rgb(r, gg, b));
		}
		/**
		 * Same as above with an alpha channel, from 0 for transparent to 255 for opaque.
		 */
		private void setColor(final Canvas g, final int r, final int gg, final int b, final int alpha) {
			paint.setColor(Color.argb(alpha, r, gg, b));
		}

		/**
		 * 四角形の塗りつぶし
		 * 
		 * @param x
		 *            x座標
		 * @param y
		 *            y座標
		 * @param width
		 *            幅
		 * @param height
		 *            高さ
		 */
		private void fillRect(final Canvas g, final int x, final int y,
				final int width, final int height) {
			// Anti-aliasing is turned off for sharp rectangle edges and then turned back on. The
			// paint therefore leaves this method anti-aliased, whatever its state before.
			paint.setAntiAlias(false);
			paint.setStyle(Paint.Style.FILL);
			g.drawRect(x, y, x + width, y + height, paint);
			paint.setAntiAlias(true);
		}
		/**
		 * y is the top of the text: subtracting the negative ascent moves it to the baseline, and
		 * every copy is shifted 2 pixels further down. Eight black copies around the position form
		 * an outline before the white text is drawn on top, which leaves the paint white.
		 */
		private void PutStr(final Canvas g, final int x, final int y, final String str) {
			final int y1 = (int) (y - paint.ascent());
			setColor(g,0,0,0);
			g.drawText(str, x + 1, y1 + 2, paint);
			g.drawText(str, x + 1, y1 + 1 + 2, paint);
			g.drawText(str, x, y1 + 1 + 2, paint);
			g.drawText(str, x - 1, y1 + 1 + 2, paint);
			g.drawText(str, x - 1, y1 + 2, paint);
			g.drawText(str, x, y1 + 1 + 2, paint);
			g.drawText(str, x - 1, y1 - 1 + 2, paint);
			g.drawText(str, x, y1 - 1 + 2, paint);
			setColor(g,255,255,255);
			g.drawText(str, x, y1 + 2, paint);

		}
		/**
		 * 文字列描画
		 * 
		 * @param x
		 *            x座標
		 * @param y
		 *            y座標
		 * @param str
		 *            描画文字列
		 */
		private void PutStr(final Canvas g, final int x, final int y, final String str,
				final int r, final int gg, final int b) {
			// Same outline drawing as the other PutStr, but the final text is drawn in the given
			// colour.
			final int y1 = (int) (y - paint.ascent());
			setColor(g,0,0,0);
			g.drawText(str, x + 1, y1 + 2, paint);
			g.drawText(str, x + 1, y1 + 1 + 2, paint);
			g.drawText(str, x, y1 + 1 + 2, paint);
			g.drawText(str, x - 1, y1 + 1 + 2, paint);
			g.drawText(str, x - 1, y1 + 2, paint);
			g.drawText(str, x, y1 + 1 + 2, paint);
			g.drawText(str, x - 1, y1 - 1 + 2, paint);
			g.drawText(str, x, y1 - 1 + 2, paint);
			setColor(g,r,gg,b);
			g.drawText(str, x, y1 + 2, paint);

		}

		/**
		 * 画像を読み込み
		 * 
		 * @param no
		 *            画像番号
		 */
		private void readGrp(final int no) {
			// 画像リソースIDの先頭から番号分ずらして読み込む
			Img[no] = BitmapFactory.decodeResource(getResources(), R.drawable.title_logo + no);
		}
		/**
		 * GrPtn グラフィックパターン使用
		 * 
		 * @param grp_hnd
		 * @param w
		 * @param h
		 * @param x
		 * @param y
		 * @param ptn
		 */
		private void GrPtn(final Canvas g, final int grp_hnd, final int w,
				final int h, final int x, final int y, final int ptn) {
			// Draws cell ptn of a sheet made of w by h cells, wrapping when ptn passes the end of
			// the first row. With a 320-pixel-wide sheet and 8-pixel cells there are 40 cells per
			// row, so ptn 60 is row 1, column 20, at source 160,8. A missing image or other
			// failure is printed and the frame goes on.
			try {
				int px = ptn * w;
				int py = 0;
				final int width = Img[grp_hnd].getWidth();
				if (ptn >= width / w) {
					py = (ptn / (width / w)) * h;
					px = (ptn % (width / w)) * w;
				}
				final Rect src = new Rect(px, py, px + w, py + h);
				final Rect dstRect = new Rect(x, y, w + x, h + y);
				g.drawBitmap(Img[grp_hnd], src, dstRect, null);
			} catch (final Exception e) {
				System.out.println("GrPtnErr:" + grp_hnd  + " "+ e.toString());
			}
		}
		/**
		 * drawImage 画像描画
		 * 
		 * @param img
		 *            描画画像
		 * @param x
		 *            x座標
		 * @param y
		 *            y座標
		 */
		private void drawImage(final Canvas g, final Bitmap img, final int x, final int y) {
			// Copies the whole bitmap, unscaled, with its top-left corner at x, y.
			g.drawBitmap(img, new Rect(0, 0, img.getWidth(), img.getHeight()),
					new Rect(x, y, img.getWidth() + x, img.getHeight() + y), null);
		}
		/**
		 * Copies the w by h area that starts at srcx, srcy to x, y without scaling.
		 */
		private void drawImage(final Canvas g, final Bitmap img, final int x,
				final int y, final int srcx, final int srcy, final int w,
				final int h) {
			g.drawBitmap(img, new Rect(srcx, srcy, srcx + w, srcy + h),
					new Rect(x, y, w + x, h + y), null);
		}
		/**
		 * 中心に合わせた文字列描画
		 * 
		 * @param y
		 *            y座標
		 * @param str
		 *            描画文字列
		 */
		private void XCenterString(final Canvas g, final int y, final String str) {
			// Centres the text horizontally on the 480-pixel canvas using the paint's current text
			// size, so the size must be set before calling.
			final int x = WIDTH / 2 - (int) paint.measureText(str) / 2;
			PutStr(g, x, y, str);
		}
		/**
		 * 中心に合わせた文字列描画
		 * 
		 * @param y
		 *            y座標
		 * @param str
		 *            描画文字列
		 */
		private void XCenterString(final Canvas g, final int y, final String str, 
				final int r, final int gg, final int b) {
			final int x = WIDTH / 2 - (int) paint.measureText(str) / 2;
			PutStr(g, x, y, str, r, gg, b);
		}
		/**
		 * GetKey キー取得
		 * 
		 * @param key
		 *            キー種別
		 * @return 状態（KEY_FREE: 押されていない KEY_PUSH: 押した瞬間 KEY_HOLD: 押し続けている）
		 */
		private int GetKey(final int key) {
			// Returns KEY_PUSH on the first frame a key is flagged, and KEY_HOLD when KeyFlagOld
			// shows it was also flagged the frame before. Anything else is KEY_FREE.
			if (KeyFlag[key] == KEY_PUSH) {
				if (KeyFlagOld[key] == KEY_PUSH) {
					return KEY_HOLD;
				} else {
					return KEY_PUSH;
				}
			}
			return KEY_FREE;
		}
		/*
		 * Rand 乱数取得
		 */
		int Rand(final int max) {
			// Returns a value from 0 to max - 1. max must be positive or Random.nextInt throws.
			return random.nextInt(max);
		}
		/**
		 * Stores val big-endian in the four bytes from index, so 300 becomes 0, 0, 1, 44. index +
		 * 3 must stay below 1024.
		 */
		private void set(int index,int val){
			scratchpad[index + 0] = (byte) ((val >> 24) & 0xff);
			scratchpad[index + 1] = (byte) ((val >> 16) & 0xff);
			scratchpad[index + 2] = (byte) ((val >> 8) & 0xff);
			scratchpad[index + 3] = (byte) (val  & 0xff);
		}
		/**
		 * Inverse of set. Each byte is masked with 0xff to undo sign extension before it is
		 * shifted into place.
		 */
		private int get(int index){
			int data = (((scratchpad[index + 0]&0xff) << 24)|
					((scratchpad[index + 1]&0xff) << 16)|
					((scratchpad[index + 2]&0xff) << 8)|
					(scratchpad[index + 3]&0xff));
			return data;
		}
		
		
		/**
		 * Overwrites the private save file with all 1024 scratchpad bytes. iSys values reach the
		 * file only after being copied in with set. I/O errors are only printed.
		 */
		private void save(){
			try{
				FileOutputStream out = this.getContext().openFileOutput("save_janken.bin", Context.MODE_PRIVATE);
		        BufferedOutputStream bos = new BufferedOutputStream(out);
		        bos.write(scratchpad);
		        bos.flush();
		        out.close();
		    } catch (IOException e) {
		        e.printStackTrace();
		    }
		}
		/**
		 * Reads the raw resource R.raw.t whatever s holds, decodes it as Shift_JIS, and splits it
		 * into txt on newlines, dropping a carriage return before each. It returns the number of
		 * newline-terminated lines: "a\r\nb" gives txt[0] "a" and txt[1] "b", and returns 1. More
		 * than 256 lines, or a newline as the first character, throws inside the try, and the
		 * count so far is returned.
		 */
		private int readText(String[] txt, String s) {
			InputStream is = getResources().openRawResource(R.raw.t);
			// InputStreamから読み込んだテキストファイルの中身をStringに格納//
			int cnt=0;
			int p = 0, len, p0 = 0;
			try {
				// InputStreamから読み込み//
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				byte[] tmp = new byte[320];
				int readByte;
				// Copied in 320-byte chunks until read returns -1 or 0.
				while ((readByte = is.read(tmp)) > 0) {
					baos.write(tmp, 0, readByte);
				}
				baos.flush();
				sjisbuf = baos.toByteArray();
				is.close();
				System.gc();
				sjis = new String(sjisbuf, "SJIS");
				len = sjis.length();
				do {
					p = sjis.indexOf('\n', p0);
					if (p < 0) {
						txt[cnt] = sjis.substring(p0, len);
						return cnt;
					}
					if (sjis.charAt(p - 1) == '\r') {
						txt[cnt] = sjis.substring(p0, p - 1);
						cnt++;
						p++;
					} else {
						txt[cnt] = sjis.substring(p0, p);
						cnt++;
						p++;
					}
					p0 = p;
				} while (p0 < len);

				return cnt;
			} catch (Exception e) {
				return cnt;
			}
		}
		
		/**
		 * Redraws the background and recounts stones from zero into _CNT1 for black and _CNT2 for
		 * white. It also shades each empty square where the side to move could play. checkFlip
		 * treats any turn other than TURN_BLACK, including the end marker 2, as white.
		 */
		private void disp() {
			drawImage(g, Img[2], 0, 0);
			iSys[_CNT1] = 0;
			iSys[_CNT2] = 0;
			for (int y = 0; y < BOARDSIZE; y++) {
				for (int x = 0; x < BOARDSIZE; x++) {
					switch (board[y][x]) {
						case NONE:
							// 置ける場所を強調表示
							if (board[y][x] == NONE && check(x, y, iSys[_TURN]) == 1) {
								setColor(g, 255, 255, 0, 128);
								fillRect(g, x * 60 + 1, 240 + y * 60 + 1, 60 - 2, 60 - 2);
							}
							break;
						case WHITE:
							GrPtn(g, 5, 60, 60, x * 60, 240 + y * 60, 2);
							iSys[_CNT2]++;
							break;
						case BLACK:
							GrPtn(g, 5, 60, 60, x * 60, 240 + y * 60, 1);
							iSys[_CNT1]++;
							break;
					}
				}
			}
		}
		/**
		 * Walks from x, y in direction mode and returns 1 only if one or more opposing stones are
		 * followed by one of turn's own stones. Reaching the edge or an empty square gives 0.
		 * Example: with black to move at column 2 row 3 in direction 2 (right), white at column 3
		 * and black at column 4 give 1.
		 */
		private int checkFlip(int x, int y, int turn, int mode) {
			int f = 0;
			while (true) {
				x += vec_x[mode];
				y += vec_y[mode];
				if (x < 0 || y < 0 || x > BOARDSIZE - 1 || y > BOARDSIZE - 1) {
					return 0;
				}
				if (board[y][x] == NONE) return 0;
				if ((turn == TURN_BLACK && board[y][x] == WHITE) ||
					(turn != TURN_BLACK && board[y][x] == BLACK)) {
					f = 1;
				} else {
					break;
				}
			}
			if (f == 1) {
				return 1;
			}
			return 0;
		}
		/**
		 * Returns 1 if placing a stone at x, y would flip in any of the eight directions. It does
		 * not check that the square is empty, so callers test that first.
		 */
		private int check(int x, int y, int turn) {
			for (int i = 0; i < 8; i++) {
				if (checkFlip(x, y, turn, i) == 1) {
					return 1;
				}
			}
			return 0;
		}
		/**
		 * Turns opposing stones to turn's colour until it reaches turn's own stone. There is no
		 * bounds check, so it may only be called for a direction where checkFlip returned 1.
		 */
		private void flip(int x, int y, int turn, int mode) {
			while (true) {
				x += vec_x[mode];
				y += vec_y[mode];
				if (turn == TURN_BLACK && board[y][x] == BLACK) return;
				if (turn != TURN_BLACK && board[y][x] == WHITE) return;
				if (turn == TURN_BLACK) board[y][x] = BLACK;
				if (turn != TURN_BLACK) board[y][x] = WHITE;
			}
		}
		/**
		 * Returns 1 and changes the board only for a legal move: it flips each qualifying
		 * direction, then places the new stone. Flipping one direction cannot change another
		 * direction's result, because each walks a different ray from x, y.
		 */
		private int put(int x, int y, int turn) {
			if (board[y][x] != NONE) return 0;
			int f = 0;
			for (int i = 0; i < 8; i++) {
				if (checkFlip(x, y, turn, i) == 1) {
					flip(x, y, turn, i);
					f = 1;
				}
			}
			if (f == 1) {
				if (turn == TURN_BLACK) board[y][x] = BLACK;
				if (turn != TURN_BLACK) board[y][x] = WHITE;
				return 1;
			}
			return 0;
		}
		/**
		 * Called with the side about to move. Returns 0 if that side has a legal move, 1 if only
		 * the other side has one, and 2 if neither does, which ends the game.
		 */
		private int checkEnd(int turn) {
			for (int y = 0; y < BOARDSIZE; y++) {
				for (int x = 0; x < BOARDSIZE; x++) {
					if ((board[y][x] == NONE) && (check(x, y, turn) == 1)) {
						return 0;
					}
				}
			}
			turn = (turn + 1) % 2;
			for (int y = 0; y < BOARDSIZE; y++) {
				for (int x = 0; x < BOARDSIZE; x++) {
					if ((board[y][x] == NONE) && (check(x, y, turn) == 1)) {
						return 1;
					}
				}
			}
			return 2;
		}
	}
}
