package Utility;

/**
 * 他のアプリ一覧 (型のみ使用)
 */
public class C_MyAppShow {
}
