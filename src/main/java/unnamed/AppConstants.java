/*
 * Keeps app-wide mutable static settings that other classes read and change directly; ThemeUtils
 * applies theme 0 as the base theme and 1 as the dark one.
 */
package unnamed;

public class AppConstants {

    // Основные константы приложения:
    public static int fontSizeNormal = 15;
    public static int fontSizeSmall = 12;
    public static int fontSizeBig = 21;
    public static int selectedDrawerPosition = 1;

    // Тег для логгирования
    public static String logTag = "";

    // Текущая тема
    public static int theme = 0;

    public static Boolean enabled = true;

    public static Boolean expertMode = false;
    public static Boolean verbose = false;
}
