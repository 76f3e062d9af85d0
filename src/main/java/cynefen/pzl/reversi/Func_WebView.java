package cynefen.pzl.reversi;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

/**
 * JavaScriptを実行したときに呼び出されるメソッドを定義するクラス
 * @class  Func_WebView.java
 */
class Func_WebView {
	private Context    con;
	final game.Screen owner;

	/**
	 * コンストラクタ
	 *
	 * @param	Ctx		Context
	 */
	public Func_WebView(game.Screen owner, final Context Ctx) {
		this.owner = owner;
		con = Ctx;
	}

	/**
	 * JavaScriptのI/Fメソッド
	 *
	 * @param	mes		文字列
	 */
	@JavascriptInterface
	public void Func_Back(final String mes) {
				// Toastで表示
				Toast.makeText(con, mes, Toast.LENGTH_LONG).show();
	}
}
